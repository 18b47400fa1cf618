package app.sort

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * The product list's sort choices ([filter]'s options, the last checked one marked, as a radio group's
 * later check wins) as a single-choice dialog: a pick tells the [listener] the option's label and closes the dialog.
 */
class SortDialog : DialogFragment() {
    /** Whether the dialog is on screen. */
    var show: Boolean = false
    var filter: FilterData? = null
    /** The options by label. */
    val map = HashMap<String, SortOption>()
    var listener: SortListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val options = filter?.options.orEmpty()
        val labels = options.map { it.name }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setTitle("Sort by")
            .setSingleChoiceItems(labels, options.indexOfLast { it.checked }) { _, which ->
                listener?.onSortSelected(labels[which])
                dismiss()
            }
            .create()
    }

    override fun onStart() {
        super.onStart()
        show = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        show = false
        listener?.onDismiss()
    }
}
