package app.databinding

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding

/** The delete-account screen (fragment_delete_account): its delete button and progress bar. */
class DeleteAccountBinding(val root: RelativeLayout, val deleteButton: Button, val progressBar: ProgressBar) : ViewBinding {
    override fun getRoot(): View = root
}
