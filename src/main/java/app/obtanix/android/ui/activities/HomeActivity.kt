package app.obtanix.android.ui.activities

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.base.ViewModelFactory
import app.databinding.HomeBinding
import app.listener.BottomSheetDismissListener
import app.network.NetworkMonitor
import app.obtanix.android.R
import app.obtanix.android.base.AppDatabase
import app.obtanix.android.base.BaseActivity
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.CustomProMenus
import app.product.BottomSheetDialog
import app.product.HomeFragment
import app.product.PageListFragment
import app.product.PostComposeListFragment
import app.product.PostDetailFragment
import app.product.SideMenuFragment
import app.repository.HomeRepository
import app.state.ServiceLocator
import app.store.DashboardStore
import app.viewmodel.HomeViewModel
import app.visibility.VisibilityAware
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The app's main host once the splash chain is done: its screens are fragments stacked in the home
 * container (the one on top is shown, the ones below are hidden), with the bottom bar and the
 * floating chat and all-apps buttons around them. Each bottom-bar tab (theme.app_settings.app_bottom_menu)
 * opens the screen of its item_type as the root of the stack. Back removes the top screen; on the
 * last one it asks before leaving the app.
 */
class HomeActivity : BaseActivity() {

    lateinit var mBinding: HomeBinding
    lateinit var homeViewModel: HomeViewModel

    /** The error screen waiting for the network while it is shown here (DefaultErrorFragment). */
    var bottomBarController: DashboardStore? = null

    private val stack = ArrayList<Fragment>()

    /** True while a side menu is attached; the screens then show the menu button instead of back. */
    var isMenuEnabled = false

    var sideMenuFragment: SideMenuFragment? = null
        private set

    /** The bottom bar's enabled tabs; without any, the dashboard is the one root screen. */
    var bottomMenuItems: List<CustomProMenus> = emptyList()

    var currentTabIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.home)
        homeViewModel = ViewModelProvider(
            this,
            ViewModelFactory(HomeRepository(ServiceLocator.create(), AppDatabase.getInstance(this), NetworkMonitor(this)), application)
        )[HomeViewModel::class.java]
        mBinding.floatingViewOne.visibility = View.GONE
        mBinding.floatingViewTwo.visibility = View.GONE
        // The chat button: over the screens, above the bottom bar; it opens the chat screen as the settings' chat row does.
        mBinding.floatingViewTwo.setIcon(com.obvomex.baselibrary.floating.FloatingIconConfig(), R.drawable.ic_chat_profile_new)
        mBinding.floatingViewTwo.attachTo(mBinding.fragmentContainer, this) { openChat() }
        bottomMenuItems = ApiData.loadDefaultData(this).theme?.app_settings?.app_bottom_menu
            ?.bottom_menu_items.orEmpty().filter { it.status == 1 }
        if (savedInstanceState != null) {
            val restored = supportFragmentManager.beginTransaction()
            supportFragmentManager.fragments.filter { it.id == R.id.home_container }.forEach { restored.remove(it) }
            restored.commitNow()
        }
        if (bottomMenuItems.isEmpty()) {
            hideBottomBar()
            showFragment(createFragment(CustomProMenus(item_type = "home"), true)!!, false)
        } else {
            mBinding.bottomBar.setMenuItems(bottomMenuItems.map { it.item_name.orEmpty() })
            mBinding.bottomBar.onTabSelected = { selectTab(it) }
            selectTab(0)
        }
    }

    /**
     * The screen of [menuItem]'s item_type (a bottom-bar tab or a side-menu entry); [fromBottom]
     * marks it a tab's root, where back asks to leave. Null for a type no screen shows.
     */
    fun createFragment(menuItem: CustomProMenus, fromBottom: Boolean): Fragment? {
        val fragment: Fragment = when (menuItem.item_type?.lowercase()) {
            "home", "dashboard" -> HomeFragment()
            "menu" -> SideMenuFragment()
            "product_categories" -> app.product.ProductCategoryFragment()
            "settings" -> app.product.InfoFragment()
            "page", "post" -> PostDetailFragment()
            "pages" -> PageListFragment()
            "posts", "blogs", "blog_category" -> PostComposeListFragment()
            "blog_categories" -> app.product.PageListFragment2()
            "taxonomy" -> app.product.PageListFragment3()
            "cart" -> app.product.CartFragment()
            "shop", "product_category" -> app.product.ProductListComposeFragment()
            "profile", "account" -> app.product.ProfileFragment2()
            "product" -> app.product.ProductDetailFragment()
            else -> return null
        }
        fragment.arguments = Bundle().apply {
            putBoolean("fromBottom", fromBottom)
            putString("postTitle", menuItem.item_title?.ifEmpty { null } ?: menuItem.item_name)
            // A page or post tab names its item: the detail screen reads pageId, or postId with fromPost.
            putString("pageId", menuItem.individual_selected_item_id)
            putString("pageTitle", menuItem.item_title?.ifEmpty { null } ?: menuItem.item_name)
            putString("postId", menuItem.individual_selected_item_id)
            putBoolean("fromPost", menuItem.item_type.equals("post", true))
            // A blog category's posts: the post list of the category the item names.
            if (menuItem.item_type.equals("blog_category", true)) putString("categories", menuItem.individual_selected_item_id)
            // A custom taxonomy's terms: the taxonomy (rest_base) of the post type whose posts a term lists.
            if (fragment is app.product.PageListFragment3) {
                putString("rest_base", menuItem.rest_base)
                putString("post_type", menuItem.post_type)
                putString("slug", menuItem.slug)
                putString("item_type", menuItem.item_type)
            }
            // The product list: the store's products, or those of the category the item names.
            val api = ApiData.loadDefaultData(this@HomeActivity).api_version_info
            val category = if (menuItem.item_type.equals("product_category", true)) "?category=${menuItem.individual_selected_item_id}" else ""
            putString("product_url", "${api?.api_ams_wc_get_products?.apiUrl}$category")
            putString("filter_url", "${api?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}$category")
            putString("productListTitle", menuItem.item_title?.ifEmpty { null } ?: menuItem.item_name)
            // A product's detail: the product the item names.
            menuItem.individual_selected_item_id?.toLongOrNull()?.let { putLong("product_id", it) }
        }
        return fragment
    }

    /** The bottom-bar tab that opens [itemType] (the same page or post when [menuItem] names one), or -1. */
    fun getTabPosition(itemType: String?, menuItem: CustomProMenus): Int = bottomMenuItems.indexOfFirst {
        it.item_type.equals(itemType, true) &&
            (menuItem.individual_selected_item_id.isNullOrEmpty() || it.individual_selected_item_id == menuItem.individual_selected_item_id)
    }

    /** Shows tab [position]'s screen as the only one on the stack. */
    fun selectTab(position: Int) {
        val item = bottomMenuItems.getOrNull(position) ?: return
        val fragment = createFragment(item, true) ?: return
        currentTabIndex = position
        mBinding.bottomBar.selectPosition(position)
        showBottomBar()
        showAsOnlyScreen(fragment)
    }

    /**
     * Shows [fragment] as the root of the stack, as a tab's screen ([isRoot] is its fromBottom; [flag]
     * is NO_FLAG), as the order result's buttons do: the screens on the stack go and the bottom bar
     * shows, on the tab that opens the same screen where one does.
     */
    fun loadFragment(fragment: Fragment, flag: Int, isRoot: Boolean) {
        fragment.arguments = Bundle().apply { putBoolean("fromBottom", isRoot) }
        val tab = bottomMenuItems.indexOfFirst { createFragment(it, true)?.javaClass == fragment.javaClass }
        if (tab >= 0) currentTabIndex = tab
        mBinding.bottomBar.selectPosition(tab)
        if (bottomMenuItems.isNotEmpty()) showBottomBar()
        showAsOnlyScreen(fragment)
    }

    /** Removes the screens on the stack and shows [fragment] alone. */
    private fun showAsOnlyScreen(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        stack.forEach { transaction.remove(it) }
        stack.clear()
        transaction.commitAllowingStateLoss()
        showFragment(fragment, false)
    }

    fun setSideMenuFragment(fragment: SideMenuFragment) {
        sideMenuFragment = fragment
        isMenuEnabled = true
    }

    /** True while a side menu is attached: a tab's title bar then offers the menu button. */
    fun isHeaderEnabled() = isMenuEnabled

    /** The title bar's menu button: the side menu opens over the current screen. */
    fun toggleMenu() = showFragment(SideMenuFragment(), true)

    /** The cart's item count on the dashboard's title bar. */
    fun updateCartBadge() {
        stack.filterIsInstance<HomeFragment>().forEach { it.updateCartBadge() }
    }

    fun updateCartBadgeCount() = updateCartBadge()

    fun showCartBadge() = updateCartBadge()

    /** Shows [fragment] over the current screen; with [addToBackStack] false it replaces the current one. */
    fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        val current = stack.lastOrNull()
        if (current != null) {
            if (addToBackStack) transaction.hide(current) else {
                transaction.remove(current)
                stack.remove(current)
            }
        }
        transaction.add(R.id.home_container, fragment)
        stack.add(fragment)
        transaction.runOnCommit { (fragment as? VisibilityAware)?.onVisibleToUser() }
        transaction.commitAllowingStateLoss()
    }

    /** [showFragment] as the account and settings screens call it: over the current screen unless [addToBackStack] is false. */
    fun addFragment(fragment: Fragment, addToBackStack: Boolean = true) = showFragment(fragment, addToBackStack)

    /** Before a screen opens from the current one: the soft keyboard closes. */
    fun prepareNavigation() {
        val view = currentFocus ?: return
        (getSystemService(INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Takes [fragment] off the stack and shows the screen below it. */
    fun removeFragment(fragment: Fragment) {
        if (!stack.remove(fragment)) return
        val transaction = supportFragmentManager.beginTransaction().remove(fragment)
        stack.lastOrNull()?.let { below ->
            transaction.show(below)
            // Back at a tab's root screen: the bottom bar shows again (a screen above may have hidden it).
            if (stack.size == 1 && bottomMenuItems.isNotEmpty()) showBottomBar()
            transaction.runOnCommit { (below as? VisibilityAware)?.onVisibleToUser() }
        }
        transaction.commitAllowingStateLoss()
    }

    /** Back: the top screen goes; the last one leaves the app. */
    fun handleBack() {
        if (stack.size > 1) removeFragment(stack.last()) else confirmExit()
    }

    /** The "exit" sheet; its yes ends the app. */
    fun confirmExit() {
        val sheet = BottomSheetDialog()
        sheet.arguments = Bundle().apply { putString("bottom_sheet_screen", "exit") }
        sheet.dismissListener = object : BottomSheetDismissListener {
            override fun onConfirm() = finishAffinity()
        }
        sheet.show(supportFragmentManager, "exit")
    }

    /** A title bar's left button: back and close take [fragment] away. */
    fun onTitleBarLeftClick(leftButton: AMSTitleBar.LeftButton, fragment: Fragment) {
        if (leftButton == AMSTitleBar.LeftButton.BACK || leftButton == AMSTitleBar.LeftButton.CLOSE) {
            removeFragment(fragment)
        } else if (leftButton == AMSTitleBar.LeftButton.MENU) {
            toggleMenu()
        }
    }

    fun hideBottomBar() {
        mBinding.bottomBar.visibility = View.GONE
    }

    fun showBottomBar() {
        mBinding.bottomBar.visibility = View.VISIBLE
    }

    /** Shows or hides the chat button; with the store's chat module off it stays hidden. */
    fun updateChatFloatVisibility(visibility: Int) {
        mBinding.floatingViewTwo.visibility = if (isChatEnabled()) visibility else View.GONE
    }

    /** Whether the store's chat module is active, as the settings screen reads it (InfoFragment). */
    private fun isChatEnabled(): Boolean {
        val modules = ApiData.loadDefaultData(this).theme?.subscription_add_ons?.customer_support_modules ?: return false
        return modules.status == 1 && modules.chatSetting?.showChatLinkInSettings == 1 && modules.data?.any { it.module_status == 1 } == true
    }

    /** The chat screen with the chat title, over the current screen. */
    private fun openChat() {
        val title = ApiData.loadDefaultData(this).theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.chatLinkTextInSettings
        showFragment(app.product.BottomNavFragment().apply { arguments = Bundle().apply { putString("chat_title", title.orEmpty()) } }, true)
    }

    /** The login screen is closed (back, or browsing on as a guest): the screen below it shows again. */
    fun onLoginComplete(fragment: Fragment) = removeFragment(fragment)

    /** Signed in from the login screen: it closes and the screen below is built again for the user. */
    fun onLoginSuccess(fragment: Fragment) {
        removeFragment(fragment)
        refresh()
    }

    /** The reset link was sent: the forgot-password screen closes. */
    fun onForgotPasswordDone(fragment: Fragment) = removeFragment(fragment)

    fun hideChatFloat() = updateChatFloatVisibility(View.GONE)

    fun showChatFloat() = updateChatFloatVisibility(View.VISIBLE)

    /** Builds the current screen again (after a language or site change). */
    fun refresh() {
        val current = stack.lastOrNull() ?: return
        supportFragmentManager.beginTransaction().detach(current).commitNowAllowingStateLoss()
        supportFragmentManager.beginTransaction().attach(current).commitAllowingStateLoss()
    }

    /** Status bar icons dark on the light theme, light on the dark one. */
    fun updateStatusBarTheme() {
        val decor = window.decorView
        decor.systemUiVisibility = if (androidx.activity.ThemeHelper.themeMode == app.language.AppTheme.ThemeMode.DARK)
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        else decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    fun setFullscreen(fullscreen: Boolean) {
        if (fullscreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onConnected() {
        homeViewModel.isOnline.postValue(true)
        bottomBarController?.let { store -> runOnUiThread { store.removeDefaultFragment { } } }
    }

    override fun onDisconnected() {
        homeViewModel.isOnline.postValue(false)
    }

    /** A screen found the network gone: the same as losing the connection. */
    fun onNoInternet() = onDisconnected()

    /** Opened from a push (MainActivity's extras): the product, post, page or web page the payload names opens over the first screen. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (!q6.AppUtils.isFromNotification) return
        q6.AppUtils.isFromNotification = false
        val push = q6.AppUtils.notificationHandler
        if (push.item_type.equals("product", true)) {
            val productId = push.item_id.toLongOrNull() ?: return
            showFragment(app.product.ProductDetailFragment().apply { arguments = Bundle().apply { putLong("product_id", productId) } }, true)
            return
        }
        if (push.item_type.equals("post", true) || push.item_type.equals("page", true)) {
            val post = push.item_type.equals("post", true)
            showFragment(app.product.PostDetailFragment().apply { arguments = Bundle().apply {
                putString(if (post) "postId" else "pageId", push.item_id)
                putString(if (post) "postTitle" else "pageTitle", push.item_title)
                putBoolean("fromPost", post)
            } }, true)
            return
        }
        val url = push.web_view_url.takeUnless { it.isEmpty() || it == "null" } ?: return
        showFragment(app.product.WebViewFragment().apply { arguments = Bundle().apply { putString("url", url) } }, true)
    }
}
