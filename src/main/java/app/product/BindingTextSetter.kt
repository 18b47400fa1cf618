/*
 * Turns HTML text into styled text and shows it in the owning DescriptionFragment's description
 * view.
 */
package app.product

import q6.AppHelpers

class BindingTextSetter(private val owner: DescriptionFragment) : Function1<String, Unit> {
    override fun invoke(text: String) {
        val htmlText = AppHelpers.fromHtml(text)
        owner.binding.descriptionText.text = htmlText
    }
}
