package app.product

import kotlin.jvm.internal.Lambda

/** Dismisses the sheet and notifies its dismiss listener, if one is set. */
class DismissAndCallbackAction(
    val fragment: OptionsBottomSheet,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        fragment.dismiss()
        // Runs only after dismiss, and is skipped when no listener is set.
        fragment.dismissListener?.onDismiss()
    }
}
