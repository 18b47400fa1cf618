package app.product

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ThemeHelper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.language.AppTheme
import app.language.LanguageUtils
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.ui.activities.AnimationActivity
import app.obtanix.android.ui.activities.HomeActivity
import app.obtanix.stubserver.StubServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
 * The settings tab as HomeActivity opens it from its bottom bar, with the stand-in store's default
 * data (a "settings" tab added to its bottom menu): its rows, and the appearance screen it opens.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = StubServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var home: HomeActivity

    /** Starts HomeActivity on the stand-in's default data with a settings tab, after [edit] changed that data. */
    private fun startHomeWithASettingsTab(edit: (JsonObject) -> Unit = {}) {
        val json = Gson().toJsonTree(saveStandInDefaultData(server, app)).asJsonObject
        json.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("app_bottom_menu")
            .getAsJsonArray("bottom_menu_items")
            .add(JsonParser.parseString("""{"status":1,"item_name":"Settings","item_type":"settings"}"""))
        edit(json)
        ApiData.instance!!.saveDefaultData(app, json.toString())
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        ThemeHelper.setThemeMode(AppTheme.ThemeMode.LIGHT, app)
        LanguageUtils.enabled = false
        LanguageUtils.targetLanguage = "en"
    }

    private fun top(): Fragment? = home.supportFragmentManager.fragments.lastOrNull { it.isVisible }

    private fun openSettingsTab(): InfoFragment {
        findText(home.findViewById(R.id.ams_bottom_bar), "Settings")!!.performClick()
        idle()
        return top() as InfoFragment
    }

    @Test
    fun settingsTabShowsTheStoresRowsAndTermsOpenTheTermsPage() {
        startHomeWithASettingsTab()
        val settings = openSettingsTab()
        val texts = visibleTexts(settings.requireView())
        assertTrue(texts.containsAll(listOf("Settings", "Appearance", app.getString(R.string.terms_condition), "Version 2.5.0")))
        // The stand-in store offers no chat, language choice, offline mode or second site.
        assertTrue(app.getString(R.string._chatwithus) !in texts && app.getString(R.string.offline_mode) !in texts)

        findText(settings.requireView(), app.getString(R.string.terms_condition))!!.performClick()
        idle()
        val page = top() as WebViewFragment
        assertEquals(server.baseUrl() + "/terms", page.requireArguments().getString("url"))
    }

    @Test
    fun darkAppearanceIsStoredAndAppliedThroughARestart() {
        startHomeWithASettingsTab()
        findText(openSettingsTab().requireView(), "Appearance")!!.performClick()
        idle()
        assertTrue(top() is AppearanceFragment)

        compose.onNodeWithText(app.getString(R.string.appearance_dark)).performClick()
        assertEquals("Dark", app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("api_theme", ""))
        assertEquals(AppTheme.ThemeMode.DARK, ThemeHelper.themeMode)
        assertEquals(AnimationActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(home.isFinishing)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString().trim() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString().trim()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
