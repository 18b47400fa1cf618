/*
 * Each call creates a new WriteReviewFragment and hands it to host.openSheet.
 */
package app.product

class SheetOpener(private val host: ReviewsFragment) : Function0<Unit> {
    override fun invoke() {
        val bottomSheet = WriteReviewFragment()
        host.openSheet(bottomSheet)
    }
}
