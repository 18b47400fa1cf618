/*
 * Shows a checkout address screen that renders billing and shipping addresses through a Compose
 * view, using defaults, settings, login and profile data cached by ApiData. On view creation it
 * reads navigation arguments and sets up the title bar. When opened from the cart, it works out
 * from the account settings which account options to offer. It renders addresses from the cached
 * profile or from locally stored copies, requests a fresh profile when logged in, and re-renders
 * when that result or the shared checkout view model's busy, error or success flags change. It
 * also filters the stored country list by the allowed and ship-to settings and saves both results.
 * Losing the network swaps the content for a no-internet image, and regaining it fetches the
 * profile again.
 */
package app.product

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.countries.CountryDataItem
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.login.LoginData
import app.obtanix.android.network.models.settings.SettingsData
import app.obtanix.android.network.models.userProfile.Billing
import app.obtanix.android.network.models.userProfile.Shipping
import app.base.BaseFragment
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import databinding.FragmentAddressComposeBinding
import app.state.ServiceLocator
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.network.ApiInterface as ApiService
import app.network.Resource
import app.repository.AddressRepository
import app.language.AppTheme
import app.language.ThemeColors
import q6.AppUtils as NetworkUtils
import app.viewmodel.CheckoutAddressViewModel
import app.viewmodel.AddressViewModel

/**
 * Its view model, binding and repository types come from the base class type arguments, and it
 * supplies the binding, repository and view model class through the overrides below.
 */
class AddressFragment : BaseFragment<AddressViewModel, FragmentAddressComposeBinding, AddressRepository>() {

    /**
     * Taken from the "from_cart_screen" argument; it picks the "select address" title and turns on
     * the account option logic in onViewCreated.
     */
    var fromCartScreen = false
    /**
     * Taken from the "hide_bottom_bar" argument; when true, the activity is notified on creation
     * and again on either back path.
     */
    var hideBottomBar = false
    /**
     * These three flags are assigned only when the screen is opened from the cart; otherwise they
     * keep their false defaults.
     */
    var showLoginPrompt = false
    var showGuestCheckout = false
    var signupFromCheckout = false
    /**
     * Last known profile addresses, used as the fallback whenever no locally stored address is
     * found.
     */
    var billingAddress: Billing? = null
    var shippingAddress: Shipping? = null
    /**
     * Assigned at the start of onViewCreated; calling fetchUserProfile before then throws because
     * a lateinit property is read before assignment.
     */
    lateinit var defaultData: DefaultData
    /**
     * Loaded only when the "isLoggedIn" preference is true, so it being non-null is what lets
     * fetchUserProfile send a request.
     */
    private var loginData: LoginData? = null
    private var settingsData: SettingsData? = null

    /**
     * Scoped to the activity, so other fragments in the same activity share this instance and its
     * flags.
     */
    val checkoutViewModel: CheckoutAddressViewModel by activityViewModels()

    /**
     * These theme colours are evaluated once, when the fragment object is constructed, from the
     * theme mode at that moment.
     */
    val cardColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey30 else ThemeColors.grey249
    private val hintColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey222 else ThemeColors.white
    val borderColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey65 else ThemeColors.grey235
    val fieldColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.white else ThemeColors.grey31
    val buttonColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey128 else ThemeColors.grey161
    val dividerColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey82 else ThemeColors.grey176

    /**
     * Does nothing when no login data is loaded. The header joins the token type and access token
     * with a space, for example "Bearer abc123". The !! throws if the profile endpoint URL is
     * missing from the default data. The result arrives through userProfileLiveData.
     */
    fun fetchUserProfile() {
        loginData?.let {
            val vm = viewModel
            val url = defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
            val token = "${it.token_type} ${it.access_token}"

            vm.getUserProfile(url, token)
        }
    }

    /**
     * Each call replaces the whole Compose content with new billing and shipping values. The
     * fragment itself is passed so the content can reach its public fields and methods.
     */
    fun updateAddressCompose(billing: Billing?, shipping: Shipping?) {
        binding.amsComposeView.setContent {
            BillingShippingContent(
                billing = billing,
                shipping = shipping,
                fragment = this
            ).Content()
        }
    }

    /**
     * requireActivity throws if the fragment is not attached when this is read.
     */
    override val application: Application get() = requireActivity().application

    /** Opens the next checkout step or an address form over this screen. */
    fun openFragment(fragment: androidx.fragment.app.Fragment) = showFragment(fragment)

    /**
     * Passing false to inflate leaves attaching the root view to the container to the caller.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAddressComposeBinding {
        return FragmentAddressComposeBinding.inflate(inflater, container, false)
    }

    /**
     * A getter, not a stored value, so each read builds a new repository around a service from
     * ServiceLocator tied to this fragment's disposables.
     */
    override val navigator: AddressRepository get() =
        AddressRepository(ServiceLocator.create(disposables) as ApiService)

    override fun getViewModelClass(): Class<AddressViewModel> = AddressViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ================= Stored data =================

        if (ApiData.instance == null) {
            // ApiData.instance is created on demand, and the same guard comes before each ApiData
            // call below.
            ApiData.instance = ApiData()
        }

        // Must be loaded before fetchUserProfile and the cart logic below read it.
        defaultData = ApiData.loadDefaultData(requireContext())
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        settingsData = ApiData.loadSettingsData(requireContext())
        // Login state comes from the "isLoggedIn" flag in the "CMS_SHARED_PREFERENCES" file and
        // defaults to false when unset. The same read is repeated wherever login state is needed
        // below.
        if (requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("isLoggedIn", false)
        ) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            loginData = ApiData.loadLoginData(requireContext())
        }

        // ================= Views =================

        binding.run {
            mainLayout.setBackgroundColor(ThemeColors.getBackgroundColor().toArgb())

            ivNoInternet.setImageResource(ThemeColors.getNoInternetImage())

            // Parse navigation arguments
            arguments?.let {
                // getBoolean returns false for a missing key, so a missing argument means not from
                // the cart.
                this@AddressFragment.fromCartScreen = it.getBoolean("from_cart_screen")
                this@AddressFragment.hideBottomBar = it.getBoolean("hide_bottom_bar", false)
            }

            if (hideBottomBar) {
                // Paired with notifyActivityRefresh on both the title bar back button and
                // onBackHandled.
                notifyActivity(requireContext())
            }

            amsTitleBar.run {
                setTitleBarStaticHeading(
                    getString(
                        if (fromCartScreen) R.string.select_address else R.string.address
                    )
                )
                setLeftButton(AMSTitleBar.LeftButton.BACK)
                this.setTitleBarListener(object : TitleBarListener {
                    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
                        if (hideBottomBar) {
                            notifyActivityRefresh(requireContext())
                        }
                        // Back handling itself is left to the base class's setTitleBarButton.
                        this@AddressFragment.setTitleBarButton(button, this@AddressFragment)
                    }

                    override fun onSearchClose() {
                        // Not used but required.
                    }

                    override fun onSearchClick() {
                        // Not used but required.
                    }

                    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
                        // Not used but required.
                    }

                    override fun onSearchTextChanged(textValue: String) {
                        // Not used but required.
                    }
                })
            }

            // ================= Logic Block =================

            if (fromCartScreen) {
                // Each flag is true only when its account setting is present with value "yes". Any
                // other value, a missing entry or null account_settings leaves it false.
                var woocommerce_enable_guest_checkout = false
                var woocommerce_enable_checkout_login_reminder = false
                var woocommerce_enable_signup_and_login_from_checkout = false

                defaultData.account_settings?.forEach {
                    when (it.id) {
                        "woocommerce_enable_guest_checkout" -> {
                            woocommerce_enable_guest_checkout = it.value == "yes"
                        }
                        "woocommerce_enable_checkout_login_reminder" -> {
                            woocommerce_enable_checkout_login_reminder = it.value == "yes"
                        }
                        "woocommerce_enable_signup_and_login_from_checkout" -> {
                            woocommerce_enable_signup_and_login_from_checkout = it.value == "yes"
                        }
                    }
                }

                // Guest checkout and signup from checkout decide which account options are offered
                var guestWithSignup = false
                var signupEnabled = false
                var signupWithoutGuest = false

                // The first matching branch wins. With reminder, guest and signup all on, or with
                // only guest and signup on, both guestWithSignup and signupEnabled become true.
                // Reminder plus guest without signup sets nothing. Signup without guest sets
                // signupEnabled and signupWithoutGuest. Any other mix matches no branch, so all
                // three stay false.
                when {
                    woocommerce_enable_checkout_login_reminder && woocommerce_enable_guest_checkout && woocommerce_enable_signup_and_login_from_checkout -> {
                        guestWithSignup = true
                        signupEnabled = true
                    }
                    woocommerce_enable_checkout_login_reminder && woocommerce_enable_guest_checkout -> {
                        // Nothing to show
                    }
                    woocommerce_enable_guest_checkout && woocommerce_enable_signup_and_login_from_checkout -> {
                        guestWithSignup = true
                        signupEnabled = true
                    }
                    !woocommerce_enable_guest_checkout && woocommerce_enable_signup_and_login_from_checkout -> {
                        signupEnabled = true
                        signupWithoutGuest = true
                    }
                }

                // True only for a logged-out user when signup from checkout is on and guest
                // checkout is off.
                checkoutViewModel.updatedFlag.setValue(
                    !this@AddressFragment.requireContext()
                        .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .getBoolean("isLoggedIn", false) && signupWithoutGuest
                )

                // True when the setting equals 1. The !! throws if any link in the theme,
                // app_settings or checkout_settings chain, or the setting itself, is null.
                val showUpdateProfileToggle =
                    defaultData.theme?.app_settings?.checkout_settings?.show_update_profile_toggle_on_checkout?.let { it == 1 }!!

                // Only guestWithSignup and logged in: all three flags are false. With the
                // update-profile toggle also on, guest checkout and signup become true. Logged
                // out: only the login prompt and signup are shown, because guestWithSignup is set
                // only together with signupEnabled. Toggle alone: logged out clears all three,
                // logged in shows guest and signup.
                if (guestWithSignup || showUpdateProfileToggle) {
                    if (guestWithSignup) {
                        if (requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                                .getBoolean("isLoggedIn", false)
                        ) {
                            showLoginPrompt = false
                            showGuestCheckout = false
                            signupFromCheckout = false
                            if (showUpdateProfileToggle) {
                                showGuestCheckout = true
                                signupFromCheckout = true
                            }
                        } else {
                            showLoginPrompt = true
                            showGuestCheckout = false
                            signupFromCheckout = signupEnabled
                        }
                    } else {
                        if (!requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                                .getBoolean("isLoggedIn", false)
                        ) {
                            showLoginPrompt = false
                            showGuestCheckout = false
                            signupFromCheckout = false
                        } else {
                            showLoginPrompt = false
                            showGuestCheckout = true
                            signupFromCheckout = true
                        }
                    }
                } else {
                    // signupFromCheckout is not touched here, so it keeps its earlier value, false
                    // by default.
                    showLoginPrompt = false
                    showGuestCheckout = false
                }
            }

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // The cached profile from an earlier session, or null if none was saved.
            val data = ApiData.loadUserProfileData(requireContext())

            if (loginData != null) { fetchUserProfile() }

            // With no cached profile and a logged-out user, locally stored addresses are shown
            // first, falling back to the fields. Otherwise the cached profile is shown, and if a
            // logged-in user has no cached profile yet, null addresses are rendered until the
            // fetch returns.
            if (data==null && !requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false) ){

                // Locally stored addresses, falling back to the current ones
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val localBillingData = ApiData.loadLocalBillingData(requireContext()) ?: billingAddress
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val localShippingData = ApiData.loadLocalShippingData(requireContext()) ?: shippingAddress

                updateAddressCompose(localBillingData, localShippingData)
            } else  {
                billingAddress = data?.billing
                shippingAddress = data?.shipping

                updateAddressCompose(data?.billing, data?.shipping)
            }

            // The emitted value is ignored; each emission re-reads the cached profile and stops if
            // there is none. Local copies take priority for display, and the fields are replaced
            // with profile addresses only where no local copy exists.
            checkoutViewModel.busyFlag.observe(viewLifecycleOwner) { isBusy ->
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val data = ApiData.loadUserProfileData(requireContext())
                data?:return@observe
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val localBillingData = ApiData.loadLocalBillingData(requireContext())
                if(localBillingData==null) billingAddress = data.billing
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val localShippingData = ApiData.loadLocalShippingData(requireContext())
                if(localShippingData==null) shippingAddress = data.shipping
                updateAddressCompose(localBillingData ?: data.billing, localShippingData ?: data.shipping)
            }

            if (settingsData != null) {
                // Stays an empty list if the allowed-countries mode matches no branch, or if
                // "all_except" has no matching except setting.
                var country_data = ArrayList<CountryDataItem>()
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                // The full stored country list. The "all_except" branch removes entries from this
                // same list in place, so the shipping section below sees the reduced list.
                var countriesArray = ApiData.loadAllCountries(requireContext()) as ArrayList<CountryDataItem>

                // Only the first setting with this id is used. "specific" keeps either a list of
                // codes or a single code. For example, ["US","CA"] keeps those two, while the
                // string "US" keeps only US.
                val allowedCountries = settingsData!!.filter { it.id == "woocommerce_allowed_countries" }
                // Filled only by the shipping section below when its specific ship-to setting is a
                // single string.
                var specificShipToCountry = ""
                if (allowedCountries.isNotEmpty()) {
                    when (allowedCountries.first().value.toString()) {
                        "specific" -> {
                            val specificAllowed =
                                settingsData!!.filter { it.id == "woocommerce_specific_allowed_countries" }
                            var specificCodes = ArrayList<String>()
                            val specificCode: String
                            if (specificAllowed.isNotEmpty()) {
                                val value = specificAllowed.first().value
                                if (value is String) {
                                    specificCode = value
                                } else {
                                    if (value is ArrayList<*>) {
                                        specificCodes = value as ArrayList<String>
                                    }
                                    specificCode = ""
                                }
                            } else {
                                specificCode = ""
                            }
                            country_data = if (specificCodes.isNotEmpty()) {
                                countriesArray.filterTo(ArrayList()) { specificCodes.contains(it.code) }
                            } else {
                                countriesArray.filterTo(ArrayList()) { it.code == specificCode }
                            }
                        }
                        "all_except" -> {
                            val allExcept = settingsData!!.filter { it.id == "woocommerce_all_except_countries" }
                            var exceptCode = ""
                            var exceptCodes = ArrayList<String>()
                            if (allExcept.isNotEmpty()) {
                                val value = allExcept.first().value
                                if (value is String) {
                                    exceptCode = value
                                } else if (value is List<*>) {
                                    // Any list is cast to ArrayList here, while the "specific"
                                    // branch above accepts only a value that is already an
                                    // ArrayList.
                                    exceptCodes = value as ArrayList<String>
                                }
                                if (exceptCodes.isNotEmpty()) {
                                    for (code in exceptCodes) {
                                        countriesArray.removeAll { it.code == code }
                                    }
                                } else {
                                    countriesArray.removeAll { it.code == exceptCode }
                                }
                                country_data = countriesArray
                            }
                        }
                        "all" -> {
                            country_data = countriesArray
                        }
                    }
                } else {
                    country_data = countriesArray
                }

                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                // The allowed list is saved before the shipping section runs, so later
                // reassignments of country_data do not change what is stored here.
                ApiData.saveAllCountries(requireContext(), country_data)


                /// shipping

                var country_ship = ArrayList<CountryDataItem>()
                // Set only when the ship-to mode is "disabled", in which case country_ship stays
                // empty.
                var isDisabled = false

                // "all" ships to countriesArray, which may already be reduced by "all_except".
                // "specific" filters countriesArray by the ship-to codes or single code. Any other
                // value, an empty value or a missing setting ships to the allowed list.
                val shipToCountries = settingsData!!.filter { it.id == "woocommerce_ship_to_countries" }
                if (shipToCountries.isNotEmpty()) {
                    val value = shipToCountries.first().value
                    if (value != "") {
                        if (value == "all") {
                            country_ship = countriesArray
                        } else if (value == "disabled") {
                            isDisabled = true
                        } else {
                            if (value == "specific") {
                                val specificShipTo =
                                    settingsData!!.filter { it.id == "woocommerce_specific_ship_to_countries" }
                                var shipCodes = ArrayList<String>()
                                if (specificShipTo.isNotEmpty()) {
                                    val shipValue = specificShipTo.first().value
                                    if (shipValue is String) {
                                        specificShipToCountry = shipValue
                                    } else if (shipValue is ArrayList<*>) {
                                        shipCodes = specificShipTo.first().value as ArrayList<String>
                                    }
                                }
                                if (shipCodes.isNotEmpty()) {
                                    countriesArray = countriesArray.filterTo(ArrayList()) { shipCodes.contains(it.code) }
                                } else {
                                    country_data = countriesArray.filterTo(ArrayList()) { it.code == specificShipToCountry }
                                    countriesArray = country_data
                                }
                            } else {
                                countriesArray = country_data
                            }
                            country_ship = countriesArray
                        }
                    } else {
                        countriesArray = country_data
                        country_ship = countriesArray
                    }
                } else {
                    countriesArray = country_data
                    country_ship = countriesArray
                }

                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                // Records whether shipping is disabled on the shared ApiData instance.
                ApiData.instance!!.pendingRefresh = isDisabled
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                // The saved shipping list is copied into a new list of Any? before saving.
                ApiData.saveShippingCountries(requireContext(), ArrayList<Any?>(country_ship))

            }

            // Observe the user profile result
            viewModel.userProfileLiveData.observe(viewLifecycleOwner) { stateView ->
                when (stateView) {
                    is Resource.Success -> {
                        // On success the profile is cached as JSON, the fields take its addresses,
                        // the local address entries are removed, and the screen is redrawn with
                        // the fresh addresses.
                        val profileData = stateView.value

                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        ApiData.saveUserProfileData(
                            requireContext(),
                            Gson().toJson(profileData)
                        )

                        billingAddress = profileData.billing
                        shippingAddress = profileData.shipping

                        // apply writes these removals asynchronously, after the profile itself has
                        // been saved above.
                        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                            .remove("local_billing_data").apply()
                        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                            .remove("local_shipping_data").apply()

                        updateAddressCompose(billingAddress, shippingAddress)
                    }

                    is Resource.ApiError -> {}
                    // An API error or a null state leaves the current display unchanged.
                    null -> {}
                }
            }

            // The emitted value is ignored; locally stored addresses are shown when present,
            // otherwise the last known profile addresses.
            checkoutViewModel.errorFlag.observe(viewLifecycleOwner) { isError ->
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val localBillingData = ApiData.loadLocalBillingData(requireContext())
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val localShippingData = ApiData.loadLocalShippingData(requireContext())

                updateAddressCompose(localBillingData ?: billingAddress, localShippingData ?: shippingAddress)
            }

            // Same redraw as the error observer: local copies first, then the fields.
            checkoutViewModel.successFlag.observe(viewLifecycleOwner) { isSuccess ->
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val localBillingData = ApiData.loadLocalBillingData(requireContext())
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val localShippingData = ApiData.loadLocalShippingData(requireContext())

                updateAddressCompose(localBillingData ?: billingAddress, localShippingData ?: shippingAddress)
            }

            // Connectivity is checked once here. Later changes arrive through onNetworkAvailable
            // and onNetworkLost.
            if (!NetworkUtils.isNetworkAvailable(requireContext())) {
                onNetworkLost()
            }
        }
    }

    /**
     * Brings the address content back and requests the profile again; the request does nothing for
     * a logged-out user.
     */
    override fun onNetworkAvailable() {
        binding.run {
            ivNoInternet.visibility = View.GONE
            amsComposeView.visibility = View.VISIBLE
            fetchUserProfile()
        }
    }

    /**
     * Hides the address content behind the no-internet image without clearing any loaded data.
     */
    override fun onNetworkLost() {
        binding.run {
            ivNoInternet.visibility = View.VISIBLE
            amsComposeView.visibility = View.GONE
        }
    }

    /**
     * Gives the system back action the same activity refresh that the title bar back button sends.
     */
    override fun onBackHandled() {
        if (hideBottomBar) {
            notifyActivityRefresh(requireContext())
        }
    }
}

/** The address picker that the in-app purchase flows open before an order is the address screen. */
typealias AddressSelectionFragment = AddressFragment
