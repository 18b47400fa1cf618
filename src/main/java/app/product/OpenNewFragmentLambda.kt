package app.product

/**
 * Opens the BookmarkFragment from [ProfileFragment2] when invoked.
 */
class OpenNewFragmentLambda(private val owner: ProfileFragment2) : () -> Unit {
    override fun invoke() {
        // A new BookmarkFragment is created on every invocation.
        owner.openFragment(BookmarkFragment())
    }
}
