/*
 * Checks the reviews list and the write-review form that a product's detail screen opens, inside
 * HomeActivity and against `server`, on a 411 × 1400 dp screen. `openDetail` fetches the product
 * JSON straight from the server and records it as recently viewed before it shows the detail.
 * `settle` then advances both the Compose test clock and the main looper, because the detail is a
 * view fragment while the reviews screens are Compose. The form's result is checked by reading the
 * server's stored reviews, not only the screen.
 */
package app.product

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.ui.activities.HomeActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.Duration

/**
 * The detail screen's reviews and write-review lines, as a list opens the detail (the product kept as
 * the last viewed, then ProductDetailFragment with its product_id in HomeActivity), against the
 * stand-in store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ProductReviewsTest : StandInServerTest() {
    /**
     * The empty compose rule launches no activity of its own; it finds the Compose content of the
     * HomeActivity that the test starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var home: HomeActivity

    @Before
    fun startHome() {
        home = startStandInHome(server, app)
    }

    /** Opens product [id]'s detail as the product list does and waits for it to show. */
    private fun openDetail(id: Long): ProductDetailFragment {
        val product = Gson().fromJson(URL("${server.baseUrl()}/wp-json/ams/v1/get-products/$id").readText(), Value::class.java)
        ApiData.getInstance().addRecentlyViewedProduct(app, product, "")
        val detail = ProductDetailFragment().apply { arguments = bundleOf("product_id" to id) }
        home.showFragment(detail, true)
        // Waits for the detail's cart state, as the other detail tests do, before any line is
        // tapped.
        settle { detail.isCartLoaded.takeIf { it } }
        return detail
    }

    /**
     * Each of up to 300 rounds advances 50 ms on both clocks, so 15 s of simulated time in all,
     * and sleeps 20 ms of real time so that background requests can finish; the first non-null
     * result is returned.
     */
    private fun <T> settle(value: () -> T?): T {
        repeat(300) {
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("not there in 15 s")
    }

    /**
     * Checks only whether a node exists and fails no assertion when it is absent, so it can be
     * polled inside `settle`.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun storedReviews(id: Long) =
        JsonParser.parseString(URL("${server.baseUrl()}/wp-json/ams/v1/get-product-reviews?product_id=$id").readText()).asJsonArray

    @Test
    fun theReviewsLineShowsTheProductsReviewsAndStarSummary() {
        val detail = openDetail(100)
        // The reviews line (textFive) opens ReviewsFragment.
        detail.binding.textFive.performClick()
        settle { home.topScreen() as? ReviewsFragment }
        settle { shows("Fits well.").takeIf { it } }
        assertTrue(shows("Colour faded a bit."))
        assertTrue(shows("2 reviews"))
        assertTrue(shows("4.0"))
    }

    @Test
    fun theReviewFormRefusesAReviewWithoutRatingAndStoresAFullOne() {
        val detail = openDetail(101)
        detail.binding.textSix.performClick()
        val form = settle { home.topScreen() as? WriteReviewFragment }
        // The form is used only once all three text fields (name, email and review, in that order)
        // are present.
        settle { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size.takeIf { it == 3 } }
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Carol")
        fields[1].performTextInput("carol@example.com")
        fields[2].performTextInput("Warm and soft.")

        compose.onNodeWithText("Submit review").performClick()
        settle { ShadowToast.getTextOfLatestToast() }
        assertEquals("Please enter a rating", ShadowToast.getTextOfLatestToast())
        // The server still holds one review for product 101, so the form stored nothing without a
        // rating.
        assertEquals(1, storedReviews(101).size())

        // Picks the star whose content description is "4".
        compose.onNodeWithContentDescription("4").performClick()
        compose.onNodeWithText("Submit review").performClick()
        // A stored review closes the form, so the server is read only after it has left the top.
        settle { home.topScreen().takeIf { it !== form } }
        val stored = storedReviews(101).map { it.asJsonObject }.single { it["reviewer"].asString == "Carol" }
        assertEquals("Warm and soft.", stored["review"].asString)
        assertEquals(4, stored["rating"].asInt)
        assertEquals("carol@example.com", stored["reviewer_email"].asString)
    }
}
