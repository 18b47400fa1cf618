package app.product

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ThemeHelper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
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
 * The settings tab's language row as HomeActivity opens it (SettingsScreenTest's setting, with the
 * language feature and selection on): a confirmed language is stored by the language screen.
 * Pending: after the other settings cases in one JVM, Compose does not get idle once the language
 * list is tapped (run alone it gets past that point).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsLanguageTest {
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
    fun confirmedLanguageChangeOpensTheLanguageScreenWhichStoresIt() {
        startHomeWithASettingsTab { data ->
            data.getAsJsonObject("theme").getAsJsonObject("subscription_add_ons")
                .getAsJsonObject("language_support_feature").addProperty("status", 1)
            data.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("general_settings")
                .addProperty("enable_language_selection", 1)
        }
        val row = openSettingsTab().binding.settingsView.languageRow
        assertTrue(row.isShown && row.text.endsWith("English (UK)"))
        // The stand-in has no translation models; the screens' texts stay as written.
        LanguageUtils.enabled = false
        row.performClick()
        idle()
        assertTrue(top() is LanguageFragment)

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
