/*
 * Shows each string it receives in the text view of the fragment's included binding layout.
 */
package app.product

class SetBindingTextLambda(
    private val fragment: AttributeFragment
) : (String) -> Unit {

    override fun invoke(value: String) {

        AttributeFragment.getBinding(
            fragment
        )
            .includedLayout
            .textView
            .text = value
    }
}
