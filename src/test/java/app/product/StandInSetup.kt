package app.product

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.network.Resource
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.ui.activities.HomeActivity
import app.obtanix.stubserver.StubServer
import app.repository.LoginRepository
import app.repository.SplashRepository
import app.state.ServiceLocator
import app.viewmodel.LoginViewModel
import app.viewmodel.SplashViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Moves the main looper until [value] gives a result (at most about five seconds). */
fun <T> waitFor(value: () -> T?): T {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("no result")
}

/** The stand-in app's default data, fetched and saved as the splash does; its endpoints point at [server]. */
fun saveStandInDefaultData(server: StubServer, app: Application) =
    run {
        AppConfig.clientId = "ck_standin"
        AppConfig.clientSecret = "cs_standin"
        val splash = SplashViewModel(SplashRepository(ServiceLocator.getService(server.baseUrl())), app)
        splash.fetchDefaultData(server.baseUrl() + "/api/default")
        val data = (waitFor { splash.defaultDataLiveData.value } as Resource.Success).data
        ApiData.instance = ApiData()
        ApiData.instance!!.saveDefaultData(app, Gson().toJson(data))
        data
    }

/** The first shown text view under [view] that reads [text] (spaces around it aside). */
fun findText(view: View, text: String): View? = when {
    view is TextView && view.text.toString().trim() == text && view.isShown -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
    else -> null
}

/** The non-blank texts of the visible text views under [view], in layout order. */
fun visibleTexts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString().trim()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Starts HomeActivity on the stand-in's default data with a "Settings" bottom-bar tab, after [edit] changed that data. */
fun startHomeWithASettingsTab(server: StubServer, app: Application, edit: (JsonObject) -> Unit = {}): HomeActivity {
    val json = Gson().toJsonTree(saveStandInDefaultData(server, app)).asJsonObject
    json.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("app_bottom_menu")
        .getAsJsonArray("bottom_menu_items")
        .add(JsonParser.parseString("""{"status":1,"item_name":"Settings","item_type":"settings"}"""))
    edit(json)
    ApiData.instance!!.saveDefaultData(app, json.toString())
    return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
}

/** Taps the "Settings" tab of [home]'s bottom bar and gives the settings screen it shows. */
fun openSettingsTab(home: HomeActivity): InfoFragment {
    findText(home.findViewById(R.id.ams_bottom_bar), "Settings")!!.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    return home.supportFragmentManager.fragments.last { it.isVisible } as InfoFragment
}

/** The stand-in store's settings, fetched and saved as the splash does, for [data] from [saveStandInDefaultData]. */
fun saveStandInSettings(server: StubServer, app: Application, data: DefaultData) {
    val splash = SplashViewModel(SplashRepository(ServiceLocator.getService(server.baseUrl())), app)
    splash.fetchSettingsLiveData(data.api_version_info?.api_ams_wc_get_all_settings?.apiUrl!!)
    ApiData.saveSettingsData(app, Gson().toJson((waitFor { splash.settingsLiveData.value } as Resource.Success).data))
}

/** Signs [email] in at the stand-in store through the login call and keeps the session as the login screen does. */
fun signInToStandIn(server: StubServer, app: Application, email: String, password: String) {
    val viewModel = LoginViewModel(LoginRepository(ServiceLocator.getService(server.baseUrl()), app), app)
    viewModel.login(server.baseUrl() + "/wp-json/ams/v1/login", hashMapOf(
        "username" to email, "password" to password, "login_type" to "0", "social_access_token" to "", "social_id" to "",
    ))
    ApiData.saveLoginData(app, Gson().toJson((waitFor { viewModel.loginResult.value } as Resource.Success).data))
    app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putBoolean("isLoggedIn", true).apply()
}

/** Starts HomeActivity on the stand-in's default data and settings, saved and applied as the splash does. */
fun startStandInHome(server: StubServer, app: Application): HomeActivity {
    val data = saveStandInDefaultData(server, app)
    androidx.activity.ThemeHelper.applyDefaultData(data, app)
    saveStandInSettings(server, app, data)
    return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
}

/** The Compose nodes under [view], in layout order (the unmerged semantics trees of its Compose views). */
private fun composeNodes(view: View): List<SemanticsNode> = when (view) {
    is ViewRootForTest -> view.semanticsOwner.unmergedRootSemanticsNode.withDescendants()
    is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
    else -> emptyList()
}

private fun SemanticsNode.withDescendants(): List<SemanticsNode> = listOf(this) + children.flatMap { it.withDescendants() }

/** The texts that the Compose content under [view] shows, in layout order. */
fun composeTexts(view: View): List<String> =
    composeNodes(view).mapNotNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } }

/** The tap actions of the Compose content under [view], in layout order. */
fun composeTaps(view: View): List<() -> Unit> =
    composeNodes(view).mapNotNull { n -> n.config.getOrNull(SemanticsActions.OnClick)?.action?.let { tap -> { tap() } } }

/** The first text (the product name) of each shown row of [list], once it holds [count] rows (frames move on meanwhile). */
fun rowNames(list: RecyclerView, count: Int): List<String> = try {
    waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (list.adapter?.itemCount != count) return@waitFor null
        // The rows rebound by the change recompose in the frames after it: read them once those ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val rows = (0 until list.childCount).map { composeTexts(list.getChildAt(it)).firstOrNull() }
        rows.takeIf { list.adapter?.itemCount == count && it.isNotEmpty() && null !in it }?.filterNotNull()
    }
} catch (e: AssertionError) {
    throw AssertionError("${list.adapter?.itemCount} rows, not $count")
}

/** The device's network as the repositories ask the connectivity service: [transports] (Wi-Fi …), or none for no usable network. */
fun useNetwork(app: Application, vararg transports: Int) {
    val connectivity = app.getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
        ShadowNetworkCapabilities.newInstance().also { c -> transports.forEach { shadowOf(c).addTransportType(it) } })
}

/** The screen on top: the last visible fragment. */
fun HomeActivity.topScreen(): androidx.fragment.app.Fragment? = supportFragmentManager.fragments.lastOrNull { it.isVisible }

/** Moves the main looper's clock on by 100 ms, running what comes due. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

/** A test against a stand-in server of its own on a free port, stopped after each test. */
abstract class StandInServerTest {
    protected val server: StubServer = StubServer.start(0)
    protected val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun stopServer() = server.stop()
}

/** [home]'s top fragment, once it is a [T]. */
inline fun <reified T> top(home: HomeActivity): T =
    waitFor { home.supportFragmentManager.fragments.lastOrNull() as? T }

/** On [home]'s shipping step, picks [rate] and goes on; on the payment step, picks [method] and places the order. */
fun shipAndPay(home: HomeActivity, rate: String, method: String): OrderPaymentFragment {
    val shipping = top<ShippingMethodFragment>(home)
    waitFor { findText(shipping.binding.shippingMethodsComposeView, rate) }.performClick()
    shipping.binding.shippingMethodsComposeView.continueButton.performClick()
    val payments = top<PaymentMethodsFragment>(home).binding as app.databinding.FragmentPaymentMethodBinding
    waitFor { findText(payments.paymentMethodsComposeView, method) }.performClick()
    payments.paymentMethodsComposeView.continueButton.performClick()
    return top(home)
}
