/*
 * Action that restores the home screen's chat float and bottom navigation, updating float
 * visibility with 0 before making it visible.
 */
package app.ui.animation

import app.obtanix.android.ui.activities.HomeActivity

class HomeActivityResetAction(val homeActivity: HomeActivity): Function0<Unit> {

    override fun invoke() {
        with(homeActivity) {
            updateChatFloatVisibility(0)
            resetBottomNav()
            setChatFloatVisible(true)
        }
    }

}
