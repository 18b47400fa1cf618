/*
 * Callback that shows each string it receives as a short toast on the activity.
 */
package app.obtanix.android.ui.activities

import android.widget.Toast

class AnimationToastAction(val activity: AnimationActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
    }
}
