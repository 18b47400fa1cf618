package app.product

/**
 * Calls the owning bottom sheet's dismiss listener, if one is set.
 *
 * @param owner The bottom sheet that holds the listener.
 */
class RefreshCallbackLambda(private val owner: SettingsBottomSheet) : () -> Unit {
    override fun invoke() {
        // A null listener makes this a no-op; nothing else runs.
        owner.dismissListener?.dismiss()
    }
}
