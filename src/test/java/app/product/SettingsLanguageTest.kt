package app.product

import android.os.Looper
import androidx.activity.ThemeHelper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings tab's language row as HomeActivity opens it (SettingsScreenTest's setting, with the
 * language feature and selection on): a confirmed language is stored by the language screen.
 * It runs in a JVM of its own (see the build's compose-rule tests): after the other settings cases
 * in one JVM, Compose does not get idle once the language list is tapped.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsLanguageTest : StandInServerTest() {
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
    fun confirmedLanguageChangeOpensTheLanguageScreenWhichStoresIt() {
        home = startHomeWithASettingsTab(server, app) { data ->
            data.getAsJsonObject("theme").getAsJsonObject("subscription_add_ons")
                .getAsJsonObject("language_support_feature").addProperty("status", 1)
            data.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("general_settings")
                .addProperty("enable_language_selection", 1)
        }
        val row = openSettingsTab(home).binding.settingsView.languageRow
        assertTrue(row.isShown && row.text.endsWith("English (UK)"))
        // The stand-in has no translation models; the screens' texts stay as written.
        LanguageUtils.enabled = false
        row.performClick()
        idle()
        assertTrue(home.topScreen() is LanguageFragment)

        compose.onNode(hasScrollAction()).performScrollToNode(hasText("French"))
        compose.onNodeWithText("French").performClick()
        idle()
        assertEquals("language", home.supportFragmentManager.fragments.filterIsInstance<BottomSheetDialog>().single()
            .requireArguments().getString("bottom_sheet_screen"))
        // The sheet's title and its button both read "Confirm"; the button comes last.
        compose.onAllNodesWithText(app.getString(R.string.confirm)).onLast().performClick()

        val next = shadowOf(home).nextStartedActivity
        assertEquals(AnimationActivity::class.java.name, next.component!!.className)
        Robolectric.buildActivity(AnimationActivity::class.java, next).create()
        val prefs = app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
        assertEquals("fr", prefs.getString("selected_language_code", ""))
        assertEquals("French", prefs.getString("language", ""))
    }

}
