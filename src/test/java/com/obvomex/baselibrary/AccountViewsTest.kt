package com.obvomex.baselibrary

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.ForgotPasswordBinding
import app.databinding.FragmentPaymentMethodBinding
import app.databinding.MyAppsBinding
import app.databinding.PaymentsBinding
import app.forgotpassword.ForgotPasswordComposeModel
import app.forgotpassword.ForgotPasswordListener
import app.forgotpassword.ForgotPasswordScreen
import app.listeners.WebViewListener
import app.model.AppItem
import app.myapps.MyAppsCallback
import app.obtanix.android.R
import app.obtanix.android.databinding.FragmentSimpleWebViewBinding
import app.payments.PaymentMethodItem
import app.payments.PaymentMethodSelectionListener
import app.payments.PaymentMethodsStyle
import com.obvomex.baselibrary.forgotPassword.AMSForgetPasswordComposeView
import com.obvomex.baselibrary.myapp.AMSMyAppsView
import com.obvomex.baselibrary.webview.AMSWebView
import com.obvomex.baselibrary.webview.WebViewConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The account-side views of the UI library inflate from the app's layouts into their bindings and
 * do their one job: the web views load and go back, the apps view lists paged apps and reports a
 * tap, the payments view reports the checked method, and the forgot-password form sends only a
 * valid address.
 */
@RunWith(RobolectricTestRunner::class)
class AccountViewsTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    /** The compose rule starts a ComponentActivity, which the app's manifest does not declare. */
    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun simpleWebViewShowsItsHeadingAndItsBackButtonLeaves() {
        val binding = FragmentSimpleWebViewBinding.inflate(LayoutInflater.from(compose.activity))
        var backs = 0
        with(binding.simpleWebview) {
            setTitleHeading("Terms & Conditions")
            setListener(object : WebViewListener {
                override fun navigateBack() {
                    backs++
                }
            })
            assertEquals("Terms & Conditions", titleView.text.toString())
            backButton.performClick()
        }
        assertEquals(1, backs)
    }

    @Test
    fun paymentWebViewLoadsItsPageAndOffersRefreshOnlyAtTheTop() {
        val view = PaymentsBinding.inflate(LayoutInflater.from(compose.activity)).wvPayments
        view.setConfig(WebViewConfig().apply { jsInterface = "bridge" })
        view.loadPage("https://pay.example/order/7", false)
        assertEquals("https://pay.example/order/7", shadowOf(view.webView).lastLoadedUrl)
        assertTrue(view.webView.settings.javaScriptEnabled)

        view.webView.scrollTo(0, 300)
        AMSWebView.handleScrollChanged(view)
        assertFalse(view.refreshLayout.isEnabled)
        view.webView.scrollTo(0, 0)
        AMSWebView.handleScrollChanged(view)
        assertTrue(view.refreshLayout.isEnabled)
    }

    @Test
    fun myAppsViewListsThePagedAppsAndReportsTheTappedOne() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_my_apps, null)
        val binding = MyAppsBinding(
            root as ConstraintLayout, root.findViewById(R.id.ams_my_app), root.findViewById(R.id.view_status)
        )
        activity.setContentView(root)
        val calls = ArrayList<String>()
        binding.myAppsView.setListener(Callbacks(calls))
        val apps = (1..3).map { n -> AppItem().apply { id = n; name = "App $n"; technology = "wordpress" } }
        val flow = Pager(PagingConfig(pageSize = 10)) { ListSource(apps) }.flow
        scope.launch { flow.collect { binding.myAppsView.getMainListAdapter().submitData(it) } }
        val list = binding.myAppsView.recyclerView
        waitFor { list.childCount == 3 }
        assertEquals("App 2", list.getChildAt(1).findViewById<TextView>(R.id.tv_app_name_list).text.toString())

        list.getChildAt(1).performClick()
        binding.myAppsView.gridButton.performClick()
        assertEquals(listOf("item App 2", "grid"), calls)
        assertTrue(list.layoutManager is GridLayoutManager)
        assertSame(binding.myAppsView.getMainGridAdapter(), list.adapter)
    }

    @Test
    fun paymentsViewReportsTheCheckedMethodOrThatTheDeviceIsOffline() {
        val view = FragmentPaymentMethodBinding.inflate(LayoutInflater.from(compose.activity)).paymentMethodsComposeView
        val chosen = ArrayList<String?>()
        var offline = 0
        view.setListener(object : PaymentMethodSelectionListener {
            override fun onPaymentMethodSelected(item: PaymentMethodItem?) {
                chosen.add(item?.id)
            }

            override fun showNoInternet() {
                offline++
            }

            override fun showPaymentMethods() {}
        })
        val methods = listOf("bacs" to "Bank transfer", "cod" to "Cash on delivery")
            .map { (id, title) -> PaymentMethodItem().apply { this.id = id; this.title = title } }
        view.setPaymentMethods(methods, PaymentMethodsStyle().apply { continueText = "Continue" })
        assertEquals("Cash on delivery", (view.methodGroup.getChildAt(1) as RadioButton).text.toString())
        assertEquals("Continue", view.continueButton.text.toString())

        view.continueButton.performClick()
        (view.methodGroup.getChildAt(1) as RadioButton).isChecked = true
        view.continueButton.performClick()
        assertEquals(listOf(null, "cod"), chosen)

        val connectivity = compose.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        app.config.AppConfig.launchedWithCredentials = false // a start test's launch extras set it for the whole JVM
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(connectivity).setDefaultNetworkActive(false)
        view.continueButton.performClick()
        assertEquals(1, offline)
        assertEquals(2, chosen.size)
    }

    @Test
    fun forgotPasswordFormSendsOnlyAValidAddress() {
        val root = LayoutInflater.from(compose.activity).inflate(R.layout.fragment_forgot_password_compose, null)
        val binding = ForgotPasswordBinding(
            root as RelativeLayout, root.findViewById(R.id.ams_forgot_password), root.findViewById<ProgressBar>(R.id.progress_bar)
        )
        val sent = ArrayList<String>()
        binding.forgotPasswordView.setListener(object : ForgotPasswordListener {
            override fun goBack() {}
            override fun sendResetLink(email: String) {
                sent.add(email)
            }
        })
        val model = ForgotPasswordComposeModel().apply {
            emailLabel = "Email"
            continueText = "Continue"
            validEmailMessage = "Enter a valid email"
        }
        compose.setContent { ForgotPasswordScreen(binding.forgotPasswordView, model) }

        compose.onNodeWithText("Email").performTextInput("not-an-address")
        compose.onNodeWithText("Continue").performClick()
        compose.onNodeWithText("Enter a valid email").assertIsDisplayed()
        assertTrue(sent.isEmpty())

        compose.onNodeWithText("not-an-address").performTextInput("@shop.example")
        compose.onNodeWithText("Continue").performClick()
        assertEquals(listOf("not-an-address@shop.example"), sent)
    }

    @Test
    fun bindingWithoutItsViewFailsNamingTheMissingId() {
        try {
            FragmentSimpleWebViewBinding.bind(FrameLayout(compose.activity))
            fail("bind accepted a layout without the web view")
        } catch (e: NullPointerException) {
            assertEquals("Missing required view with ID: app.obtanix.android:id/simple_webview", e.message)
        }
    }

    private class Callbacks(private val calls: MutableList<String>) : MyAppsCallback {
        override fun onBackClicked() {}
        override fun onAmsItemClick(amsItem: AppItem) {
            calls.add("item ${amsItem.name}")
        }

        override fun clearSearch() {}
        override fun openWebsite() {}
        override fun setupGridView() {
            calls.add("grid")
        }

        override fun setupListView() {}
        override fun refreshData() {}
        override fun onSearchTextChanged(text: String) {}
    }

    private class ListSource(private val apps: List<AppItem>) : PagingSource<Int, AppItem>() {
        override fun getRefreshKey(state: PagingState<Int, AppItem>): Int? = null
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AppItem> =
            LoadResult.Page(apps, prevKey = null, nextKey = null)
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
