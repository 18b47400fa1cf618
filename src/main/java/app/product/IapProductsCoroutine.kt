package app.product

/** Coroutine body run by [HomeFragment] while loading IAP products: shows a new [AddressFragment]. */
internal class IapProductsCoroutine(val fragment: HomeFragment) {
    /**
     * Each call builds a fresh AddressFragment rather than reusing one.
     */
    operator fun invoke() {
        fragment.showFragment(AddressFragment())
    }
}
