/*
 * Invoked with a chosen theme mode: it hands the mode to ThemeHelper.setThemeMode, launches
 * AnimationActivity, then finishes the task's activities so the UI comes back up fresh.
 */
package app.product

import android.content.Intent
import androidx.activity.ThemeHelper
import app.obtanix.android.ui.activities.AnimationActivity
import app.language.AppTheme
import app.product.AppearanceFragment as AboutFragment

class AnimatedRestartHandler(private val hostFragment: AboutFragment) : (AppTheme.ThemeMode) -> Unit {
    override fun invoke(selectedTheme: AppTheme.ThemeMode) {
        ThemeHelper.setThemeMode(selectedTheme, hostFragment.requireContext())
        hostFragment.startActivity(Intent(hostFragment.requireContext(), AnimationActivity::class.java))
        // Runs last, after the new activity has already been requested.
        hostFragment.requireActivity().finishAffinity()
    }
}
