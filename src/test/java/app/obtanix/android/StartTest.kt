package app.obtanix.android

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ThemeHelper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.network.Resource
import app.obtanix.android.base.AppDatabase
import app.obtanix.android.network.models.defaultData.CustomProMenus
import app.obtanix.android.ui.activities.HomeActivity
import app.product.DefaultDataFragment
import app.product.LoginFragment
import app.product.PageListFragment
import app.product.PageListFragment2
import app.product.composeTexts
import app.product.topScreen
import app.product.useNetwork
import app.obtanix.stubserver.StubServer
import bottomsheet.BottomSheetFragmentError
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * The start, as the README runs it: the stand-in backend comes up, the manifest's launcher is
 * launched with the builder's extras pointing at it, the looper is moved until the splash chain
 * has run, and the screen it ends on is printed (its visible texts) and saved to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private var server = StubServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        server.stop()
        // The launch extras mark the app as started with credentials, which skips later network checks.
        AppConfig.launchedWithCredentials = false
        AppConfig.environment = "live"
        ThemeHelper.offlineMode = false
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        q6.AppUtils.loaded = false
    }

    @Test
    fun launcherRunsTheSplashChainIntoHome() {
        ShadowLog.stream = System.out
        val splash = launch(credentials(server.baseUrl()))

        // The chain loads init, default data, settings and dashboard from the server, then hands on.
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals("app.obtanix.android.ui.activities.HomeActivity", next.component!!.className)
        val saved = app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("default_data", "")!!
        assertTrue(saved.contains("\"app_name\":\"Stand-in Store\""))
        // The store is a v2 one offering the wishlist: its hearts and the menu's Wishlist row show.
        assertTrue(q6.AppUtils.loaded)
        val home = Robolectric.buildActivity(activityClass(next.component!!.className)!!, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // HomeActivity's own views: its screens' container and the bottom bar around it.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.home_container).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.ams_bottom_bar).visibility)
        val root = home.window.decorView
        println("Start screen (${home.javaClass.simpleName}): " + visibleTexts(root))
        save(root, File("target/start.png"))
    }

    @Test
    fun plainLaunchReachesTheSavedBackendAndOfflineModeShowsTheStoredLists() {
        server.stop()
        server = StubServer.start(0, JsonParser.parseString(javaClass.getResource("/store.json")!!.readText()).asJsonObject.apply {
            getAsJsonObject("default_data").getAsJsonObject("theme").getAsJsonObject("app_settings")
                .getAsJsonObject("general_settings").addProperty("enable_offline_mode", 1)
        })
        val builders = launch(credentials(server.baseUrl()))
        waitFor { shadowOf(builders).nextStartedActivity }
        // The store's user opens the app again without extras, as a new process: its values start anew.
        AppConfig.environment = "live"
        AppConfig.launchedWithCredentials = false
        AppConfig.clientId = ""
        AppConfig.clientSecret = ""
        useNetwork(app, NetworkCapabilities.TRANSPORT_WIFI)
        val plain = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val online = contentLists(homeFrom(plain))
        assertTrue(online.containsAll(listOf("News", "Guides", "About us")))

        server.stop()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(online, contentLists(homeFrom(plain)))
    }

    @Test
    fun activeAppOpenAdsShowInTurnThenHomeOpens() {
        for (count in 1..2) {
            server.stop()
            server = StubServer.start(0, JsonParser.parseString(javaClass.getResource("/store.json")!!.readText()).asJsonObject.apply {
                getAsJsonObject("default_data").getAsJsonObject("theme").getAsJsonObject("app_monetization").getAsJsonArray("app_monetization_data")
                    .apply { repeat(count) { add(JsonParser.parseString("""{"type":"app_open","ad_status":"active","android_ad_unit_id":"ad$it"}""")) } }
            })
            // The store's data changed since the last launch, as a new init timestamp would tell.
            app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().remove("init_timestamp").apply()
            val splash = launch(credentials(server.baseUrl())) as FragmentActivity

            assertEquals(HomeActivity::class.java.name, waitFor { shadowOf(splash).nextStartedActivity }.component!!.className)
            // The last ad shown was the last of them.
            assertEquals("ad${count - 1}", splash.supportFragmentManager.fragments.filterIsInstance<DefaultDataFragment>().single().logger.adUnitId)
        }
    }

    @Test
    fun loginFirstStoreWithoutTheLoginModuleSettingOpensLogin() {
        server.stop()
        server = StubServer.start(0, JsonParser.parseString(javaClass.getResource("/store.json")!!.readText()).asJsonObject.apply {
            getAsJsonObject("default_data").getAsJsonObject("theme").getAsJsonObject("app_settings")
                .getAsJsonObject("general_settings").apply { remove("disable_login_signup_module"); addProperty("is_login_first_screen", 1) }
        })
        val splash = launch(credentials(server.baseUrl())) as FragmentActivity

        // A missing setting leaves the login module on, so the login-first store starts at sign-in.
        waitFor { splash.supportFragmentManager.fragments.lastOrNull() as? LoginFragment }
    }

    @Test
    fun consentFeatureMissingOrWithoutItsFormFlagStartsIntoHomeAlsoFromTheErrorScreen() {
        val port = server.port()
        // The error screen's retry, once the store answers with [consent] done to its add-ons.
        fun retryFromTheErrorScreen(consent: JsonObject.() -> Unit) {
            server.stop()
            val splash = launch(credentials("http://127.0.0.1:$port")) as FragmentActivity
            val shown = waitFor { splash.supportFragmentManager.fragments.lastOrNull()?.takeIf { it.javaClass.simpleName == "DefaultErrorFragment" } }
            server = StubServer.start(port, JsonParser.parseString(javaClass.getResource("/store.json")!!.readText()).asJsonObject.apply {
                getAsJsonObject("default_data").getAsJsonObject("theme").getAsJsonObject("subscription_add_ons").consent()
            })
            shown.requireView().performClick()
            assertEquals(HomeActivity::class.java.name, waitFor { shadowOf(splash).nextStartedActivity }.component!!.className)
        }
        // The store has no consent feature at all.
        retryFromTheErrorScreen { remove("consent_form_feature") }
        // The consent feature is on but names no form flag: no consent form is asked for.
        retryFromTheErrorScreen { getAsJsonObject("consent_form_feature").apply { addProperty("status", 1); getAsJsonObject("data").remove("form_bool") } }
        // The splash's own routing does the same.
        assertEquals(HomeActivity::class.java.name, waitFor { shadowOf(launch(credentials(server.baseUrl()))).nextStartedActivity }.component!!.className)
    }

    @Test
    fun newInitTimestampWhoseDefaultDataFailedToLoadLoadsItAtTheNextStart() {
        waitFor { shadowOf(launch(credentials(server.baseUrl()))).nextStartedActivity }
        // The store's data changes (a new init timestamp); [edit] changes its answers.
        fun relaunch(edit: JsonObject.() -> Unit): FragmentActivity {
            server.stop()
            server = StubServer.start(0, JsonParser.parseString(javaClass.getResource("/store.json")!!.readText()).asJsonObject.apply {
                getAsJsonArray("apps")[0].asJsonObject.addProperty("init_updated_at", "2026-12-09 09:00:00")
                edit()
            })
            return launch(credentials(server.baseUrl())) as FragmentActivity
        }
        // Its default data can't be read this time: the error screen shows.
        val failed = relaunch { getAsJsonObject("default_data").addProperty("theme", "unreadable") }
        waitFor { failed.supportFragmentManager.fragments.lastOrNull()?.takeIf { it.javaClass.simpleName == "DefaultErrorFragment" } }
        // The next start loads the new default data.
        relaunch { getAsJsonArray("apps")[0].asJsonObject.addProperty("app_name", "Renamed Store") }
        waitFor { app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("default_data", "")!!.takeIf { it.contains("\"app_name\":\"Renamed Store\"") } }
    }

    /** The HomeActivity that the splash chain of a launch by [intent] opens. */
    private fun homeFrom(intent: Intent): HomeActivity {
        val splash = launch(intent)
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
    }

    /** The blog categories' names and the pages' titles that [home]'s lists show. */
    private fun contentLists(home: HomeActivity): List<String> {
        home.showFragment(home.createFragment(CustomProMenus(item_type = "blog_categories"), false)!!, true)
        val categories = waitFor { (home.topScreen() as? PageListFragment2)?.viewModel?.blogCategoriesResult?.value as? Resource.Success }
        home.showFragment(home.createFragment(CustomProMenus(item_type = "pages"), false)!!, true)
        val pages = waitFor { (home.topScreen() as? PageListFragment)?.binding?.pageListView?.let { composeTexts(it) }?.takeIf { it.isNotEmpty() } }
        return categories.data!!.map { it.name.orEmpty() }.sorted() + pages
    }

    @Test
    fun serverDownShowsTheErrorScreenWhoseRetryReachesHomeOnceTheServerIsUp() {
        val port = server.port()
        server.stop()
        val splash = launch(credentials("http://127.0.0.1:$port")) as FragmentActivity

        val shown = waitFor {
            splash.supportFragmentManager.fragments.lastOrNull()?.takeIf { it.javaClass.simpleName == "DefaultErrorFragment" }
        }
        assertNull(shadowOf(splash).nextStartedActivity)
        server = StubServer.start(port)
        shown.requireView().performClick()

        val next = waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals("app.obtanix.android.ui.activities.HomeActivity", next.component!!.className)
    }

    @Test
    fun pushPayloadOpensThePageItNames() {
        val page = server.baseUrl() + "/about-us/"
        val payload = mapOf("item_title" to "About us", "item_id" to "", "slug" to "about-us", "item_type" to "web_view",
            "web_view_url" to page, "post_type" to "", "rest_base" to "")
        val opened = openFromPush(payload)
        assertEquals("WebViewFragment", opened.javaClass.simpleName)
        assertEquals(page, opened.requireArguments().getString("url"))
    }

    @Test
    fun productPushOpensThatProductsDetail() {
        val payload = mapOf("item_title" to "Logo Hoodie", "item_id" to "101", "slug" to "logo-hoodie", "item_type" to "product",
            "web_view_url" to "", "post_type" to "", "rest_base" to "")
        val opened = openFromPush(payload)
        assertEquals("ProductDetailFragment", opened.javaClass.simpleName)
        assertEquals(101L, opened.requireArguments().getLong("product_id"))
    }

    @Test
    fun postPushOpensThatPostsDetail() {
        val payload = mapOf("item_title" to "Hello", "item_id" to "300", "slug" to "hello", "item_type" to "post",
            "web_view_url" to "", "post_type" to "", "rest_base" to "")
        val opened = openFromPush(payload)
        assertEquals("PostDetailFragment", opened.javaClass.simpleName)
        assertEquals("300", opened.requireArguments().getString("postId"))
        assertTrue(opened.requireArguments().getBoolean("fromPost"))
    }

    @Test
    fun rootedDeviceGetsTheBlockSheetWhoseClosingClosesTheApp() {
        AppConfig.launchedWithCredentials = false
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.topjohnwu.magisk"
            applicationInfo = ApplicationInfo().apply { packageName = "com.topjohnwu.magisk" }
        })
        val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as FragmentActivity
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = splash.supportFragmentManager.fragments.single() as BottomSheetFragmentError
        assertEquals("root", sheet.requireArguments().getString("bottom_sheet"))
        // The sheet's one button dismisses it, as does leaving it; either way the app closes.
        sheet.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
    }

    /** Launches the app with [payload] as a push's extras and gives the screen HomeActivity opens on top. */
    private fun openFromPush(payload: Map<String, String>): Fragment {
        val splash = launch(credentials(server.baseUrl()).apply { payload.forEach { (key, value) -> putExtra(key, value) } })
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        val home = Robolectric.buildActivity(activityClass(next.component!!.className)!!, next).setup().get() as FragmentActivity
        shadowOf(Looper.getMainLooper()).idle()
        return home.supportFragmentManager.fragments.last()
    }

    private fun credentials(environment: String) = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        .putExtra("AmsClientID", "ck_standin")
        .putExtra("AmsClientSecret", "cs_standin")
        .putExtra("AMSEnvironment", environment)

    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(activityClass(intent.component!!.className)!!, intent).setup().get()

    @Suppress("UNCHECKED_CAST")
    private fun activityClass(name: String): Class<Activity>? =
        try { Class.forName(name) as Class<Activity> } catch (e: ClassNotFoundException) { null }

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun save(view: View, file: File) {
        val width = view.width.takeIf { it > 0 } ?: 1080
        val height = view.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Moves the main looper until [value] gives a result; network calls are real, so it sleeps between turns. */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(600) {
            // The looper's clock moves with the real one, so the chain's delayed steps come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("the start did not get there in 30 s")
    }
}
