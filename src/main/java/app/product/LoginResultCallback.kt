/*
 * Forwards a login result to the wrapped callback and, on success, refreshes the home fragment's
 * product data.
 */
package app.product

class LoginResultCallback(
    private val callback: (Boolean) -> Unit,
    private val homeFragment: HomeFragment
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val isSuccess = p1 as Boolean
        callback.invoke(isSuccess)
        if (isSuccess) {
            homeFragment.getProductViewModel().refreshData("HomeFragment")
        }
    }
}
