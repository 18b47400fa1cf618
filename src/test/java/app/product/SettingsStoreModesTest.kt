package app.product

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.activity.ThemeHelper
import app.config.ApiConfig
import app.config.AppConfig
import app.network.Resource
import app.obtanix.android.R
import app.obtanix.android.base.AppDatabase
import app.obtanix.android.network.ApiData
import app.obtanix.android.ui.activities.HomeActivity
import com.google.gson.JsonParser
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings tab's store-wide switches as HomeActivity opens them (SettingsScreenTest's setting):
 * offline mode keeps the lists that were loaded and serves them from Room without the server; a
 * store picked on the multi-site screen reloads the app with that store's default data; the chat
 * row of an active support module, and its floating chat button, open the chat screen.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsStoreModesTest : StandInServerTest() {
    private val connectivity = app.getSystemService(ConnectivityManager::class.java)
    private lateinit var home: HomeActivity

    @After
    fun tearDown() {
        ThemeHelper.offlineMode = false
        AppConfig.environment = "live"
        ApiConfig.baseUrl = ""
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /** Taps the "Blog" tab of the bottom bar and gives the blog categories that its list screen loads. */
    private fun blogCategories(): List<String> {
        findText(home.findViewById(R.id.ams_bottom_bar), "Blog")!!.performClick()
        idle()
        val list = home.topScreen() as PageListFragment2
        val result = waitFor { list.viewModel.blogCategoriesResult.value } as Resource.Success
        return result.data!!.map { it.name.orEmpty() }.sorted()
    }

    @Test
    fun offlineModeServesTheLoadedListFromRoomWithoutTheServer() {
        useNetwork(app, NetworkCapabilities.TRANSPORT_WIFI)
        home = startHomeWithASettingsTab(server, app) { json ->
            json.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("general_settings")
                .addProperty("enable_offline_mode", 1)
            json.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("app_bottom_menu")
                .getAsJsonArray("bottom_menu_items")
                .add(JsonParser.parseString("""{"status":1,"item_name":"Blog","item_type":"blog_categories"}"""))
        }
        // The start applies the saved data: offline mode was never turned off, so it is on.
        ThemeHelper.applyDefaultData(ApiData.loadDefaultData(app), app)
        val switch = openSettingsTab(home).binding.settingsView.offlineSwitch
        assertTrue(switch.isShown && switch.isChecked && ThemeHelper.offlineMode)

        val online = blogCategories()
        assertTrue(online.containsAll(listOf("News", "Guides")))
        server.stop()
        shadowOf(connectivity).setActiveNetworkInfo(null)
        openSettingsTab(home)
        assertEquals(online, blogCategories())
    }

    @Test
    fun pickedStoreReloadsTheAppWithItsDefaultData() {
        // The start's environment: the builder backend is the stand-in.
        AppConfig.environment = server.baseUrl()
        ApiConfig.baseUrl = server.baseUrl()
        home = startHomeWithASettingsTab(server, app) { json ->
            json.getAsJsonObject("theme").getAsJsonObject("subscription_add_ons")
                .getAsJsonObject("multisite_support_feature").addProperty("status", 1)
            json.getAsJsonArray("multisite_connected_stores").add(JsonParser.parseString(
                """{"app_id":35,"app_name":"Stand-in Blog","is_parent":0,"client_id":"ck_blog","client_secret":"cs_blog","country_iso":"GB"}"""))
        }
        val site = openSettingsTab(home).binding.settingsView.siteRow
        val bar = home.findViewById<View>(R.id.ams_bottom_bar)
        // The picker hides the bottom bar; back to the settings tab shows it again.
        site.performClick()
        idle()
        assertEquals(View.GONE, bar.visibility)
        home.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(site.isShown && bar.isShown)
        site.performClick()
        idle()
        val picker = (home.topScreen() as MultiSiteFragment).amsmergeapp
        val stores = picker.mergeApps!!
        assertEquals(listOf("Stand-in Store" to true, "Stand-in Blog" to false), stores.map { it.appName to it.isSelected })

        picker.listener!!.onItemClick(stores[1])
        val next = waitFor { idle(); shadowOf(home).nextStartedActivity }
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertEquals("ck_blog", app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("client_id", ""))
        assertEquals("Stand-in Blog", ApiData.loadDefaultData(app).app_name)
    }

    @Test
    fun chatRowOfAnActiveSupportModuleOpensTheChatScreen() {
        home = startHomeWithASettingsTab(server, app) { json ->
            json.getAsJsonObject("theme").getAsJsonObject("subscription_add_ons").add("customer_support_modules", JsonParser.parseString(
                """{"status":1,"chatSetting":{"showChatLinkInSettings":1,"chatLinkTextInSettings":"Talk to us"},"data":[{"module_name":"chat","module_status":1}]}"""))
        }
        val settings = openSettingsTab(home)
        // The active module shows the floating chat button, whose tap opens the chat screen too.
        val float = home.findViewById<View>(R.id.img_chat_float)
        assertEquals(View.VISIBLE, float.visibility)
        // It sits above the bottom bar.
        val top = { v: View -> IntArray(2).also { v.getLocationOnScreen(it) }[1] }
        assertTrue(top(float) + float.height <= top(home.findViewById(R.id.ams_bottom_bar)))
        float.performClick()
        idle()
        val bar = (home.topScreen() as BottomNavFragment).binding.titleBar
        assertEquals("Talk to us", visibleTexts(bar).first())
        // Its title bar's back leads to the settings again.
        arrayListOf<View>().also { bar.findViewsWithText(it, "back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single().performClick()
        idle()
        val chat = settings.binding.settingsView.chatRow
        assertTrue(chat.isShown && chat.text == "Talk to us")
        chat.performClick()
        idle()
        val screen = home.topScreen() as BottomNavFragment
        assertEquals("Talk to us", visibleTexts(screen.binding.titleBar).first())
        assertEquals(View.GONE, home.findViewById<View>(R.id.img_chat_float).visibility)
    }
}
