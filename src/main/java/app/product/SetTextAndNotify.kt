package app.product

import android.widget.EditText

/**
 * Sets text on the EditText and passes the same text on to the callback.
 *
 * @param item EditText widget to update
 * @param callback Function to notify with the data
 */
class SetTextAndNotify(private val item: EditText, private val callback: (String) -> Unit) : (String) -> Unit {
    override fun invoke(data: String) {
        // The text is set first, so the callback already sees the updated field.
        item.setText(data)
        callback(data)
    }
}
