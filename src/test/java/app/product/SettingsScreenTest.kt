package app.product

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.TextView
import androidx.activity.ThemeHelper
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.ThemeColors
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.ui.activities.AnimationActivity
import app.obtanix.android.ui.activities.HomeActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings tab as HomeActivity opens it from its bottom bar, with the stand-in store's default
 * data (a "settings" tab added to its bottom menu): its rows, the appearance screen it opens and the
 * push row's notifications sheet.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest : StandInServerTest() {
    /**
     * An empty rule launches no activity; it lets onNodeWithText search the Compose content of the
     * activities that the tests build with Robolectric.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var home: HomeActivity

    /**
     * ThemeHelper and LanguageUtils keep their state outside any activity, so without this the
     * dark test's mode would carry into later tests in the same process; it restores the light
     * theme, language off and English.
     */
    @After
    fun tearDown() {
        ThemeHelper.setThemeMode(AppTheme.ThemeMode.LIGHT, app)
        LanguageUtils.enabled = false
        LanguageUtils.targetLanguage = "en"
    }

    @Test
    fun settingsTabShowsTheStoresRowsAndTermsOpenTheTermsPage() {
        home = startHomeWithASettingsTab(server, app)
        val settings = openSettingsTab(home)
        val texts = visibleTexts(settings.requireView())
        // visibleTexts skips views that are not VISIBLE, so a row that the store's data hides is
        // left out of the list rather than listed.
        assertTrue(texts.containsAll(listOf("Settings", "Appearance", app.getString(R.string.terms_condition), "Version 2.5.0")))
        // The stand-in store offers no chat, language choice, offline mode or second site.
        assertTrue(app.getString(R.string._chatwithus) !in texts && app.getString(R.string.offline_mode) !in texts)
        assertEquals(android.view.View.GONE, home.findViewById<android.view.View>(R.id.img_chat_float).visibility)

        findText(settings.requireView(), app.getString(R.string.terms_condition))!!.performClick()
        idle()
        val page = home.topScreen() as WebViewFragment
        assertEquals(server.baseUrl() + "/terms", page.requireArguments().getString("url"))
    }

    @Test
    fun darkAppearanceIsStoredAndAppliedThroughARestart() {
        home = startHomeWithASettingsTab(server, app)
        findText(openSettingsTab(home).requireView(), "Appearance")!!.performClick()
        idle()
        assertTrue(home.topScreen() is AppearanceFragment)

        // One tap both saves the choice under api_theme and switches ThemeHelper's mode at once;
        // it then restarts through AnimationActivity, which leaves this home finishing.
        compose.onNodeWithText(app.getString(R.string.appearance_dark)).performClick()
        assertEquals("Dark", app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("api_theme", ""))
        assertEquals(AppTheme.ThemeMode.DARK, ThemeHelper.themeMode)
        val restart = shadowOf(home).nextStartedActivity
        assertEquals(AnimationActivity::class.java.name, restart.component!!.className)
        assertTrue(home.isFinishing)

        // The restart opens the home again, whose product cards draw in the dark theme's colours.
        val animation = Robolectric.buildActivity(AnimationActivity::class.java, restart).setup().get()
        // AnimationActivity only starts its next activity after time passes, so each round moves
        // the clock 100 ms and checks again, for at most 500 rounds.
        val next = waitFor { idle(); shadowOf(animation).nextStartedActivity }
        val dark = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        // Any one of the three product names is enough: the first card found is all that is needed
        // to read the card text colour.
        val title = waitFor { listOf("Classic Tee", "Logo Hoodie", "Sunglasses").firstNotNullOfOrNull { findText(dark.window.decorView, it) } }
        assertEquals(ThemeColors.white.toArgb(), (title as TextView).currentTextColor)
        // The home's page, title bar and bottom bar, and the settings screen are dark with light text too.
        val screen = (dark.topScreen() as HomeFragment).binding
        val heading = findText(screen.titleBar, ApiData.loadDefaultData(app).app_name) as TextView
        val settings = openSettingsTab(dark).binding.settingsView
        // A view whose background is not a ColorDrawable makes the cast below throw, which fails
        // the test.
        val fills = listOf<android.view.View>(screen.rootLayout, screen.titleBar.backgroundView, dark.findViewById(R.id.ams_bottom_bar), settings)
        assertTrue(fills.all { (it.background as ColorDrawable).color == ThemeColors.grey30.toArgb() })
        // List(2) builds two white values, so the heading's and the appearance row's text colours
        // are checked in one assertion.
        assertEquals(List(2) { ThemeColors.white.toArgb() }, listOf(heading.currentTextColor, settings.appearanceRow.currentTextColor))
    }

    @Test
    fun pushRowOpensTheNotificationsSheetThatBackAndItsButtonsClose() {
        home = startHomeWithASettingsTab(server, app)
        val row = openSettingsTab(home).binding.settingsView.pushRow
        // Each closer receives the sheet, but only the back closer uses it; the two button closers
        // tap through the Compose rule.
        val closers = listOf<(BottomSheetDialog) -> Unit>(
            { compose.onNodeWithText("Enable").performClick() },
            { compose.onNodeWithText(app.getString(R.string.cancel)).performClick() },
            { it.dialog!!.onBackPressed() },
        )
        // The loop reopens the sheet before each way of closing it, so it also checks that the row
        // opens the sheet again after every kind of close.
        for (close in closers) {
            row.performClick()
            idle()
            // The sheet just added is the newest fragment, hence last().
            val sheet = home.supportFragmentManager.fragments.last() as BottomSheetDialog
            compose.onNodeWithText("Enable notifications").assertExists()
            close(sheet)
            idle()
            // isAdded turns false only once the fragment manager has removed the sheet.
            assertFalse(sheet.isAdded)
        }
    }

}
