/*
 * Builds a new SettingsFragment whose arguments hold the profile fragment's settingsTitle under
 * "postTitle", then shows it through the host activity. The cast throws if the host is not a
 * HomeActivity, and requireActivity throws if the fragment is detached.
 */
package app.product

import android.os.Bundle
import app.obtanix.android.ui.activities.HomeActivity

class PostDetailNavigator(private val fragment: ProfileFragment2) : () -> Unit {
    override fun invoke() {
        val settingsFragment = SettingsFragment().apply {
            arguments = Bundle().apply {
                putString(
                    "postTitle",
                    fragment.settingsTitle
                )
            }
        }
        (fragment.requireActivity() as HomeActivity).run {
            showFragment(
                settingsFragment,
                true
            )
        }
    }
}
