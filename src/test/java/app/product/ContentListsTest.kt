/*
 * Hosts PageListFragment2 in a bare AppCompatActivity after copying the server's default data into
 * shared preferences. It then checks, through the Compose test rule, which category names the
 * fragment renders. show() adds the fragment and lets Compose settle. waitUntil then polls the
 * main looper until the view model's categories result is set, and only then are the nodes
 * queried.
 */
package app.product

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.fragment.app.Fragment
import app.obtanix.android.R
import app.obtanix.stubserver.StubServer
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * The blog categories list as the app opens it, against the stand-in store: it shows its top
 * categories (subcategories open from them). The pages list is ContentScreensTest's.
 */
@RunWith(RobolectricTestRunner::class)
class ContentListsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Port 0 gives each test instance its own free port; tearDown stops it.
     */
    private val server = StubServer.start(0)
    /**
     * The theme is applied right after setup and before show() inflates any fragment view.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        .apply { setTheme(R.style.Theme_App) }

    @After
    fun tearDown() = server.stop()

    /** Saves the store's default data as the start does, so the screens find their endpoints. */
    private fun saveDefaultData() {
        // Fetches the default data with the client id and secret headers, as the start would send
        // them.
        val connection = URL(server.baseUrl() + "/api/default").openConnection() as HttpURLConnection
        connection.setRequestProperty("client-id", "ck_standin")
        connection.setRequestProperty("client-secret", "cs_standin")
        val json = connection.inputStream.bufferedReader().readText()
        // commit() writes synchronously, so the data is in preferences before the fragment reads
        // it.
        activity.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString("default_data", json).commit()
    }

    private fun show(screen: Fragment) {
        saveDefaultData()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // The condition always returns true, so this is a single looper idle plus one Compose idle
        // wait.
        waitUntil { compose.waitForIdle(); true }
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Polls for at most 10 s of wall time and returns silently on timeout; the assertions that
        // follow then report the failure.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun blogCategoriesShowTheTopCategories() {
        val screen = PageListFragment2()
        show(screen)
        // The names are only queried once the categories result is set, so an empty list is not
        // mistaken for the answer.
        waitUntil { screen.viewModel.blogCategoriesResult.value != null }
        compose.onNodeWithText("News").assertExists()
        compose.onNodeWithText("Guides").assertExists()
        // Releases must not be rendered in this list.
        compose.onNodeWithText("Releases").assertDoesNotExist()
    }
}
