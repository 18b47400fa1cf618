/*
 * Callback that shows each error string it receives as a short toast on the home activity.
 */
package app.obtanix.android.ui.activities

import android.widget.Toast

class HomeErrorToastAction(val activity: HomeActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
    }
}
