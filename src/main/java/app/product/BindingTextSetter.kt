package app.product

import com.bumptech.glide.manager.b_2

class BindingTextSetter(private val owner: DescriptionFragment) : Function1<String, Unit> {
    override fun invoke(text: String) {
        val htmlText = b_2.g(text)
        // The text shown is the converted form of the string, not the raw input.
        owner.binding.descriptionText.text = htmlText
    }
}
