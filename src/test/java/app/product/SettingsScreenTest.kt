package app.product

import android.os.Looper
import androidx.activity.ThemeHelper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.language.AppTheme
import app.language.LanguageUtils
import app.obtanix.android.R
import app.obtanix.android.ui.activities.AnimationActivity
import app.obtanix.android.ui.activities.HomeActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings tab as HomeActivity opens it from its bottom bar, with the stand-in store's default
 * data (a "settings" tab added to its bottom menu): its rows, and the appearance screen it opens.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest : StandInServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var home: HomeActivity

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

        compose.onNodeWithText(app.getString(R.string.appearance_dark)).performClick()
        assertEquals("Dark", app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("api_theme", ""))
        assertEquals(AppTheme.ThemeMode.DARK, ThemeHelper.themeMode)
        assertEquals(AnimationActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(home.isFinishing)
    }

}
