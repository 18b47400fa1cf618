package app.product

/**
 * Does the same as RefreshCallbackLambda; a null listener is a no-op.
 */
class ClearCallbackLambdaB(private val owner: SettingsBottomSheet) : () -> Unit {
    override fun invoke() {
        // Call the sheet's dismiss listener, if one is set
        owner.dismissListener?.dismiss()
    }
}
