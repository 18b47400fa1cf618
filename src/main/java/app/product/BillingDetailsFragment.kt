/*
 * Loads the cached default data, settings and country list, reads its flags from the arguments,
 * sets up the title bar and hands the Compose area to BillingContent. The companion's static
 * getters and setters give code that holds only the fragment the current value of each field at
 * the time of the call. A submitted address leaves by one of two paths. updateProfile sends it to
 * the profile endpoint, and the userProfile observer then closes the screen.
 * saveAddressAndNavigate stores it in preferences and moves on. updateProfile itself falls back to
 * the local path when no login is stored.
 */
package app.product

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment
import app.databinding.ShippingDetailsBinding
import app.language.LanguageUtils
import app.language.ThemeColors
import app.network.Resource
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.countries.CountryDataItem
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.settings.SettingsData
import app.obtanix.android.network.models.userProfile.Billing
import app.repository.BillingRepository
import app.state.ServiceLocator
import app.viewmodel.BillingUpdateCoroutine
import app.viewmodel.BillingViewModel
import app.viewmodel.CheckoutAddressViewModel
import com.google.gson.Gson
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener
import kotlinx.coroutines.launch

/**
 * The billing address form: [BillingContent] draws it and [ValidateAndSubmitBilling]
 * checks it. A guest's address is kept locally (prefs local_billing_data) before the address step;
 * a signed-in user who keeps the default option sends it to the profile instead.
 */
class BillingDetailsFragment : BaseFragment<BillingViewModel, ShippingDetailsBinding, BillingRepository>() {

    /** Fills the form's fields from the profile or from the locally kept address. */
    val addressViewModel: CheckoutAddressViewModel by activityViewModels()

    /**
     * Set from the from_cart_screen argument and only passed on, unchanged, to the next
     * AddressFragment.
     */
    var fromCartScreen = false
    /**
     * Set from hide_bottom_bar. When true, the activity is notified on open and gets
     * notifyActivityRefresh on both ways back, the title-bar button and onBackHandled; the flag is
     * also passed on to AddressFragment.
     */
    private var hideBottomBar = false
    /**
     * Picks saveAddressAndNavigate's exit: true returns to the screen below, false pushes a new
     * AddressFragment.
     */
    private var isEditAddress = false
    /** Shows the "change the default billing address" option (update_profile_in_checkout). */
    var showDefaultBillingOption = false
    /** Whether a signed-in checkout also saves the address to the profile; the form's option toggles it. */
    var radioDefaultSelection = false
    /**
     * Has no storage of its own: it reads and writes radioDefaultSelection, so both names always
     * agree.
     */
    var defaultBillingChecked: Boolean
        get() = radioDefaultSelection
        set(value) { radioDefaultSelection = value }
    /**
     * Null until onViewCreated loads it; updateProfile needs its profile URL.
     */
    var defaultData: DefaultData? = null
    var settingsData: SettingsData? = null
    /**
     * Empty until onViewCreated replaces it with the cached country list.
     */
    var mainCountriesList: ArrayList<CountryDataItem> = ArrayList()

    /**
     * Each colour is picked once, when the fragment is created, from two palette values by the
     * current theme, and reaches the form through the companion getters.
     */
    val backgroundColor: Color = ThemeColors.getDividerBackground()
    val fieldBackgroundColor: Color = ThemeColors.pickByTheme(ThemeColors.grey26, ThemeColors.white)
    val dropdownBackgroundColor: Color = ThemeColors.pickByTheme(ThemeColors.grey30, ThemeColors.white)
    val textColor: Color = ThemeColors.pickByTheme(ThemeColors.white, ThemeColors.grey31)
    val borderColor: Color = ThemeColors.pickByTheme(ThemeColors.grey65, ThemeColors.grey222)
    val cursorColor: Color = ThemeColors.pickByTheme(ThemeColors.white, ThemeColors.black)
    val placeholderColor: Color = ThemeColors.pickByTheme(ThemeColors.grey128, ThemeColors.grey161)

    override val application: Application get() = requireActivity().application

    /**
     * Each read builds a new repository on a new service tied to this fragment's disposables.
     */
    override val navigator: BillingRepository get() = BillingRepository(ServiceLocator.create(disposables))

    override fun getViewModelClass(): Class<BillingViewModel> = BillingViewModel::class.java

    override fun getViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): ShippingDetailsBinding =
        ShippingDetailsBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loads below go through ApiData.instance, so the singleton is created here on first
        // use.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.instance!!.loadDefaultData(requireContext())
        settingsData = ApiData.instance!!.loadSettingsData(requireContext())
        @Suppress("UNCHECKED_CAST")
        mainCountriesList = ApiData.instance!!.loadAllCountries(requireContext()) as ArrayList<CountryDataItem>
        // Each flag stays false when its argument, or the whole bundle, is absent.
        arguments?.let { args ->
            fromCartScreen = args.getBoolean("from_cart_screen", false)
            hideBottomBar = args.getBoolean("hide_bottom_bar", false)
            showDefaultBillingOption = args.getBoolean("update_profile_in_checkout", false)
            radioDefaultSelection = args.getBoolean("radio_default_selection", false)
            isEditAddress = args.getBoolean("is_edit_address", false)
        }
        if (hideBottomBar) {
            // Paired with the notifyActivityRefresh calls made on both ways back.
            notifyActivity(requireContext())
        }
        binding.root.setBackgroundColor(backgroundColor.toArgb())
        binding.amsTitleBar.run {
            setLeftButton(AMSTitleBar.LeftButton.BACK)
            setTitleBarStaticHeading(getString(R.string.billing))
            setTitleBarListener(object : TitleBarListener {
                override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
                    if (hideBottomBar) {
                        notifyActivityRefresh(requireContext())
                    }
                    // The refresh is sent before the base class handles the back button itself.
                    setTitleBarButton(button, this@BillingDetailsFragment)
                }

                override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
                }
            })
        }

        // Every result, success or error, first hides the progress bar that updateProfile showed.
        viewModel.userProfile.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            when (result) {
                is Resource.Success -> {
                    // The returned profile is stored as JSON, so later profile reads carry the new
                    // billing address.
                    ApiData.saveUserProfileData(requireContext(), Gson().toJson(result.data))
                    LanguageUtils.translateFromEnglish(getString(R.string.profile_update_success)) {
                        q6.AppHelpers.showSuccess(this, it)
                    }
                    // The address screen below shows the saved profile again, as after a shipping save.
                    addressViewModel.busyFlag.value = true
                    popFragment()
                }
                is Resource.ApiError -> if (isAdded) {
                    Toast.makeText(requireContext(), result.apiError?.message.toString(), Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }

        binding.amsComposeView.setContent {
            // BillingContent is given this fragment, whose fields and companion accessors it can
            // read.
            BillingContent(this).Content()
        }
    }

    /** Sends the address to the signed-in user's profile; [viewModel]'s userProfile gets the answer. */
    fun updateProfile(
        billing: Billing, firstName: String, lastName: String, company: String, country: String,
        address1: String, address2: String, city: String, state: String, postcode: String
    ) {
        // No stored login means a guest: the same arguments go to saveAddressAndNavigate, and the
        // function returns its result.
        val login = ApiData.loadLoginData(requireContext()) ?: return saveAddressAndNavigate(
            billing, firstName, lastName, company, country, address1, address2, city, state, postcode
        )
        // Without a profile URL nothing is sent and the progress bar stays hidden.
        val url = defaultData?.api_version_info?.api_ams_wc_get_user_profile?.apiUrl ?: return
        binding.progressBar.visibility = View.VISIBLE
        // Only the Billing object is sent; the separate strings serve just the guest path.
        val params = hashMapOf<String, Any>("billing" to billing)
        viewModel.viewModelScope.launch {
            // The header joins token type and access token with a space: type "Bearer" and token
            // "abc" give "Bearer abc".
            BillingUpdateCoroutine(viewModel, url, "${login.token_type} ${login.access_token}", params)()
        }
    }

    /**
     * Keeps the address locally (local_billing_data); where the store ships only to the billing
     * address it is the shipping address too. An edited address returns to the address screen,
     * a new one goes on to it.
     */
    fun saveAddressAndNavigate(
        billing: Billing, firstName: String, lastName: String, company: String, country: String,
        address1: String, address2: String, city: String, state: String, postcode: String
    ) {
        // Billing is stored locally on every call, before any shipping copy or navigation.
        ApiData.saveLocalBillingData(requireContext(), billing)
        if (ApiData.instance!!.pendingRefresh) {
            // Shipping's constructor takes the values in its own order, unlike this function's
            // parameters: address lines, city, company, country, first and last name, postcode,
            // state.
            ApiData.saveLocalShippingData(
                requireContext(),
                app.obtanix.android.network.models.userProfile.Shipping(
                    address1, address2, city, company, country, firstName, lastName, postcode, state
                )
            )
        }
        if (isEditAddress) {
            popFragment()
        } else {
            showFragment(AddressFragment().apply {
                // Only the two screen flags are forwarded; the address is not in the arguments.
                arguments = Bundle().apply {
                    putBoolean("from_cart_screen", this@BillingDetailsFragment.fromCartScreen)
                    putBoolean("hide_bottom_bar", this@BillingDetailsFragment.hideBottomBar)
                }
            })
        }
    }

    override fun onBackHandled() {
        // System back makes the same refresh call as the title-bar back button.
        if (hideBottomBar) {
            notifyActivityRefresh(requireContext())
        }
    }

    companion object {
        /**
         * These accessors read the live field at each call, so a value changed after the form is
         * drawn is seen on the next call.
         */
        fun getViewModel(fragment: BillingDetailsFragment) = fragment.addressViewModel
        fun getMainCountriesList(fragment: BillingDetailsFragment): ArrayList<CountryDataItem>? = fragment.mainCountriesList
        fun getDefaultData(fragment: BillingDetailsFragment) = fragment.defaultData
        fun getBackgroundColor(fragment: BillingDetailsFragment) = fragment.backgroundColor
        fun getFieldBackgroundColor(fragment: BillingDetailsFragment) = fragment.fieldBackgroundColor
        fun getDropdownBackgroundColor(fragment: BillingDetailsFragment) = fragment.dropdownBackgroundColor
        fun getTextColor(fragment: BillingDetailsFragment) = fragment.textColor
        fun getBorderColor(fragment: BillingDetailsFragment) = fragment.borderColor
        fun getCursorColor(fragment: BillingDetailsFragment) = fragment.cursorColor
        fun getPlaceholderColor(fragment: BillingDetailsFragment) = fragment.placeholderColor
        fun getShowDefaultBillingOption(fragment: BillingDetailsFragment) = fragment.showDefaultBillingOption
        fun getDefaultBillingChecked(fragment: BillingDetailsFragment) = fragment.defaultBillingChecked
        fun setDefaultBillingChecked(fragment: BillingDetailsFragment, checked: Boolean) {
            // Writes through defaultBillingChecked, so radioDefaultSelection changes too.
            fragment.defaultBillingChecked = checked
        }

        /** Checks and submits the form's values through [ValidateAndSubmitBilling]. */
        fun submitBillingDetails(
            fragment: BillingDetailsFragment, firstName: String, lastName: String, email: String, phone: String,
            country: String, address1: String, city: String, state: String, postcode: String,
            company: String, address2: String
        ) = ValidateAndSubmitBilling(
            mutableStateOf(firstName), fragment, mutableStateOf(lastName), mutableStateOf(email),
            mutableStateOf(phone), mutableStateOf(country), mutableStateOf(address1), mutableStateOf(city),
            mutableStateOf(state), mutableStateOf(postcode), mutableStateOf(company), mutableStateOf(address2)
        ).invoke()
    }
}
