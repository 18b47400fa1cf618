/*
 * Passes each received translation straight to the fragment's showStatus.
 */
package app.product

class TranslationApplier(private val fragment: ApplyCouponFragment) : Function1<String, Unit> {
    override fun invoke(translation: String) {
        fragment.showStatus(translation)
    }
}
