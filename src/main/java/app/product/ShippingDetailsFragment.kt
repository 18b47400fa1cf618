/*
 * Collects a shipping address during checkout or profile editing and either saves it to the user's
 * profile or stores it locally and moves on to the address step. onViewCreated loads cached
 * default, login and country data from the ApiData singleton, reads navigation flags from the
 * arguments, wires the title bar, observes the profile-update result and renders a Compose billing
 * form whose style comes from the default data. Submitting the form calls saveShippingDetails.
 * That method builds the lateinit shippingDetails from manual entry or stored billing data, then
 * routes to updateUserProfile or proceedToCheckout. Both of those read shippingDetails, so they
 * may only run after it has been assigned. The profile request's outcome returns asynchronously
 * through the userProfileResult observer, which persists the profile and closes the fragment.
 */
package app.product

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.viewbinding.ViewBindings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import com.obvomex.baselibrary.composeview.AmsComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.network.ApiInterface
import app.network.Resource
import app.base.BaseFragment
import app.base.BaseRepository
import app.databinding.ShippingDetailsBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.countries.CountryDataItem
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.login.LoginData
import app.obtanix.android.network.models.userProfile.Shipping
import app.obtanix.android.ui.activities.HomeActivity
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.ThemeColors
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.state.ServiceLocator as ApiClient
import app.repository.ProductDetailsApiRepository
import logging.Logger2
import app.viewmodel.CheckoutAddressViewModel
import app.viewmodel.ShippingViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * The binding is typed as ViewBinding, so every use casts it to ShippingDetailsBinding, which is
 * what getViewBinding actually builds.
 */
class ShippingDetailsFragment : BaseFragment<ShippingViewModel, ViewBinding, BaseRepository>() {
    /**
     * Scoped to the activity, so busyFlag and successFlag set here are seen by any other fragment
     * of the same activity that observes this view model.
     */
    private val checkoutViewModel: CheckoutAddressViewModel by activityViewModels()

    /**
     * When true, the form prefill prefers locally saved billing data and hides the submit button.
     * Saving then goes through the checkout routing in saveShippingDetails instead of straight to
     * the profile update.
     */
    private var fromCartScreen = false
    /**
     * When true, leaving this screen by either back path calls notifyActivityRefresh first.
     */
    private var hideBottomBar = false
    /**
     * Assigned only in saveShippingDetails. updateUserProfile and proceedToCheckout read it, and
     * saveShippingDetails checks isInitialized before calling either of them.
     */
    private lateinit var shippingDetails: Shipping
    /**
     * Selects the branch of saveShippingDetails that builds the address from the submitted values
     * and maps country and state names to codes. Otherwise the address comes from stored data.
     */
    internal var useManualEntry = false
    private var updateProfileInCheckout = false
    /**
     * For a logged-in user arriving from the cart, true sends the address to the profile API
     * rather than directly to checkout.
     */
    var radioDefaultSelection = false
    /**
     * In proceedToCheckout, true returns to the previous screen with successFlag set instead of
     * opening AddressFragment.
     */
    private var isEditAddress = false
    /**
     * Supplies checkout_form_fields, which picks the form layout, and the profile-update endpoint
     * used by updateUserProfile.
     */
    private lateinit var defaultData: DefaultData
    /**
     * Null means no stored login. Then the prefill uses local billing data and updateUserProfile
     * does nothing.
     */
    private var loginData: LoginData? = null
    /**
     * Only read by the manual-entry branch of saveShippingDetails, to turn typed country and state
     * names into codes.
     */
    private lateinit var mainCountriesList: ArrayList<CountryDataItem>

    /**
     * Painted on the root view, the Compose column and the list, so all three match.
     */
    private val backgroundColor = ThemeColors.getDividerBackground()

    private val themeColor =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) {
            ThemeColors.grey128
        } else {
            ThemeColors.grey161
        }

    // Unified Colors
    private val primaryColor = ThemeColors.pickByTheme(ThemeColors.white, ThemeColors.grey26)

    internal val accentColor = ThemeColors.pickByTheme(ThemeColors.grey128, ThemeColors.grey161)
    private val secondaryColor =
        ThemeColors.pickByTheme(
            ThemeColors.white,
            ThemeColors.black
        )
    private val surfaceColor = ThemeColors.getDividerBackground()
    private val borderColor = ThemeColors.pickByTheme(ThemeColors.grey65, ThemeColors.grey222)
    private val dividerColor = ThemeColors.pickByTheme(ThemeColors.black, ThemeColors.white)

    /**
     * Taken from the hosting activity; requireActivity throws if the fragment is not attached.
     */
    override val application: Application get() {
        return requireActivity().application
    }

    /**
     * Inflates the layout and looks up the four required children in order, stopping at the first
     * one that is missing. id always holds the lookup in progress, so the exception names the
     * missing view. For example, if the compose view is found but the title bar is not, id is
     * ams_title_bar and the message reports that resource name.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_shipping_details_compose, container, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var id = R.id.ams_compose_view
        val amsComposeView = ViewBindings.findChildViewById(view, R.id.ams_compose_view) as AmsComposeView?
        if (amsComposeView != null) {
            id = R.id.ams_title_bar
            val amsTitleBar = ViewBindings.findChildViewById(view, R.id.ams_title_bar) as AMSTitleBar?
            if (amsTitleBar != null) {
                id = R.id.iv_no_internet
                val ivNoInternet = ViewBindings.findChildViewById(view, R.id.iv_no_internet) as ImageView?
                if (ivNoInternet != null) {
                    id = R.id.progress_bar
                    val progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar) as ProgressBar?
                    if (progressBar != null) {
                        // The layout root must be a RelativeLayout. It is passed both as the
                        // binding root and as its own root field.
                        val rootLayout = view as RelativeLayout
                        return ShippingDetailsBinding(
                            rootLayout,
                            amsComposeView,
                            amsTitleBar,
                            ivNoInternet,
                            progressBar,
                            rootLayout
                        )
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Each access builds a new ShippingRepository around an ApiInterface created with this
     * fragment's disposables.
     */
    override val navigator: BaseRepository get() {
        return app.repository.ShippingRepository((ApiClient.create(disposables) as ApiInterface))
    }

    override fun getViewModelClass(): Class<ShippingViewModel> {
        return ShippingViewModel::class.java
    }

    /**
     * defaultData and loginData are loaded before the Compose content is set, because the form
     * selection and its prefill read them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ApiData singleton is created on demand before each access; the same guard precedes
        // every use in this class.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.instance!!.loadDefaultData(requireContext())
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        loginData = ApiData.instance!!.loadLoginData(requireContext())
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        ApiData.instance!!.loadSettingsData(requireContext())
        // With no arguments, every flag keeps its false default.
        arguments?.let { args ->
            fromCartScreen = args.getBoolean("from_cart_screen", false)
            hideBottomBar = args.getBoolean("hide_bottom_bar", false)
            updateProfileInCheckout = args.getBoolean("update_profile_in_checkout", false)
            radioDefaultSelection = args.getBoolean("radio_default_selection", false)
            isEditAddress = args.getBoolean("is_edit_address", false)

        }
        notifyActivity(requireContext())
        (binding as ShippingDetailsBinding).root.setBackgroundColor(backgroundColor.toArgb())
        (binding as ShippingDetailsBinding).amsTitleBar.run {
            setLeftButton(AMSTitleBar.LeftButton.BACK)
            setTitleBarStaticHeading(getString(R.string.shipping))
            // Only the left button acts. The search and right-button callbacks are left empty.
            setTitleBarListener(object : TitleBarListener {
                override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
                    if (hideBottomBar) {
                        // Matches onBackHandled, so the title-bar back button and system back both
                        // refresh the activity when the bottom bar was hidden.
                        notifyActivityRefresh(requireContext())
                    }
                    setTitleBarButton(button, this@ShippingDetailsFragment)
                }

                override fun onSearchClose() {
                }

                override fun onRightButtonClick(type: AMSTitleBar.RightButton) {
                }

                override fun onSearchTextChanged(textValue: String) {
                }

                override fun onSearchClick() {
                }
            })
        }

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // Loaded once per view creation, for the manual-entry name-to-code lookup.
        mainCountriesList = ApiData.instance!!.loadAllCountries(requireContext()) as ArrayList<CountryDataItem>

        (getViewModel() as ShippingViewModel).userProfileResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> {
                    (binding as ShippingDetailsBinding).progressBar.visibility = View.GONE
                    // On success the progress bar is hidden and a translated confirmation is
                    // shown. The returned profile is saved as JSON, busyFlag is raised on the
                    // shared view model, and then this fragment is removed.
                    LanguageUtils.translateFromEnglish(getString(R.string.profile_update_success)) {
                        q6.AppHelpers.showSuccess(this@ShippingDetailsFragment, it)
                    }
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    // Saved before removal, so later loadUserProfileData calls return the updated
                    // profile, including the new shipping address.
                    ApiData.instance!!.saveUserProfileData(requireContext(), Gson().toJson(result.data))
                    // Signals the activity-scoped observers that the profile save finished.
                    checkoutViewModel.busyFlag.value = true

                    (requireActivity() as HomeActivity).removeFragment(this)
                }

                is Resource.ApiError -> {
                    (binding as ShippingDetailsBinding).progressBar.visibility = View.GONE
                    // If apiError or its message is null, toString on the nullable value yields
                    // the text "null", which is what the toast shows.
                    val msg = result.apiError?.message.toString()
                    // The response can arrive after the fragment has been detached, when
                    // requireContext would throw.
                    if (isAdded) {
                        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
                    }
                }

                else -> {}
            }

        }

        (binding as ShippingDetailsBinding).amsComposeView.setContent {
            StatefulLayout(stateViewModel = getViewModel(), centered = true) {

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(backgroundColor)
                ) {
                    // weight(1f) makes the list take the column's remaining height.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .background(backgroundColor)
                            .padding(all = 16.dp),
                        state = rememberLazyListState()
                    ) {
                        // Billing Details Section

                        item {
                            // General and Minimal both render GeneralBillingFormView, and Starter
                            // renders AdvancedBillingFormView. Any other value, including null,
                            // falls back to GeneralBillingFormView.
                            when (defaultData?.checkout_form_fields?.physical) {
                                CheckoutFormStyle.General.getContent(), CheckoutFormStyle.Minimal.getContent() -> {
                                    // Prefill source: a logged-in user not coming from the cart
                                    // sees the profile billing address. Otherwise local billing is
                                    // used, falling back to profile billing, and an empty Shipping
                                    // when neither exists. A null company becomes an empty string.
                                    GeneralBillingFormView(
                                        shipping = if (loginData != null && !fromCartScreen) {
                                            // The singleton was already created in onViewCreated
                                            // before this content is composed.
                                            val data = ApiData.instance!!.loadUserProfileData(requireContext())
                                            data?.billing?.let {
                                                Shipping(
                                                    it.address_1,
                                                    it.address_2,
                                                    it.city,
                                                    it.company ?: "",
                                                    it.country,
                                                    it.first_name,
                                                    it.last_name,
                                                    it.postcode,
                                                    it.state
                                                )
                                            } ?: run {
                                                Shipping()
                                            }
                                        } else {
                                            // Local billing data wins over the profile copy here,
                                            // so edits made earlier in checkout are shown again.
                                            val data = ApiData.instance!!.loadLocalBillingData(requireContext())
                                                ?: ApiData.instance!!.loadUserProfileData(requireContext())?.billing
                                            data?.let {
                                                Shipping(
                                                    it.address_1,
                                                    it.address_2,
                                                    it.city,
                                                    it.company ?: "",
                                                    it.country,
                                                    it.first_name,
                                                    it.last_name,
                                                    it.postcode,
                                                    it.state
                                                )
                                            } ?: run {
                                                Shipping()
                                            }
                                        },
                                        onFormSubmit = { fName, lName, company, address, country, city, postCode, state, address2 ->
                                            saveShippingDetails(
                                                fName,
                                                lName,
                                                company,
                                                address,
                                                country,
                                                city,
                                                postCode,
                                                state,
                                                address2
                                            )
                                        },
                                        showSubmitButton = !fromCartScreen
                                    )
                                }

                                // Same prefill and submit handling as the General branch; only the
                                // form view differs.
                                CheckoutFormStyle.Starter.getContent() -> {
                                    AdvancedBillingFormView(
                                        shipping = if (loginData != null && !fromCartScreen) {
                                            val data = ApiData.instance!!.loadUserProfileData(requireContext())
                                            data?.billing?.let {
                                                Shipping(
                                                    it.address_1,
                                                    it.address_2,
                                                    it.city,
                                                    it.company ?: "",
                                                    it.country,
                                                    it.first_name,
                                                    it.last_name,
                                                    it.postcode,
                                                    it.state
                                                )
                                            } ?: run {
                                                Shipping()
                                            }
                                        } else {
                                            val data = ApiData.instance!!.loadLocalBillingData(requireContext())
                                                ?: ApiData.instance!!.loadUserProfileData(requireContext())?.billing
                                            data?.let {
                                                Shipping(
                                                    it.address_1,
                                                    it.address_2,
                                                    it.city,
                                                    it.company ?: "",
                                                    it.country,
                                                    it.first_name,
                                                    it.last_name,
                                                    it.postcode,
                                                    it.state
                                                )
                                            } ?: run {
                                                Shipping()
                                            }
                                        },
                                        onFormSubmit = { fName, lName, company, address, country, city, postCode, state, address2 ->
                                            saveShippingDetails(
                                                fName,
                                                lName,
                                                company,
                                                address,
                                                country,
                                                city,
                                                postCode,
                                                state,
                                                address2
                                            )
                                        },
                                        showSubmitButton = !fromCartScreen
                                    )
                                }

                                else -> {
                                    // Fallback for unrecognized or missing form styles, identical
                                    // to the General branch.
                                    GeneralBillingFormView(
                                        shipping = if (loginData != null && !fromCartScreen) {
                                            val data = ApiData.instance!!.loadUserProfileData(requireContext())
                                            data?.billing?.let {
                                                Shipping(
                                                    it.address_1,
                                                    it.address_2,
                                                    it.city,
                                                    it.company ?: "",
                                                    it.country,
                                                    it.first_name,
                                                    it.last_name,
                                                    it.postcode,
                                                    it.state
                                                )
                                            } ?: run {
                                                Shipping()
                                            }
                                        } else {
                                            val data = ApiData.instance!!.loadLocalBillingData(requireContext())
                                                ?: ApiData.instance!!.loadUserProfileData(requireContext())?.billing
                                            data?.let {
                                                Shipping(
                                                    it.address_1,
                                                    it.address_2,
                                                    it.city,
                                                    it.company ?: "",
                                                    it.country,
                                                    it.first_name,
                                                    it.last_name,
                                                    it.postcode,
                                                    it.state
                                                )
                                            } ?: run {
                                                Shipping()
                                            }
                                        },
                                        onFormSubmit = { fName, lName, company, address, country, city, postCode, state, address2 ->
                                            saveShippingDetails(
                                                fName,
                                                lName,
                                                company,
                                                address,
                                                country,
                                                city,
                                                postCode,
                                                state,
                                                address2
                                            )
                                        },
                                        showSubmitButton = !fromCartScreen
                                    )
                                }
                            }
                        }
                    }

                }
            }

        }
    }

    /**
     * Fills shippingDetails from one of three sources, then chooses between the profile update and
     * local checkout. With manual entry, the parameters are used as given. In the other two
     * branches they are ignored and stored billing data is copied instead.
     */
    fun saveShippingDetails(
        firstName: String,
        lastName: String,
        company: String,
        countryCode: String,
        addressOne: String,
        addressTwo: String,
        city: String,
        stateName: String,
        pinCode: String
    ) {
        // The typed values are the defaults; they are replaced by codes only when a matching
        // country is found.
        var countryLongName = countryCode
        var stateLongName = stateName

        // Names are matched ignoring case. For example, "france" matches a country entry named
        // "France", so countryLongName becomes that entry's code. The state is then looked up only
        // among that country's states, and an unmatched state keeps the typed name. If no country
        // matches, both stay as typed.
        if (useManualEntry) {
            val country = mainCountriesList!!.filter {
                it.name.equals(
                    countryCode, ignoreCase = true
                )
            }

            if (country.isNotEmpty()) {
                // If several entries share a name, the first one in list order is used.
                val countryItem = country.first()
                countryLongName = countryItem.code
                val state =
                    countryItem.states.filter { it.name.equals(stateName, ignoreCase = true) }
                stateLongName = if (state.isNotEmpty()) state.first().code else stateName
            }

            shippingDetails = Shipping(
                addressOne,
                addressTwo,
                city,
                company,
                countryLongName,
                firstName,
                lastName,
                pinCode,
                stateLongName
            )
        } else if (loginData != null && !fromCartScreen) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // If the profile has no billing data, shippingDetails is not assigned here. It stays
            // unset, or keeps the value from an earlier call.
            val data = ApiData.instance!!.loadUserProfileData(requireContext())
            data?.billing?.let {
                shippingDetails = Shipping(
                    it.address_1,
                    it.address_2,
                    it.city,
                    it.company ?: "",
                    it.country,
                    it.first_name,
                    it.last_name,
                    it.postcode,
                    it.state
                )
            }
        } else {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // Local billing data first, then the profile's billing; if both are null,
            // shippingDetails is left as it was.
            var localData = ApiData.instance!!.loadLocalBillingData(requireContext())
            if (localData == null) {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                localData = ApiData.instance!!.loadUserProfileData(requireContext())?.billing
            }
            localData?.let {
                shippingDetails = Shipping(
                    it.address_1,
                    it.address_2,
                    it.city,
                    it.company ?: "",
                    it.country,
                    it.first_name,
                    it.last_name,
                    it.postcode,
                    it.state
                )
            }
        }

        // When no source produced an address on this or any earlier call, a translated error
        // message is shown and nothing is saved.
        if (::shippingDetails.isInitialized) {
            Logger2.w(ShippingDetailsFragment::class.java.name, "shipping details are --------------- $shippingDetails")

            // From the cart, a logged-in user with radioDefaultSelection goes to
            // updateUserProfile, and every other case goes to proceedToCheckout. Not from the
            // cart, the address always goes to updateUserProfile.
            if (fromCartScreen) {
                // The login state here comes from the shared-preferences flag, not from loginData.
                val isLoggedIn = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)

                if (isLoggedIn) {
                    if (radioDefaultSelection) {
                        updateUserProfile()
                    } else {
                        proceedToCheckout()
                    }
                } else {
                    proceedToCheckout()
                }
            } else {
                updateUserProfile()
            }
        } else {
            LanguageUtils.translateFromEnglish(
                getString(
                    R.string.some_error_occured
                )
            ) {
                q6.AppHelpers.showSuccess(this@ShippingDetailsFragment, it)
            }
        }
    }

    /**
     * Does nothing when loginData is null, so the progress bar stays hidden. Only the shipping key
     * is sent, and the outcome is handled by the userProfileResult observer set up in
     * onViewCreated.
     */
    fun updateUserProfile() {
        loginData?.let { loginInfo ->
            (binding as ShippingDetailsBinding).progressBar.visibility = View.VISIBLE
            val viewModel = getViewModel() as ShippingViewModel
            // The !! throws if the default data lacks the profile endpoint.
            val url = defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
            // Joins the token type and access token with a space; for example, type "Bearer" and
            // token "abc" give "Bearer abc".
            val authToken = "${loginInfo.token_type} ${loginInfo.access_token}"

            val data = hashMapOf<String, Any>().apply {
                put("shipping", shippingDetails)
            }

            // Runs in the view model's scope, and the result comes back through LiveData rather
            // than being returned here.
            viewModel.viewModelScope.launch {
                viewModel.updateUserProfile(url, authToken, data)
            }
        }
    }

    /**
     * Stores the address locally, makes sure local billing data exists, then either returns to the
     * caller when editing or continues to AddressFragment.
     */
    fun proceedToCheckout() {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        ApiData.instance!!.saveLocalShippingData(requireContext(), shippingDetails)

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // Profile billing is copied only when no local billing exists, so local billing already
        // saved is never overwritten.
        if (ApiData.instance!!.loadLocalBillingData(requireContext()) == null) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.instance!!.loadUserProfileData(requireContext())?.billing?.let { billing ->
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                ApiData.instance!!.saveLocalBillingData(requireContext(), billing)
            }
        }

        if (isEditAddress) {
            // Tells the activity-scoped observer that the edit finished before this fragment is
            // removed.
            checkoutViewModel.successFlag.value = true
            (requireActivity() as HomeActivity).removeFragment(this)
        } else {
            // Only from_cart_screen is forwarded; the other flags are not passed to the next
            // screen.
            val checkoutFragment = AddressFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("from_cart_screen", fromCartScreen)
                }
            }

            showFragment(checkoutFragment)
        }
    }


    /**
     * The no-internet image and the Compose content are always toggled together, so exactly one of
     * them is visible.
     */
    override fun onNetworkAvailable() {
        (binding as ShippingDetailsBinding).ivNoInternet.visibility = View.GONE
        (binding as ShippingDetailsBinding).amsComposeView.visibility = View.VISIBLE
    }

    override fun onNetworkLost() {
        (binding as ShippingDetailsBinding).ivNoInternet.visibility = View.VISIBLE
        (binding as ShippingDetailsBinding).amsComposeView.visibility = View.GONE
    }

    /**
     * Called on system back; it mirrors the title-bar back handling.
     */
    override fun onBackHandled() {
        if (hideBottomBar) {
            notifyActivityRefresh(requireContext())
        }
    }

}
