package app.product

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.view.View
import android.widget.TextView
import app.config.ApiConfig
import app.config.AppConfig
import app.obtanix.android.R
import app.obtanix.android.ui.activities.AuthActivity
import app.obtanix.android.ui.activities.HomeActivity
import app.obtanix.android.ui.activities.MainActivity
import com.obvomex.baselibrary.myapp.AMSMyAppsView
import java.time.Duration
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.SecurePreferences

/**
 * The builder account against the stand-in server: getting started's skip loads the demo store, the
 * web sign-in's deep link stores the admin token and opens "my apps", which lists the builder's
 * apps, under a bar that fits the screen; picking an app stores its client id and secret and starts
 * the app again (MainActivity) on them, which loads that app's store; logging out signs the builder
 * out, so the account screens start over at getting started.
 */
@RunWith(RobolectricTestRunner::class)
class MyAppsFragmentTest : StandInServerTest() {
    private val prefs = app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)

    @After
    fun tearDown() {
        AppConfig.launchedWithCredentials = false
        AppConfig.adminToken = ""
        AppConfig.environment = "live"
    }

    @Test
    fun skipOnGettingStartedLoadsTheDemoStore() {
        // MainActivity's first launch kept the app's own credentials as the demo store's (def_client_id/secret).
        AppConfig.environment = server.baseUrl()
        ApiConfig.baseUrl = server.baseUrl()
        AppConfig.clientId = ""
        prefs.edit().putString("def_client_id", "ck_blog").putString("def_client_secret", "cs_blog").apply()
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()

        val start = auth.supportFragmentManager.fragments.single() as GettingStartedFragment
        start.requireView().findViewById<View>(R.id.tv_skip).performClick()

        val next = waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(auth).nextStartedActivity
        }
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertEquals("ck_blog", prefs.getString("client_id", ""))
        assertTrue(prefs.getString("default_data", "")!!.contains("\"app_name\":\"Stand-in Blog\""))
    }

    @Test
    fun theSignInDeepLinkStoresTheAdminTokenAndOpensTheBuildersAppsUnderABarThatFitsWhichASearchNarrows() {
        val link = webSignIn()
        val apps = myApps(openDeepLink(link))

        val token = link.getQueryParameter("access_token")!!
        assertEquals(token, SecurePreferences(app).prefs!!.getString("admin_token", ""))
        assertEquals(listOf("Stand-in Store", "Stand-in Blog"), shownApps(apps, 2))
        // A list row shows the app's name, id and technology.
        val row = apps.recyclerView.getChildAt(0)
        assertEquals(listOf("Stand-in Store", "34", "WooCommerce App"), listOf(R.id.tv_app_name_list, R.id.tv_app_id, R.id.tv_technology)
            .map { row.findViewById<TextView>(it).takeIf { text -> text.width > 0 }?.text.toString() })
        // On the 320-dp screen each control of the bar lies on it, and the field has room for an app's name.
        val screen = apps.rootView.width
        for (control in listOf(apps.searchField, apps.clearButton, apps.listButton, apps.gridButton, apps.logoutButton, apps.websiteButton)) {
            val at = IntArray(2).also { control.getLocationOnScreen(it) }
            assertTrue("$control at ${at[0]}, ${control.width} wide", control.isShown && control.width > 0 && at[0] >= 0 && at[0] + control.width <= screen)
        }
        assertTrue(apps.searchField.paint.measureText("Stand-in Store") <= apps.searchField.width - apps.searchField.totalPaddingLeft - apps.searchField.totalPaddingRight)

        // A search shows the apps whose names match; clearing it shows them all again.
        apps.searchField.setText("blog")
        apps.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("Stand-in Blog"), shownApps(apps, 1))
        apps.clearButton.performClick()
        assertEquals(listOf("Stand-in Store", "Stand-in Blog"), shownApps(apps, 2))
    }

    @Test
    fun loggingOutSignsTheBuilderOutAndTheAccountScreensStartOverAtGettingStarted() {
        val link = webSignIn()
        val auth = openDeepLink(link)
        val apps = myApps(auth)
        shownApps(apps, 2)

        apps.logoutButton.performClick()

        val next = waitFor { shadowOf(auth).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(auth.isFinishing)
        assertEquals("", SecurePreferences(app).prefs!!.getString("admin_token", ""))
        assertEquals("0", prefs.getString("client_id", ""))
        // The server has let the token go: signing out with it again is refused.
        val again = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/api/logout")
            .header("Authorization", "Bearer " + link.getQueryParameter("access_token"))
            .post(FormBody.Builder().build()).build()).execute()
        assertEquals(401, again.code)
        // Opened again without extras, as a new process of the store's build that holds its own pair, the
        // app starts on that pair as a first plain launch does: the saved "0" pair doesn't replace it.
        AppConfig.clientId = "ck_standin"
        AppConfig.clientSecret = "cs_standin"
        startUntilHome(next)
        val reopened = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        assertTrue(reopened.supportFragmentManager.fragments.single() is GettingStartedFragment)
    }

    /** Signs builder@example.com in on the stand-in's web app and gives the deep link it returns to. */
    private fun webSignIn(): Uri {
        val form = FormBody.Builder().add("email", "builder@example.com").add("password", "builder123").build()
        OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(server.baseUrl() + "/app/login").post(form).build()).execute()
            .use { return Uri.parse(it.header("Location")) }
    }

    /**
     * Opens [link] as the browser hands it to the app (MainActivity, the app a builder launched on the
     * stand-in, so no rooted-device check runs the host's su) and gives the AuthActivity it starts.
     */
    private fun openDeepLink(link: Uri): AuthActivity {
        AppConfig.environment = server.baseUrl()
        AppConfig.launchedWithCredentials = true
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(AuthActivity::class.java, next).setup().get()
    }

    /** The "my apps" view of the screen [auth] opened. */
    private fun myApps(auth: AuthActivity) = (auth.supportFragmentManager.fragments.single() as MyAppsFragment).binding.myAppsView

    /** The names on the rows [apps] shows, once it shows [count] (the looper's clock moves, so row animations end). */
    private fun shownApps(apps: AMSMyAppsView, count: Int): List<String> = waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val rows = apps.recyclerView.run { (0 until childCount).map { getChildAt(it) } }
        rows.map { it.findViewById<TextView>(R.id.tv_app_name_list).text.toString() }
            .takeIf { it.size == count && apps.getMainListAdapter().itemCount == count }
    }

    @Test
    fun pickingAnotherAppRestartsOnItsCredentialsAndLoadsItsStore() {
        // The builder's store ran first: its default data and init timestamp are cached.
        val store = Intent().putExtra("AmsClientID", "ck_standin").putExtra("AmsClientSecret", "cs_standin")
            .putExtra("AMSEnvironment", server.baseUrl())
        assertTrue(startUntilHome(store).contains("\"app_name\":\"Stand-in Store\""))
        val auth = openDeepLink(webSignIn())
        val apps = myApps(auth)
        shownApps(apps, 2)

        apps.recyclerView.getChildAt(1).performClick()

        assertEquals("ck_blog", prefs.getString("client_id", ""))
        assertEquals("cs_blog", prefs.getString("client_secret", ""))
        val next = shadowOf(auth).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(startUntilHome(next).contains("\"app_name\":\"Stand-in Blog\""))
    }

    /** Launches MainActivity with [intent], runs its splash chain until it opens HomeActivity and gives the default data it saved. */
    private fun startUntilHome(intent: Intent): String {
        val splash = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(splash).nextStartedActivity?.takeIf { it.component!!.className == HomeActivity::class.java.name }
        }
        return prefs.getString("default_data", "")!!
    }
}
