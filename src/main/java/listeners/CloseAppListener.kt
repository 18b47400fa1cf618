package listeners

import androidx.fragment.app.Fragment

/**
 * The button callback of the error sheet that MainActivity shows on a rooted device: it closes
 * the app.
 */
class CloseAppListener {
    fun onClick(sheet: Fragment) {
        sheet.activity?.finishAffinity()
    }
}
