/*
 * Builds the app's side menu from the stored default data and handles taps on its entries. Setup
 * picks one of two menu views: the legacy side menu or the newer slider menu. Items come either
 * from local "custom pro" lists or from a menu endpoint loaded through the view model, and the
 * companion helpers turn both kinds of source record into MenuItem2 trees. For the slider menu,
 * styling, primary items and secondary items are all gathered into one MenuState, which is passed
 * to the view through setMenuStyle and setMenuItems. Taps come back through SideMenuListener and
 * open email, dial or share intents, select a HomeActivity tab, or push a fragment.
 */
package app.product

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.ThemeHelper
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ShareCompat
import app.network.ApiInterface
import app.network.Resource
import app.base.BaseFragment
import app.databinding.SideMenuBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.customMenu.CustomMenu
import app.obtanix.android.network.models.customMenu.CustomMenuItem
import app.obtanix.android.network.models.defaultData.CustomProMenus
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.defaultData.Menu
import app.obtanix.android.ui.activities.AuthActivity
import app.obtanix.android.ui.activities.HomeActivity
import logging.Logger2
import app.menumodels.MenuItem2
import app.repository.RepositoryDependencies
import app.sidemenu.MenuState
import app.sidemenu.SideMenuListener
import app.sidemenu.SocialLink
import app.state.ServiceLocator
import q6.AppUtils
import app.viewmodel.CustomMenuViewModel
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView
import com.obvomex.baselibrary.sidemenu.AMSSubSideMenuView
import q6.AppHelpers

/**
 * Acts as its own SideMenuListener, so every view it wires up (side menu, slider menu and sub
 * menu) calls back into this instance.
 */
class SideMenuFragment : BaseFragment<CustomMenuViewModel, SideMenuBinding, RepositoryDependencies>(),
    SideMenuListener {

    /**
     * Assigned at the start of onViewCreated. Every later method reads it, so none of them may run
     * before the view has been created.
     */
    lateinit var defaultData: DefaultData
    /**
     * Filled from the binding in onViewCreated. The `!!` uses later in this class depend on that
     * having happened.
     */
    var sideMenu: AMSSideMenuView? = null
    var sliderMenu: AMSNewSliderMenu? = null
    var subSideMenu: AMSSubSideMenuView? = null
    /**
     * Set in onViewCreated from primary_menu_status. When true, the legacy sideMenu is visible and
     * filled. When false, the sliderMenu is visible and applyMenuStyle does its work.
     */
    var usesLegacyMenu: Boolean = true
    /**
     * Shared accumulator for the slider menu. applyMenuStyle writes the styling into it, the
     * primary-menu paths write primaryMenuItems, and loadSecondaryMenu writes secondaryMenuItems
     * before it hands both lists to the slider.
     */
    lateinit var amsComposeMenuValue: MenuState

    companion object{
        /**
         * Returns false only when the colour is present and equal to the empty string. A null
         * colour returns true, and a colour of "black" also returns true. If the check throws, the
         * exception is printed and the result is true.
         */
        @JvmStatic
        fun hasFlaticonColor(menuItem: CustomProMenus): Boolean {
            try {
                if (menuItem.item_icon_flaticon_color != null && menuItem.item_icon_flaticon_color.equals("")) {
                    return false
                }
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        /**
         * True when every item's colour equals "black". Example: colours ["black", "black"] give 2
         * == 2, which is true, while ["black", "red"] give 1 != 2, which is false. An empty list
         * gives 0 == 0 and returns true. Callers pass the whole list, so items with a status other
         * than 1 still count.
         */
        @JvmStatic
        fun allIconsBlack(menuItemsList: List<CustomProMenus>): Boolean {
            try {
                val rs = menuItemsList.filter { it.item_icon_flaticon_color.equals("black") }
                if (rs.size == menuItemsList.size) {
                    return true;
                }
                return false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        /**
         * The icon type picks a prefix from AppUtils, and item_icon is appended to it. Any type
         * other than "bold", "regular" or "light" (null included) falls through to
         * AppUtils.displayText.
         */
        @JvmStatic
        fun buildIconUrl(menuItem: CustomProMenus): String {
            when (menuItem.item_icon_type) {
                "bold" -> return AppUtils.discountBadge + menuItem.item_icon
                "regular" -> return AppUtils.defaultSortOrder + menuItem.item_icon
                "light" -> return AppUtils.cachedValue + menuItem.item_icon
                else -> return AppUtils.displayText + menuItem.item_icon
            }
        }

        /**
         * Recursively converts endpoint menu items. Unlike toProMenuItems, nothing is filtered
         * out: every node gets status 1 and isFont false, so the view draws these without font
         * icons.
         */
        @JvmStatic
        fun toMenuItems(menuItems: List<CustomMenuItem>): ArrayList<MenuItem2> {
            val list = ArrayList<MenuItem2>()
            for (menuTtem in menuItems) {
                val item = MenuItem2()
                item.title = menuTtem.title
                item.status = 1
                item.item_type = menuTtem.type
                item.url = menuTtem.url
                // Recursion ends at nodes whose children list is empty.
                item.childrens = toMenuItems(menuTtem.children)
                item.itemObject = menuTtem.`object`
                item.objectId = menuTtem.object_id
                item.isFont = false
                list.add(item)
            }
            return list
        }

        /**
         * Recursive conversion for custom-pro items. Only nodes whose status is 1 are kept, and a
         * skipped node drops its whole subtree. Example: statuses [1, 0, 1] give two items.
         * isAllIconBlack is worked out once by the caller and handed down unchanged to every
         * level.
         */
        @JvmStatic
        fun toProMenuItems(
            menuItems: List<CustomProMenus>,
            isAllIconBlack: Boolean
        ): ArrayList<MenuItem2> {
            val list = ArrayList<MenuItem2>()
            for (menuItem in menuItems) {
                if (menuItem.status == 1) {
                    val item = MenuItem2()
                    item.icon = buildIconUrl(menuItem)
                    item.title = menuItem.item_name
                    item.status = menuItem.status
                    item.item_type = menuItem.item_type
                    item.url = menuItem.web_view_url
                    item.postId = menuItem.individual_selected_item_id
                    item.slug = menuItem.slug
                    item.rest_base = menuItem.rest_base
                    item.item_title = menuItem.item_title
                    item.post_type = menuItem.post_type
                    item.itemObject = menuItem.`object`
                    item.value = menuItem.value
                    item.isFont = true
                    item.isAllIconBlack = isAllIconBlack
                    item.isIconColor = hasFlaticonColor(menuItem)
                    // A null children list becomes an empty list, so the recursive call ends on
                    // that branch instead of receiving null.
                    var childrens = menuItem.children
                    if (childrens == null) {
                        childrens = emptyList()
                    }
                    item.childrens = toProMenuItems(childrens, isAllIconBlack)
                    list.add(item)
                }
            }
            return list
        }
    }

    override fun getViewModelClass(): Class<CustomMenuViewModel> {
        return CustomMenuViewModel::class.java
    }

    /**
     * All setup runs inside one try. If any `!!` or cast fails along the way, the rest of setup is
     * skipped and the stack trace is printed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Load Default Data
            if (ApiData.instance == null) {
                // Creates the shared ApiData holder lazily the first time it is needed, so
                // loadDefaultData always has an instance to call.
                ApiData.instance = ApiData()
            }
            defaultData = ApiData.instance!!.loadDefaultData(requireContext())
            sideMenu = binding.amsSideMenu
            sliderMenu = binding.amsNewSideMenu
            subSideMenu = binding.amsSideSubMenu
            // Only a null primary_menu_status selects the legacy menu. Any value, 0 included,
            // switches to the slider menu, even though the primary items are built only when the
            // status is 1.
            if (defaultData.theme?.app_settings?.menu?.primary_menu_status == null) {
                usesLegacyMenu = true
                binding.amsSideMenu.visibility = View.VISIBLE
                binding.amsNewSideMenu.visibility = View.GONE
            } else {
                usesLegacyMenu = false
                binding.amsSideMenu.visibility = View.GONE
                binding.amsNewSideMenu.visibility = View.VISIBLE
            }
            // Compared with == 1, so a null chain gives false and counts as not disabled.
            var disableLoginSignup =
                defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module == 1
            // A missing disable_login_signup_module counts as the module enabled. Login is shown
            // only when the module is not disabled (a value other than 1) and store_authorization
            // is non-zero.
            var isValid = if (!disableLoginSignup) defaultData.store_authorization != 0 else false
            // Both menu views are set up no matter which one is visible. Login can be shown on the
            // legacy menu, but it is always hidden on the slider.
            sideMenu!!.setAMSSideMenuListener(this)
            sideMenu!!.setVersion("Version 2.5.0")
            sideMenu!!.setUpMenu()
            sideMenu!!.showLogin(isValid)
            sliderMenu!!.setAMSSideMenuListener(this)
            sliderMenu!!.setVersion("Version 2.5.0")
            sliderMenu!!.setUpMenu()
            sliderMenu!!.showLogin(false)
            try {
                arguments?.let {
                    // The flag is read only when the "fromBottom" key is present. Failures while
                    // reading arguments are caught here so they do not stop the rest of setup.
                    if (it.containsKey("fromBottom") && it.getBoolean("fromBottom")) {
                        sideMenu!!.setFromBottom()
                        sliderMenu!!.setFromBottom()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The header_app_name fallback is force-unwrapped. If both names are missing, it
            // throws into the outer catch and the menu contents are never built.
            if (defaultData.app_name.isNotEmpty()) {
                sideMenu?.setTitleName(defaultData.app_name)
                sliderMenu?.setTitleName(defaultData.app_name)
            } else {
                sideMenu?.setTitleName(
                    defaultData.theme?.base_style?.header_app_name!!
                )
                sliderMenu?.setTitleName(
                    defaultData.theme?.base_style?.header_app_name!!
                )
            }
            // Must be created before applyMenuStyle, which reads this lateinit property on the
            // slider path, and before any primary or secondary items are stored in it.
            amsComposeMenuValue = MenuState()
            applyMenuStyle()
            val menuItemsList = ArrayList<MenuItem2>()
            if (usesLegacyMenu) {
                // Both spellings, "custompro" and "custom_pro", select the locally configured
                // list. Any other menu_type loads items from the menu endpoint.
                if (defaultData.theme?.app_settings?.menu?.menu_type == "custompro" || defaultData.theme?.app_settings?.menu?.menu_type == "custom_pro") {
                    val customProMenus =
                        defaultData.theme?.app_settings?.menu?.custom_pro_menus
                    // When the custom-pro list is null or empty, no items are set and the customer
                    // contacts are not added either.
                    if (!customProMenus.isNullOrEmpty()) {
                        for (menuItem in customProMenus) {
                            if (menuItem.status == 1) {
                                val item = MenuItem2()
                                item.icon = buildIconUrl(menuItem)
                                item.title = menuItem.item_name
                                item.status = menuItem.status
                                item.item_type = menuItem.item_type
                                item.url = menuItem.web_view_url
                                item.postId = menuItem.individual_selected_item_id
                                item.slug = menuItem.slug
                                item.rest_base = menuItem.rest_base
                                item.item_title = menuItem.item_title
                                item.post_type = menuItem.post_type
                                item.itemObject = menuItem.`object`
                                item.value = menuItem.value
                                item.isFont = true
                                // Evaluated once per kept item, and always over the full
                                // custom_pro_menus list, so every item gets the same value.
                                // Children are not copied on this legacy path, so the menu is
                                // flat.
                                item.isAllIconBlack = allIconsBlack(customProMenus)
                                item.isIconColor = hasFlaticonColor(menuItem)
                                menuItemsList.add(item)
                            }
                        }
                        // The contacts are added only after the items, so they follow the menu
                        // entries in the legacy side menu.
                        sideMenu!!.setMenuItems(menuItemsList)
                        //Show Customer Contacts
                        showCustomerContacts()
                    }
                } else {
                    binding.progressBar.visibility = View.VISIBLE
                    val apiUrl = defaultData.api_version_info?.api_ams_wc_get_menu?.apiUrl
                    // default_menus is rendered with toString and its brackets are stripped. For
                    // example, a list [12, 34] becomes "12, 34". Both the URL and default_menus
                    // are force-unwrapped, so a missing value throws into the outer catch before
                    // anything is observed.
                    viewModel.loadPrimaryMenuData(
                        apiUrl!!,
                        defaultData.theme?.app_settings?.menu?.default_menus?.toString()!!.replace(
                            "[",
                            ""
                        ).replace(
                            "]", ""
                        )
                    )
                    try {
                        // The surrounding try covers only the observer registration. Exceptions
                        // thrown later inside the callback are not caught here.
                        viewModel.menuLiveData.observe(
                            viewLifecycleOwner
                        ) { state ->
                            state?.let {
                                // Any non-null emission hides the spinner. Only a Success fills
                                // the menu, and every other state still adds the customer
                                // contacts, so the contact entries show up even when the request
                                // fails.
                                binding.progressBar.visibility = View.GONE
                                when (it) {
                                    is Resource.Success<*> -> {
                                        (it.data as CustomMenu).forEach { menuTtem ->
                                            val item = MenuItem2()
                                            item.title = menuTtem.title
                                            item.status = 1
                                            item.item_type = menuTtem.type
                                            item.url = menuTtem.url
                                            item.post_type = menuTtem.post_type
                                            item.childrens = toMenuItems(menuTtem.children)
                                            item.itemObject = menuTtem.`object`
                                            item.objectId = menuTtem.object_id
                                            item.isFont = false
                                            // Items are appended to the list created before the
                                            // request, and that list is then passed to sideMenu.
                                            menuItemsList.add(item)
                                        }
                                        sideMenu!!.setMenuItems(menuItemsList)
                                        //Show Customer Contacts
                                        showCustomerContacts()
                                    }

                                    else -> {
                                        //Show Customer Contacts
                                        showCustomerContacts()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                if (defaultData.theme?.app_settings?.menu?.menu_type == "custompro" || defaultData.theme?.app_settings?.menu?.menu_type == "custom_pro") {
                    // The locally configured primary menu is used only when primary_menu_status is
                    // exactly 1 and the list is non-empty. Otherwise only the secondary menu is
                    // loaded.
                    val hasPrimaryMenu =
                        defaultData.theme?.app_settings?.menu?.primary_menu_status == 1
                    val primary_menu = defaultData.theme?.app_settings?.menu?.primary_menu
                    if (hasPrimaryMenu && !primary_menu.isNullOrEmpty()) {
                        // Worked out over the whole primary_menu, disabled items included, and
                        // then shared with every top-level item and its descendants.
                        val isAllIconBlack = allIconsBlack(primary_menu)
                        for (menuItem in primary_menu) {
                            if (menuItem.status == 1) {
                                val item = MenuItem2()
                                item.icon = buildIconUrl(menuItem)
                                item.title = menuItem.item_name
                                item.status = menuItem.status
                                item.item_type = menuItem.item_type
                                item.url = menuItem.web_view_url
                                item.postId = menuItem.individual_selected_item_id
                                item.slug = menuItem.slug
                                item.rest_base = menuItem.rest_base
                                item.item_title = menuItem.item_title
                                item.post_type = menuItem.post_type
                                item.itemObject = menuItem.`object`
                                item.isIconColor = hasFlaticonColor(menuItem)
                                item.value = menuItem.value
                                item.isFont = true
                                var childrens = menuItem.children
                                if (childrens == null) {
                                    childrens = emptyList()
                                }
                                // On the slider path children are kept. They go through
                                // toProMenuItems, so disabled children are dropped and icons are
                                // built the same way as for top-level items.
                                item.childrens = toProMenuItems(childrens, isAllIconBlack)
                                item.isAllIconBlack = isAllIconBlack
                                menuItemsList.add(item)
                            }
                        }
                        // Only stored here. The slider receives these items when loadSecondaryMenu
                        // calls setMenuItems.
                        amsComposeMenuValue.primaryMenuItems = menuItemsList
                        //Load Secondary Menu
                        loadSecondaryMenu(defaultData.theme?.app_settings?.menu!!)
                    } else {
                        //Load Secondary Menu
                        loadSecondaryMenu(defaultData.theme?.app_settings?.menu!!)
                    }
                } else {
                    // The primary items come from the endpoint only when primary_menu_status is 1.
                    // Otherwise the slider shows just the secondary menu.
                    if (defaultData.theme?.app_settings?.menu?.primary_menu_status == 1) {
                        binding.progressBar.visibility = View.VISIBLE
                        val apiUrl = defaultData.api_version_info?.api_ams_wc_get_menu?.apiUrl
                        viewModel.loadPrimaryMenuData(
                            apiUrl!!,
                            defaultData.theme?.app_settings?.menu?.default_menus?.toString()!!.replace(
                                "[",
                                ""
                            ).replace(
                                "]", ""
                            )
                        )
                        try {
                            viewModel.menuLiveData.observe(
                                viewLifecycleOwner
                            ) { state ->
                                state?.let {
                                    // Each outcome ends in loadSecondaryMenu, because that is the
                                    // step that pushes both lists to the slider. Without it, a
                                    // failed primary request would leave the slider with no items
                                    // at all.
                                    binding.progressBar.visibility = View.GONE
                                    when (it) {
                                        is Resource.Success<*> -> {
                                            (it.data as CustomMenu).forEach { menuTtem ->
                                                val item = MenuItem2()
                                                item.title = menuTtem.title
                                                item.status = 1
                                                item.item_type = menuTtem.type
                                                item.url = menuTtem.url
                                                item.post_type = menuTtem.post_type
                                                item.childrens = toMenuItems(menuTtem.children)
                                                item.itemObject = menuTtem.`object`
                                                item.objectId = menuTtem.object_id
                                                item.isFont = false
                                                menuItemsList.add(item)
                                            }
                                            // Same conversion as the legacy endpoint path, but the
                                            // result goes into the shared MenuState instead of
                                            // being set on the view directly.
                                            amsComposeMenuValue.primaryMenuItems = menuItemsList
                                            //Load Secondary Menu
                                            loadSecondaryMenu(defaultData.theme?.app_settings?.menu!!)
                                        }

                                        else -> {
                                            //Load Secondary Menu
                                            loadSecondaryMenu(defaultData.theme?.app_settings?.menu!!)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // Runs loadSecondaryMenu only when the menu settings exist. The sibling
                        // branches instead force-unwrap them.
                        defaultData.theme?.app_settings?.menu?.let {
                            loadSecondaryMenu(
                                it
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does work only for the slider menu. It copies style settings into amsComposeMenuValue and
     * passes that object to sliderMenu.
     */
    fun applyMenuStyle() {
        if (!usesLegacyMenu) {
            val s = amsComposeMenuValue
            // When settings are null, all styling is skipped, but the social links are still
            // filled and setMenuStyle is still called.
            val settings = defaultData.theme?.app_settings?.menu?.settings
            if (settings != null) {
                s.menuBackground = ThemeHelper.gradientFromAppData(settings.menu_bg_colour_object?.app_data)
                s.menuText = settings.menu_text
                s.menuBarType = settings.menu_bar_type
                s.isPreview = false
                // Single-colour fields take the first colour of the gradient built by ThemeHelper.
                // Because of the `?.`, they become null when that gradient has no colour list.
                s.menuBorderColor = ThemeHelper.gradientFromAppData(settings.menu_border_colour_object?.app_data).colors?.get(
                    0
                )
                s.menuTextColor = ThemeHelper.gradientFromAppData(settings.menu_text_colour_object?.app_data).colors?.get(
                    0
                )
                // The logo URL is joined with slashes from aws_url, user_id, app_id, the flaticon
                // icon directory and menu_logo. With an empty menu_logo the existing menuLogoUrl
                // is left as it is.
                if (settings.menu_logo.length > 0) {
                    s.menuLogoUrl =
                        "${defaultData.aws_url}/${defaultData.user_id}/${defaultData.app_id}/${defaultData.aws_directory?.icons?.flaticon}/${settings.menu_logo}"
                }
                s.primaryTextColor = ThemeHelper.gradientFromAppData(settings.primary_menu_text_color_object?.app_data).colors?.get(
                    0
                )
                s.primaryIconColor = ThemeHelper.gradientFromAppData(settings.primary_menu_icon_color_object?.app_data).colors?.get(
                    0
                )
                s.primaryGridBorderColor = ThemeHelper.gradientFromAppData(settings.primary_menu_grid_border_colour_object?.app_data).colors?.get(
                    0
                )
                s.primaryGridBackground =
                    ThemeHelper.gradientFromAppData(settings.primary_menu_grid_bg_colour_object?.app_data)
                s.primaryIconShape = settings.primary_menu_icon_shape
                // Each on/off flag is converted with AppHelpers.isOn instead of being compared
                // here.
                s.primaryShowGridLayout = AppHelpers.isOn(settings.primary_menu_show_grid_layout)
                s.primaryShowText = AppHelpers.isOn(settings.primary_menu_show_text)
                s.primaryShowIcons = AppHelpers.isOn(settings.primary_menu_show_icons)
                s.primaryGridColumn = settings.primary_menu_grid_column
                s.secondaryTextColor =
                    ThemeHelper.gradientFromAppData(settings.secondary_menu_text_color_object?.app_data).colors?.get(
                        0
                    )
                s.secondaryIconColor = ThemeHelper.gradientFromAppData(settings.secondary_menu_icon_color_object?.app_data).colors?.get(
                    0
                )
                s.secondaryGridBorderColor =
                    ThemeHelper.gradientFromAppData(settings.secondary_menu_grid_border_color_object?.app_data).colors?.get(
                        0
                    )
                s.secondaryGridBackground =
                    ThemeHelper.gradientFromAppData(settings.secondary_menu_grid_bg_color_object?.app_data)
                s.secondaryIconShape = settings.secondary_menu_icon_shape
                s.secondaryShowGridLayout = AppHelpers.isOn(settings.secondary_menu_show_grid_layout)
                s.secondaryShowText = AppHelpers.isOn(settings.secondary_menu_show_text)
                s.secondaryShowIcons = AppHelpers.isOn(settings.secondary_menu_show_icons)
                s.secondaryGridColumn = settings.secondary_menu_grid_column
                s.hapticOnTouch = AppHelpers.isOn(defaultData.theme?.app_settings?.menu?.settings?.enable_haptic_on_touch)
            }

            // Social links are collected only when social_menu_status is 1. Only items with status
            // 1 are kept, and they are ordered by SocialMenuComparator.
            val social = defaultData.theme?.app_settings?.menu?.social_menu_status
            if (social == 1) {
                val socialMenus = defaultData.theme?.app_settings?.menu?.social_menu?.filter { it.status == 1 }
                    ?.sortedWith(SocialMenuComparator<Any>())
                if (!socialMenus.isNullOrEmpty()) {
                    val linkList = ArrayList<SocialLink>()
                    for (social in socialMenus) {
                        // A null item_icon leaves iconLink null. When there is an icon but no
                        // default social icon path, iconLink becomes the empty string. Otherwise
                        // it is aws_url followed by that path and the icon name.
                        val iconLink = social.item_icon?.let { icon ->
                            defaultData.aws_directory?.socialIcon?.`default`?.let { iconPath ->
                                "${defaultData.aws_url}$iconPath${social.item_icon}"
                            } ?: ""
                        }
                        val link = social.item_value?.let { icon ->
                            if (icon.isNotEmpty() && !icon.startsWith("http")) {
                                "https://${social.item_value}"
                            } else {
                                icon
                            }
                        } ?: ""
                        val sl = SocialLink(iconLink, link)
                        linkList.add(sl)
                    }
                    s.socialLinks = linkList
                }
            }
            // `s` is the same object as amsComposeMenuValue, so the items stored in it later end
            // up in the state this call passes to the slider.
            sliderMenu!!.setMenuStyle(s)
        }
    }

    /**
     * The parameter named position is the tapped MenuItem2, not an index. item_type is compared
     * ignoring case, and a null type falls through to the tab/page branch.
     */
    override fun onMenuItemClick(position: MenuItem2) {
        Logger2.log(
            SideMenuFragment::class.java.name,
            "On Item Click"
        )
        val itemType = position.item_type ?: ""

        // The email, share and phone types do nothing when value is null. They use value as the
        // address, the text or the number.
        if (itemType.equals("email", true)) {
            if (position.value != null) {
                try {
                    val i = Intent(Intent.ACTION_SENDTO)
                    i.data = Uri.parse("mailto:" + position.value)
                    requireActivity().startActivity(i)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (itemType.equals("share", true)) {
            if (position.value != null) {
                // Shares the raw value as plain text through the system chooser.
                val subject = position.value!!
                ShareCompat.IntentBuilder(requireContext()).setType("text/plain").setText(subject)
                    .setChooserTitle("Share URL").startChooser()
            }
        } else if (itemType.equals("phone", true)) {
            // ACTION_DIAL only opens the dialer with the number filled in. A failure to start it
            // is printed and does not crash.
            if (position.value != null) {
                val number = Uri.parse("tel:" + position.value)
                val callIntent = Intent(Intent.ACTION_DIAL, number)
                try {
                    startActivity(callIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            //Open the item's tab, or its page if it has no tab
            val menuItem = CustomProMenus(
                status = position.status,
                item_name = position.title,
                item_type = position.item_type ?: "",
                web_view_url = position.url ?: "",
                slug = position.slug ?: "",
                rest_base = position.rest_base ?: "",
                value = "",
                `object` = position.itemObject ?: "",
                object_id = position.objectId ?: "",
                individual_selected_item_id = position.postId ?: "",
                item_title = position.item_title ?: "",
                item_position = position.position ?: "",
                post_type = position.post_type,
                isFont = position.isFont
            )
            // Casts the host to HomeActivity, so a tap from any other host throws
            // ClassCastException. The CustomProMenus built just above copies the item's fields
            // with "" in place of nulls and always sets value to "".
            val homeActivity = (requireActivity() as HomeActivity)
            val itemPosition = homeActivity.getTabPosition(menuItem.item_type, menuItem)
            Logger2.log(
                HomeActivity::class.java.name,
                "position of item is ------------$itemPosition"
            )
            // A tab position of -1 means HomeActivity found no matching tab. In that case a
            // fragment is built for the item and shown, and when createFragment returns null
            // nothing happens.
            if (itemPosition == -1) {
                try {
                    val fragment = homeActivity.createFragment(menuItem, false)
                    if (fragment != null) homeActivity.showFragment(fragment, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                homeActivity.selectTab(itemPosition)
            }
        }
    }

    /**
     * Looks up each required child by hand. id always holds the view currently being looked for,
     * so the exception names the first one that is missing. For example, if ams_side_menu is
     * absent, the exception names ams_side_menu.
     */
    override fun getViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): SideMenuBinding {
        val view = inflater.inflate(R.layout.fragment_menu, parent, false)
        var id = R.id.ams_new_side_menu
        val newSideMenu = ViewBindings.findChildViewById(view, R.id.ams_new_side_menu) as AMSNewSliderMenu?
        if (newSideMenu != null) {
            id = R.id.ams_side_menu
            val sideMenuView = ViewBindings.findChildViewById(view, R.id.ams_side_menu) as AMSSideMenuView?
            if (sideMenuView != null) {
                id = R.id.ams_side_sub_menu
                val subMenuView = ViewBindings.findChildViewById(view, R.id.ams_side_sub_menu) as AMSSubSideMenuView?
                if (subMenuView != null) {
                    id = R.id.progress_bar
                    val progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar) as ProgressBar?
                    if (progressBar != null) {
                        // The root of fragment_menu is cast to ConstraintLayout, so the layout's
                        // root must be one.
                        return SideMenuBinding(
                            view as ConstraintLayout,
                            newSideMenu,
                            sideMenuView,
                            subMenuView,
                            progressBar
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Every read of navigator runs createPresenter again, so each access gets a new
     * RepositoryDependencies.
     */
    override val navigator: RepositoryDependencies
        get() = createPresenter()

    /**
     * Combines the API built by ServiceLocator from disposables with the database and
     * networkManager into one dependencies object.
     */
    fun createPresenter(): RepositoryDependencies {
        return RepositoryDependencies(
            ServiceLocator.buildApi(disposables) as ApiInterface,
            database,
            networkManager
        )
    }

    /**
     * Registers this fragment with HomeActivity. When the host is not a HomeActivity, the cast
     * failure is printed and nothing else happens.
     */
    override fun attachToHome() {
        try {
            val homeActivity = requireActivity() as HomeActivity
            homeActivity.setSideMenuFragment(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens a mailto intent for the configured business email. If no activity can handle it, the
     * error is printed.
     */
    override fun emailBusiness() {
        try {
            val i = Intent(Intent.ACTION_SENDTO)
            i.data =
                Uri.parse("mailto:" + defaultData.theme?.app_settings?.customer_information?.business_email_value)
            requireActivity().startActivity(i)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shares share_app_value as plain text through the chooser. Unlike the other contact actions,
     * it has no try around it.
     */
    override fun shareApp() {
        ShareCompat.IntentBuilder(requireContext())
            .setType("text/plain")
            .setText(defaultData.theme?.app_settings?.customer_information?.share_app_value)
            .setChooserTitle("Share URL").startChooser()
    }

    /**
     * Opens the dialer with the configured business phone number. It dials only when the user
     * confirms, and a failure to start is printed.
     */
    override fun callBusiness() {
        val number =
            Uri.parse("tel:" + defaultData.theme?.app_settings?.customer_information?.business_phone_value)
        val callIntent = Intent(Intent.ACTION_DIAL, number)
        try {
            startActivity(callIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when AppUtils reports no network. Otherwise it opens AuthActivity with
     * FromStartUp set to false.
     */
    override fun openAuthScreen() {
        if (AppUtils.isNetworkAvailable(requireContext())) {
            val intent = Intent(requireActivity(), AuthActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean("FromStartUp", false)
            intent.putExtras(bundle)
            startActivity(intent)
        }

    }

    /**
     * Pushes a new secondary page fragment through HomeActivity, using the same showFragment call
     * as the menu-item fallback.
     */
    override fun openSecondaryPage() {
        (requireActivity() as HomeActivity).showFragment(SecondaryPageFragment(), true)
    }

    override fun openSupportPage() {
        (requireActivity() as HomeActivity).showFragment(SupportPageFragment(), true)
    }

    /**
     * Resolved through requireActivity, so it may only be read while the fragment is attached.
     */
    override val application: Application
        get() = getAppInstance()

    fun getAppInstance(): Application {
        return requireActivity().application
    }

    /**
     * Every branch ends by calling sliderMenu.setMenuItems with both lists from
     * amsComposeMenuValue, and on the remote branch this happens once the response arrives. The
     * primary items must therefore be stored before this runs.
     */
    fun loadSecondaryMenu(menu: Menu) {
        // Any status other than 1, null included, skips the secondary menu and just pushes
        // whatever lists are already in the state.
        if (menu.secondary_menu_status != null && menu.secondary_menu_status == 1) {
            // An empty or null secondary_menu_type means the locally configured secondary_menu.
            // Any other type loads default_secondary_menu from the endpoint.
            if (menu.secondary_menu_type.isNullOrEmpty()) {
                val menuItemsList = ArrayList<MenuItem2>()
                if (!menu.secondary_menu.isNullOrEmpty()) {
                    // The all-black check runs on the unfiltered list, and only then are the items
                    // without status 1 dropped.
                    val isAllIconBlack = allIconsBlack(menu.secondary_menu!!)
                    val filterMenu = menu.secondary_menu!!.filter { it.status == 1 }
                    for (menuItem in filterMenu) {
                        val item = MenuItem2()
                        item.icon = buildIconUrl(menuItem)
                        item.title = menuItem.item_name
                        item.status = menuItem.status
                        item.item_type = menuItem.item_type
                        item.url = menuItem.web_view_url
                        item.postId = menuItem.individual_selected_item_id
                        item.slug = menuItem.slug
                        item.rest_base = menuItem.rest_base
                        item.item_title = menuItem.item_title
                        item.post_type = menuItem.post_type
                        item.itemObject = menuItem.`object`
                        item.isFont = true
                        item.isIconColor = hasFlaticonColor(menuItem)
                        var childrens = menuItem.children
                        if (childrens == null) {
                            childrens = emptyList()
                        }
                        item.childrens = toProMenuItems(childrens, isAllIconBlack)
                        item.value = menuItem.value
                        item.isAllIconBlack = isAllIconBlack
                        menuItemsList.add(item)
                    }
                    amsComposeMenuValue.secondaryMenuItems = menuItemsList
                }
                // Also runs when secondary_menu is empty. In that case secondaryMenuItems keeps
                // whatever value MenuState already holds.
                sliderMenu!!.setMenuItems(amsComposeMenuValue.primaryMenuItems, amsComposeMenuValue.secondaryMenuItems)
            } else {
                // With no default secondary menu ids there is nothing to request, so the current
                // lists are pushed straight away.
                if (menu.default_secondary_menu.isNullOrEmpty()) {
                    sliderMenu!!.setMenuItems(amsComposeMenuValue.primaryMenuItems, amsComposeMenuValue.secondaryMenuItems)
                } else {
                    binding.progressBar.visibility = View.VISIBLE
                    val apiUrl = defaultData.api_version_info?.api_ams_wc_get_menu?.apiUrl
                    // The ids are turned into a string the same way as for the primary menu:
                    // toString with the brackets stripped. This uses refreshedMenuLiveData, a
                    // separate live data from the primary menuLiveData, so the two requests do not
                    // share an observer.
                    viewModel.loadSecondaryMenuData(
                        apiUrl!!,
                        menu.default_secondary_menu.toString().replace(
                            "[",
                            ""
                        ).replace(
                            "]", ""
                        )
                    )
                    try {
                        // Every non-null emission hides the spinner and pushes both lists. A
                        // Success first replaces secondaryMenuItems with the converted endpoint
                        // items.
                        viewModel.refreshedMenuLiveData.observe(viewLifecycleOwner) { state ->
                            state?.let {
                                binding.progressBar.visibility = View.GONE
                                when (it) {
                                    is Resource.Success<*> -> {
                                        val menuItemsList = ArrayList<MenuItem2>()
                                        val menuItems = (it.data as CustomMenu)
                                        for (menuTtem in menuItems) {
                                            val item = MenuItem2()
                                            item.title = menuTtem.title
                                            item.status = 1
                                            item.item_type = menuTtem.type
                                            item.url = menuTtem.url
                                            item.post_type = menuTtem.post_type
                                            item.childrens = toMenuItems(menuTtem.children)
                                            item.itemObject = menuTtem.`object`
                                            item.objectId = menuTtem.object_id
                                            item.isFont = false
                                            menuItemsList.add(item)
                                        }
                                        amsComposeMenuValue.secondaryMenuItems = menuItemsList
                                        sliderMenu!!.setMenuItems(amsComposeMenuValue.primaryMenuItems, amsComposeMenuValue.secondaryMenuItems)
                                    }

                                    else -> {
                                        sliderMenu!!.setMenuItems(amsComposeMenuValue.primaryMenuItems, amsComposeMenuValue.secondaryMenuItems)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // When registering the observer throws, the slider still receives the
                        // lists that are already available.
                        sliderMenu!!.setMenuItems(amsComposeMenuValue.primaryMenuItems, amsComposeMenuValue.secondaryMenuItems)
                    }
                }
            }
        } else {
            sliderMenu!!.setMenuItems(amsComposeMenuValue.primaryMenuItems, amsComposeMenuValue.secondaryMenuItems)
        }
    }

    /**
     * Adds up to three contact entries to the legacy sideMenu only. Nothing is added unless
     * customer_information is present and enable_customer_information_bool is 1.
     */
    fun showCustomerContacts() {
        val app_settings = defaultData.theme?.app_settings
        val customerInformation = app_settings?.customer_information
        val enableCustomerContactInfo =
            customerInformation?.enable_customer_information_bool == 1

        if (customerInformation != null && enableCustomerContactInfo) {
            // Icon URLs are aws_url/user_id/app_id/icons/ followed by the icon name. An empty icon
            // name gives "" instead of a URL. The icon names are force-unwrapped, so a null one
            // throws.
            val iconPath =
                "${defaultData.aws_url}/${defaultData.user_id}/${defaultData.app_id}/icons/"

            val businessEmail = if (customerInformation.business_email_icon!!.isNotEmpty()) {
                "$iconPath${customerInformation.business_email_icon}"
            } else {
                ""
            }

            val businessPhone = if (customerInformation.business_phone_icon!!.isNotEmpty()) {
                "$iconPath${customerInformation.business_phone_icon}"
            } else {
                ""
            }

            val shareApp = if (customerInformation.share_app_icon!!.isNotEmpty()) {
                "$iconPath${customerInformation.share_app_icon}"
            } else {
                ""
            }
            //Email Business
            if (customerInformation.enable_business_email_bool == 1) {
                // Only the exact value "black" marks the icon as black. Any other or null colour
                // gives false.
                val isBlackIcon = if (customerInformation.business_email_iconcolor == "black") {
                    true
                } else false
                // Each entry needs its enable flag to be 1 and a non-empty value. The title is
                // force-unwrapped when the entry is added.
                var isValidBusinessEmailValue =
                    !customerInformation.business_email_value.isNullOrEmpty()
                if (isValidBusinessEmailValue) {
                    sideMenu!!.addBusinessEmail(
                        customerInformation.business_email_title!!,
                        businessEmail,
                        isBlackIcon
                    )
                }
            }
            //Phone Business
            if (customerInformation.enable_business_phone_bool == 1) {
                val isBlackIcon = if (customerInformation.business_phone_iconcolor == "black") {
                    true
                } else false
                val isValidBusinessPhoneValue =
                    !customerInformation.business_phone_value.isNullOrEmpty()
                if (isValidBusinessPhoneValue) {
                    sideMenu!!.addBusinessPhone(
                        customerInformation.business_phone_title!!,
                        businessPhone,
                        isBlackIcon
                    )
                }
            }

            //Share App
            if (customerInformation.enable_share_app_bool == 1) {
                val isBlackIcon = if (customerInformation.share_app_iconcolor == "black") {
                    true
                } else false
                val isValidShareAppValue = !customerInformation.share_app_value.isNullOrEmpty()
                if (isValidShareAppValue) {
                    sideMenu!!.addShareApp(
                        customerInformation.share_app_title!!,
                        shareApp,
                        isBlackIcon
                    )
                }
            }
        }
    }

    /**
     * Shows the sub-menu view and re-reads it from the binding. It sets the title, using "" for a
     * null title, then passes the item, state and next flag through, and makes this fragment its
     * listener.
     */
    override fun showSubMenu(item: MenuItem2, menu: MenuState, next: Boolean) {
        binding.amsSideSubMenu.visibility = View.VISIBLE
        subSideMenu = binding.amsSideSubMenu
        subSideMenu?.setTitleName(item.title ?: "")
        subSideMenu?.setSubMenu(item, menu, next)
        subSideMenu?.setAMSSideSubMenuListener(this)
    }

    /**
     * Only hides the sub-menu view. Its content and listener are left in place and replaced on the
     * next showSubMenu.
     */
    override fun hideSubMenu() {
        binding.amsSideSubMenu.visibility = View.GONE
    }
}
