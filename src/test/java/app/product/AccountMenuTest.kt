/*
 * Drives the signed-in account menu end to end under Robolectric against the StubServer store set
 * up by StandInServerTest. Before HomeActivity starts, setup turns on Wi-Fi, saves the store's
 * default data and signs a customer in, storing the session and profile the way the login screen
 * does; it then taps the Account tab. Tests work Compose screens through semantics queries and
 * view-based screens through helpers such as findText, waitFor, composeTaps and topScreen. They
 * check both the fragment on top and the store's own record, which profile() fetches over HTTP
 * with the saved token. The global wishlist switch set in setup is reset after every test.
 */
package app.product

import android.app.AlertDialog
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import app.network.Resource
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.login.LoginData
import app.obtanix.android.ui.activities.HomeActivity
import app.obtanix.stubserver.StubServer
import app.obtanix.android.network.models.wishlist.AddWishList
import app.repository.LoginRepository
import app.repository.ProductListRepository
import app.state.ServiceLocator
import app.viewmodel.LoginViewModel
import app.viewmodel.ProductListViewModel
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * The account menu (ProfileFragment2) as HomeActivity opens it from an "Account" bottom-bar tab
 * (item_type "profile") for a signed-in customer of the stand-in store: its card and rows, logout,
 * account deletion, the bookmarks and wishlist screens it opens, a name edit and address edits.
 */
@RunWith(RobolectricTestRunner::class)
class AccountMenuTest : StandInServerTest() {
    /**
     * An empty compose rule is used because the activity is started by hand rather than by the
     * rule; queries still reach the Compose content HomeActivity shows.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Mode 0 is MODE_PRIVATE; the tests read isLoggedIn and login_data from this file to see what
     * logout and deletion cleared.
     */
    private val prefs = app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
    private lateinit var home: HomeActivity
    /**
     * Set by signIn and sent as the Authorization header by profile() and by the direct store
     * calls in the tests.
     */
    private lateinit var token: String

    @Before
    fun signInAndOpenTheAccountTab() {
        // The device is on Wi-Fi: the screens' repositories ask the connectivity service.
        useNetwork(app, NetworkCapabilities.TRANSPORT_WIFI)
        saveStandInDefaultData(server, app)
        // Sign-in has to happen before the activity starts so that the menu opens with a signed-in
        // customer rather than the guest card.
        signIn("alice@example.com", "secret123")
        // The splash's wishlist switch: this store offers the wishlist on its product pages.
        q6.AppUtils.loaded = true
        home = startHomeWithASettingsTab(server, app)
        findText(home.findViewById(R.id.ams_bottom_bar), "Account")!!.performClick()
        // Lets the queued tab switch and fragment transactions run on the paused main looper
        // before any test looks at the screen.
        idle()
    }

    @After
    fun tearDown() {
        // AppUtils.loaded is process-wide, so it is reset here to keep it from carrying into later
        // tests in the same process.
        q6.AppUtils.loaded = false
    }

    @Test
    fun menuShowsTheUsersNameAndItsRowsOpenTheirScreens() {
        // Home, a section's View all, a product and back: the product list's refresh keeps the wishlist switch.
        val bar = home.findViewById<android.view.ViewGroup>(R.id.ams_bottom_bar)
        findText(bar, "Home")!!.performClick()
        (waitFor { findText(home.window.decorView, "Featured") }.parent as android.view.ViewGroup).let { findText(it, "View all")!!.performClick() }
        val list = waitFor { home.topScreen() as? ProductListComposeFragment }.binding.amsProductListComposeView.recyclerView
        // waitFor returns the first tap action of the first product row once it exists, and the
        // trailing call performs that tap.
        waitFor { list.getChildAt(0)?.let { composeTaps(it).firstOrNull() } }()
        // Pops the product detail so that the Account tab below opens on a clean stack.
        home.removeFragment(waitFor { home.topScreen() as? ProductDetailFragment })
        idle()
        findText(bar, "Account")!!.performClick()
        idle()
        compose.onNodeWithText("Alice Archer").assertExists()
        val rows = listOf(
            "Alice Archer" to EditProfileFragment::class, app.getString(R.string.bookmark) to BookmarkFragment::class,
            app.getString(R.string.wishlist) to WishListFragment::class, app.getString(R.string.orders) to MyOrdersFragment::class,
            app.getString(R.string.address) to AddressFragment::class,
            app.getString(R.string.title_change_password) to ChangePasswordFragment::class,
            app.getString(R.string._deleteAccount) to DeleteAccountFragment::class,
        )
        // Each row is opened, checked and popped before the next one, so every click starts from
        // the menu itself.
        for ((row, screen) in rows) {
            compose.onNodeWithText(row).performScrollTo().performClick()
            idle()
            // The row label is the assertion message, so a failure names the row that opened the
            // wrong screen.
            assertEquals(row, screen, home.topScreen()!!::class)
            home.removeFragment(home.topScreen()!!)
            idle()
            assertEquals(ProfileFragment2::class, home.topScreen()!!::class)
        }
    }

    @Test
    fun logoutClearsTheUserAndShowsTheGuestMenu() {
        compose.onNodeWithText(app.getString(R.string.logout)).performScrollTo().performClick()
        idle()
        // The default of true means a missing key also fails; logout has to write false
        // explicitly.
        assertFalse(prefs.getBoolean("isLoggedIn", true))
        assertNull(prefs.getString("login_data", null))
        compose.onNodeWithText(app.getString(R.string.guest)).assertExists()
        compose.onNodeWithText(app.getString(R.string.logout)).assertDoesNotExist()
    }

    @Test
    fun aDeletedAccountIsRefusedByTheStoreAndTheMenuShowsTheGuestCard() {
        compose.onNodeWithText(app.getString(R.string._deleteAccount)).performScrollTo().performClick()
        idle()
        (home.topScreen() as DeleteAccountFragment).getBinding().deleteButton.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Each poll runs idle() because Robolectric's main looper only advances when asked to; the
        // wait stops once the menu is back on top, or after ten seconds.
        compose.waitUntil(10_000) { idle(); home.topScreen() is ProfileFragment2 }
        assertFalse(prefs.getBoolean("isLoggedIn", true))
        // Signing in again with the same credentials gets a 403 from the store, which shows the
        // account was removed at the store and not only signed out locally.
        assertEquals(403, (login("alice@example.com", "secret123") as Resource.ApiError).errorCode)
        compose.onNodeWithText(app.getString(R.string.guest)).assertExists()
        compose.onNodeWithText(app.getString(R.string.logout)).assertDoesNotExist()
    }

    @Test
    fun bookmarksListTheBookmarkedPostsAndAnUnbookmarkedOneLeaves() {
        // Bookmarks are added at the store directly, and the ids it returns are saved locally the
        // way sign-in would save them.
        val store = server.baseUrl() + StubServer.STORE_PREFIX
        val ids = runBlocking {
            ServiceLocator.getService(server.baseUrl()).addBookmark(
                store + "post-bookmarks-add", mapOf("Authorization" to token), mapOf("post_ids" to listOf(301L, 303L))
            )
        }
        // The ids the app keeps for the customer (the profile's ams_bookmarks after sign-in).
        ApiData.saveBookmarks(app, ids)
        compose.onNodeWithText(app.getString(R.string.bookmark)).performScrollTo().performClick()
        idle()
        val screen = home.topScreen() as BookmarkFragment
        compose.waitUntil(10_000) { idle(); compose.onAllNodes(hasText("Choosing sunglasses")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("How to wash a cotton tee").assertExists()
        // Post 302's title never appears, because only 301 and 303 were bookmarked.
        compose.onNodeWithText("New album on vinyl").assertDoesNotExist()

        var removed: Boolean? = null
        // Passing false asks to unbookmark post 303; the callback sets removed, and waitFor blocks
        // until it is no longer null.
        screen.updateItemState("303", { removed = it }, false)
        waitFor { removed }
        compose.waitUntil(10_000) { idle(); compose.onAllNodes(hasText("Choosing sunglasses")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("How to wash a cotton tee").assertExists()
        // Stored ids may come back as any Number type, so they are converted to Long before
        // comparing; the local list and the store's ams_bookmarks must both be left with only 301.
        assertEquals(listOf(301L), ApiData.loadBookmarks(app).map { (it as Number).toLong() })
        assertEquals(listOf(301L), profile()["ams_bookmarks"].asJsonArray.map { it.asLong })
    }

    @Test
    fun wishlistListsTheSavedProductsARowOpensItsProductAndItsHeartRemovesIt() {
        val products = ProductListViewModel(ProductListRepository(ServiceLocator.getService(server.baseUrl())))
        val url = server.baseUrl() + StubServer.STORE_PREFIX + "post-wishlist-add"
        // Each add waits for its callback before the next starts, so the two requests reach the
        // store one after the other.
        for (id in listOf("101", "103")) {
            var added: Boolean? = null
            products.wishListAdd(url, AddWishList(id), token) { added = it }
            waitFor { added }
        }
        // The ids the app keeps after a heart tap (prefs wish_list).
        ApiData.saveWishList(app, (products.wishlistAddResult.value as Resource.Success).data)
        // The theme that the splash applies: the rows' hearts follow its listing-page wishlist switch.
        androidx.activity.ThemeHelper.applyDefaultData(ApiData.loadDefaultData(app), app)
        compose.onNodeWithText(app.getString(R.string.wishlist)).performScrollTo().performClick()
        idle()
        val list = (home.topScreen() as WishListFragment).binding.productListView.recyclerView
        val rows = rowNames(list, 2)
        assertEquals(setOf("Logo Hoodie", "Leather Belt"), rows.toSet())

        // A row's tap opens its product; its heart (the row's second tap) takes it off the list.
        composeTaps(list.getChildAt(0)).first()()
        idle()
        assertEquals(ProductDetailFragment::class, home.topScreen()!!::class)
        home.removeFragment(home.topScreen()!!)
        idle()
        val row = list.getChildAt(0)
        // Row order is not fixed, so the name that should remain is worked out from whichever
        // product sits in the first row.
        val left = rows - composeTexts(row).first()
        // The row's second tap action is its heart, which removes that product.
        composeTaps(row)[1]()
        assertEquals(left, rowNames(list, 1))
        // If Logo Hoodie was removed, Leather Belt remains and its id "103" should be the only one
        // stored; otherwise "101" is expected.
        assertEquals(listOf(if (left == listOf("Leather Belt")) "103" else "101"), ApiData.loadWishList(app).map { it.toString() })
    }

    @Test
    fun aNameEditIsSavedAtTheStoreAndShownOnTheMenu() {
        compose.onNodeWithText("Alice Archer").performClick()
        idle()
        assertEquals(EditProfileFragment::class, home.topScreen()!!::class)
        // The last-name field reads as its label; emptied, it asks for the last name.
        compose.onNode(hasSetTextAction() and hasText("Last name")).performTextReplacement("")
        compose.onNodeWithText(app.getString(R.string.save)).performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Please enter your last name").assertExists()
        compose.onNode(hasSetTextAction() and hasText("Last name")).performTextReplacement("Archer")
        // The form starts from the stored names.
        compose.onNode(hasSetTextAction() and hasText("Alice")).performTextReplacement("Alicia")
        compose.onNodeWithText(app.getString(R.string.save)).performSemanticsAction(SemanticsActions.OnClick)
        // Polls up to 100 idle passes until the store reports the new first name; the next
        // assertion adds the latest toast to its message so that a rejected save shows why.
        repeat(100) { if (profile()["first_name"].asString != "Alicia") idle() }
        assertEquals("saved (last toast: ${ShadowToast.getTextOfLatestToast()})", "Alicia", profile()["first_name"].asString)
        compose.waitUntil(10_000) { idle(); compose.onAllNodes(hasText("Alicia Archer")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(ProfileFragment2::class, home.topScreen()!!::class)
    }

    @Test
    fun billingAndShippingEditsAreSavedAtTheStoreAndShownOnTheAddressScreenAndInCheckout() {
        // Saves the store settings the address and checkout screens read, built from the default
        // data already stored.
        saveStandInSettings(server, app, ApiData.loadDefaultData(app))
        compose.onNodeWithText(app.getString(R.string.address)).performScrollTo().performClick()
        idle()
        // The billing card's edit icon opens the billing form over the address screen.
        OpenEditAddressAction(home.topScreen() as AddressFragment).invoke()
        idle()
        assertEquals(BillingDetailsFragment::class, home.topScreen()!!::class)
        compose.onNode(hasSetTextAction() and hasText("1 Main St")).performTextReplacement("12 Elm Road")
        // Several nodes carry the continue text, and the last one matched is the form's button.
        compose.onAllNodesWithText(app.getString(R.string.continue_)).onLast().performScrollTo().performClick()
        compose.waitUntil(10_000) { idle(); home.topScreen() is AddressFragment }
        // The store's billing record now holds the new street, so the edit was sent to the store
        // and not only shown on screen.
        assertEquals("12 Elm Road", profile()["billing"].asJsonObject["address_1"].asString)
        compose.onNodeWithText("12 Elm Road", substring = true).assertExists()

        // The shipping card's edit icon opens the shipping form, which starts from the billing address.
        OpenAlternateAddressAction(home.topScreen() as AddressFragment).invoke()
        idle()
        assertEquals(ShippingDetailsFragment::class, home.topScreen()!!::class)
        // Its country and state read as names; an emptied street is refused with its message.
        compose.onNode(hasSetTextAction() and hasText("United States (US)")).assertExists()
        compose.onNode(hasSetTextAction() and hasText("California")).assertExists()
        compose.onNode(hasSetTextAction() and hasText("12 Elm Road")).performTextReplacement("")
        compose.onAllNodesWithText(app.getString(R.string.continue_)).onLast().performScrollTo().performClick()
        idle()
        // An empty street stops the save with a toast, and the shipping form stays on top.
        assertEquals(app.getString(R.string.enter_shipping_address), ShadowToast.getTextOfLatestToast())
        assertEquals(ShippingDetailsFragment::class, home.topScreen()!!::class)
        compose.onNode(hasSetTextAction() and hasText("Address line 1")).performTextReplacement("7 Oak Lane")
        compose.onAllNodesWithText(app.getString(R.string.continue_)).onLast().performScrollTo().performClick()
        compose.waitUntil(10_000) { idle(); home.topScreen() is AddressFragment }
        val shipping = profile()["shipping"].asJsonObject
        assertEquals(listOf("7 Oak Lane", "US", "CA"), listOf("address_1", "country", "state").map { shipping[it].asString })
        compose.onNodeWithText("7 Oak Lane", substring = true).assertExists()

        // The cart's address step for this customer shows the new billing address.
        home.showFragment(AddressFragment().apply { arguments = Bundle().apply { putBoolean("from_cart_screen", true) } }, true)
        compose.waitUntil(10_000) { idle(); compose.onAllNodes(hasText("12 Elm Road", substring = true)).fetchSemanticsNodes().size > 0 }
    }

    /** Signs in through the login call, keeps the session and stores the profile as the login screen does. */
    private fun signIn(email: String, password: String) {
        val session = (login(email, password) as Resource.Success).data
        prefs.edit().putBoolean("isLoggedIn", true).apply()
        ApiData.saveLoginData(app, Gson().toJson(session))
        // token_type and access_token are joined by a space to form the Authorization header
        // value.
        token = "${session.token_type} ${session.access_token}"
        // The profile is fetched with the token set just above, so that line must run first.
        ApiData.saveUserProfileData(app, profile().toString())
    }

    private fun login(email: String, password: String): Resource<LoginData> {
        // Each call builds a new view model, so loginResult starts empty and waitFor returns this
        // call's own result, either Success or ApiError.
        val viewModel = LoginViewModel(LoginRepository(ServiceLocator.getService(server.baseUrl()), app), app)
        viewModel.login(server.baseUrl() + StubServer.STORE_PREFIX + "login", hashMapOf(
            "username" to email, "password" to password, "login_type" to "0", "social_access_token" to "", "social_id" to "",
        ))
        return waitFor { viewModel.loginResult.value }
    }

    /**
     * Every call makes a fresh GET to the store, so each read shows the store's current record;
     * the whole body is parsed as one JSON object.
     */
    private fun profile() = (URL(server.baseUrl() + StubServer.STORE_PREFIX + "get-user-profile").openConnection() as HttpURLConnection)
        .apply { setRequestProperty("Authorization", token) }
        .inputStream.bufferedReader().use { JsonParser.parseString(it.readText()).asJsonObject }

}
