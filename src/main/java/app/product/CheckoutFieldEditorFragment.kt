/*
 * Builds the checkout address form. It inflates the layout and loads cached default and settings
 * data. It then uses the store's account settings and the login state to decide which account
 * toggles to show. Next it asks the view model for the checkout field definitions and, when they
 * arrive, appends one input view per enabled field to the billing or the shipping section. Each
 * input reports its value through a callback built for that field, and the country spinner posts
 * states lists to the view model, which every state dropdown observes. The continue button stores
 * the fields and a billing and shipping address locally, publishes the account choices on the
 * activity-scoped CheckoutAddressViewModel, and opens CheckoutFieldsFragment.
 */
package app.product

import android.annotation.SuppressLint
import android.app.Application
import android.app.DatePickerDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.network.ApiInterface
import app.network.Resource
import app.base.BaseFragment
import app.base.BaseRepository
import app.checkout.ActionClickListener
import app.databinding.ButtonScreenBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.checkoutFields.CheckoutFieldData
import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField
import app.obtanix.android.network.models.checkoutFields.MultipleOptionData
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.settings.SettingsData
import app.obtanix.android.network.models.userProfile.Billing
import app.obtanix.android.network.models.userProfile.Shipping
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.ThemeColors
import app.repository.ApiBackedRepository
import app.state.ServiceLocator
import app.viewmodel.CheckoutAddressViewModel
import app.viewmodel.CountryStatesViewModel
import com.obvomex.baselibrary.button.ButtonState
import com.obvomex.baselibrary.button.AMSButtonComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import logging.Logger2 as Logger
import com.obvomex.baselibrary.titlebar.TitleBarListener
import java.util.ArrayList
import java.util.Calendar

/**
 * Works with two view models: viewModel, created by the base class from getViewModelClass,
 * supplies fields, countries and states, while checkoutViewModel is scoped to the activity, so the
 * flags written to it outlive this fragment being replaced.
 */
class CheckoutFieldEditorFragment : BaseFragment<CountryStatesViewModel, ButtonScreenBinding, BaseRepository>(){

    /**
     * The four colours are read from ThemeColors once, when the fragment instance is created, so a
     * theme change afterwards does not repaint an existing instance.
     */
    val backgroundColor = ThemeColors.getCardBackground()
    /**
     * Black under the dark theme, white otherwise; it is used behind the rows of every dropdown
     * built below.
     */
    val accentColor = (if ((ThemeColors.theme == AppTheme.ThemeMode.DARK)) ThemeColors.black else ThemeColors.white)
    val textColor = ThemeColors.getDefaultTextColor()
    val hintColor = ThemeColors.getDisabledColor()
    /**
     * One checked icon is shared by the create-account, update-account and
     * ship-to-different-address toggles, and it is also picked by theme at construction.
     */
    @JvmField val checkedIconRes = (if ((ThemeColors.theme == AppTheme.ThemeMode.DARK)) R.drawable.ic_radio_checked_2_dark else R.drawable.ic_radio_checked_2)
    @JvmField val uncheckedIconRes = ThemeColors.getRadioUncheckedIcon()
    /**
     * Set in onViewCreated before anything reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData

    /**
     * Stays null if loadSettingsData gives nothing, and then the ship-to-destination handling is
     * skipped entirely.
     */
    var settingsData: SettingsData? = null

    /**
     * Assigned only when a Success result arrives, which is why saveFieldsAndContinue checks
     * isInitialized before using it.
     */
    lateinit var checkoutFields: CheckoutFieldData
    /**
     * Activity-scoped, so every fragment in the same activity that asks for it gets the same
     * instance and the same values.
     */
    val checkoutViewModel: CheckoutAddressViewModel by activityViewModels()

    /**
     * Builds the binding by hand from fragment_checkout_field_editor, looking up each child by ID
     * and failing with the name of the first one that is missing.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ButtonScreenBinding {
        val view = inflater.inflate(R.layout.fragment_checkout_field_editor, container, false)
        // missingId is set to each ID just before its lookup, so when a lookup returns null and
        // return@bind leaves the block, it still holds that ID. For example, if iv_no_internet is
        // absent, the exception below names it and none of the later lookups run.
        var missingId = R.id.ams_button
        run bind@{
            val buttonView = ViewBindings.findChildViewById<AMSButtonComposeView>(view, R.id.ams_button) ?: return@bind
            missingId = R.id.ams_title_bar
            val titleBar = ViewBindings.findChildViewById<AMSTitleBar>(view, R.id.ams_title_bar) ?: return@bind
            // The root itself must be a FrameLayout; if it is not, this cast throws
            // ClassCastException, and that error does not go through missingId.
            val frame = view as FrameLayout
            missingId = R.id.cl_create_account
            val panelOne = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.cl_create_account) ?: return@bind
            missingId = R.id.cl_parent
            // cl_parent and rl_button are only checked for presence; the binding constructor has
            // no slot for either of them.
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.cl_parent) ?: return@bind
            missingId = R.id.cl_ship_diff_address
            val panelTwo = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.cl_ship_diff_address) ?: return@bind
            missingId = R.id.cl_update_account
            val panelThree = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.cl_update_account) ?: return@bind
            missingId = R.id.iv_create_account
            val iconOne = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_create_account) ?: return@bind
            missingId = R.id.iv_no_internet
            val iconTwo = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_no_internet) ?: return@bind
            missingId = R.id.iv_ship_diff_address
            val iconThree = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_ship_diff_address) ?: return@bind
            missingId = R.id.iv_update_account
            val iconFour = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_update_account) ?: return@bind
            missingId = R.id.ll_container_billing
            val sectionOne = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_container_billing) ?: return@bind
            missingId = R.id.ll_container_shipping
            val sectionTwo = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_container_shipping) ?: return@bind
            missingId = R.id.nested_scroll_view
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.nested_scroll_view) ?: return@bind
            missingId = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar) ?: return@bind
            missingId = R.id.rl_button
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_button) ?: return@bind
            missingId = R.id.tv_billing_label
            val labelOne = ViewBindings.findChildViewById<TextView>(view, R.id.tv_billing_label) ?: return@bind
            missingId = R.id.tv_create_account
            val labelTwo = ViewBindings.findChildViewById<TextView>(view, R.id.tv_create_account) ?: return@bind
            missingId = R.id.tv_ship_diff_address
            val labelThree = ViewBindings.findChildViewById<TextView>(view, R.id.tv_ship_diff_address) ?: return@bind
            missingId = R.id.tv_shipping_label
            val labelFour = ViewBindings.findChildViewById<TextView>(view, R.id.tv_shipping_label) ?: return@bind
            missingId = R.id.tv_update_profile_radio
            val labelFive = ViewBindings.findChildViewById<TextView>(view, R.id.tv_update_profile_radio) ?: return@bind
            missingId = R.id.vw_separator_check
            val separator = ViewBindings.findChildViewById<View>(view, R.id.vw_separator_check) ?: return@bind
            // The arguments are positional, so their order has to match ButtonScreenBinding's
            // constructor; the root frame fills two of the slots.
            return ButtonScreenBinding(
                frame, buttonView, titleBar, frame,
                panelOne, panelTwo, panelThree, iconOne, iconTwo,
                iconThree, iconFour, sectionOne, sectionTwo, scrollView,
                progressBar, labelOne, labelTwo, labelThree, labelFour,
                labelFive, separator
            )
        }
        // Reached only when a lookup failed. getResourceName turns the numeric ID into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * This is a getter, so every read builds a new ApiBackedRepository around a fresh
     * ServiceLocator.create(disposables) result; the cast throws if that result is not an
     * ApiInterface.
     */
    override val navigator: BaseRepository get() {
        return ApiBackedRepository(
            ServiceLocator.create(disposables) as ApiInterface
        )
    }

    /**
     * The base class creates viewModel from this class, and the casts of viewModel to
     * CountryStatesViewModel throughout this fragment depend on it.
     */
    override fun getViewModelClass(): Class<CountryStatesViewModel> {
        return CountryStatesViewModel::class.java
    }

    /**
     * True while the shipping section is shown; it is set from ship_to_destination at start-up and
     * flipped by toggleShippingSection.
     */
    var shippingExpanded = false
    /**
     * onViewCreated sets it together with whichever toggle icon it ticks, and
     * saveFieldsAndContinue reads it together with panelThree's visibility to set shippingEnabled.
     */
    @JvmField var updateAccountChecked = false
    /** Set while the "create an account" box, which starts ticked, is cleared (ScreenActionClickListener flips it). */
    @JvmField var createAccountChecked = false
    /**
     * Read from the hide_bottom_bar argument, which is false when absent. When true, both back and
     * the title bar's left button call notifyActivityRefresh first.
     */
    var hideBottomBar = false
    var shippingFieldsEnabled = true
    /**
     * Starts true so that the first states list restores the saved state code. Any country spinner
     * selection sets it to false for the whole fragment, and from then on each new states list
     * clears the state text.
     */
    var stateAutoSelect = true

    /**
     * The order of steps matters: defaultData has to be loaded before the account settings, the
     * update-profile toggle and the checkout-fields URL are read from it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window pans instead of resizing when the keyboard opens. This is set on the
        // activity's window, so it stays in force after this fragment is gone.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        notifyActivity(requireContext())
        // Makes sure the shared ApiData instance exists before the static loaders below run.
        if (ApiData.instance == null) ApiData.instance = ApiData()

        defaultData = ApiData.loadDefaultData(requireContext())

        if (ApiData.instance == null) ApiData.instance = ApiData()

        settingsData = ApiData.loadSettingsData(requireContext())

        binding.frameTwo.setBackgroundColor(backgroundColor.toArgb())
        // getBoolean gives false when the key is missing, so the bottom bar stays visible by
        // default.
        arguments?.let {
            hideBottomBar = it.getBoolean("hide_bottom_bar")
        }

        notifyActivity(requireContext())

        binding.titleBar.apply {
            LanguageUtils.translate(getString(R.string.select_address)) { translatedText ->
                setTitleBarHeading(translatedText)
            }
            setTitleBarListener(object : TitleBarListener {
                override fun onSearchTextChanged(textValue: String) {
                }

                override fun onSearchClick() {
                }

                // When the bottom bar was hidden, the activity is refreshed before the button
                // action runs, the same as in handleBackPress.
                override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
                    if(hideBottomBar) {
                        notifyActivityRefresh(requireContext())
                    }
                    setTitleBarButton(button, this@CheckoutFieldEditorFragment)
                }

                override fun onRightButtonClick(
                    action: AMSTitleBar.RightButton) {
                }
                override fun onSearchClose() {

                }

            })
        }

        binding.labelOne.setTextColor(textColor.toArgb())

        binding.labelFour.setTextColor(textColor.toArgb())
        binding.labelThree.setTextColor(textColor.toArgb())
        binding.labelTwo.setTextColor(textColor.toArgb())
        binding.labelFive.setTextColor(textColor.toArgb())
        // The separator uses the hint colour rather than the text colour.
        binding.separator.setBackgroundColor(hintColor.toArgb())

        val buttonView = binding.buttonView
        // A new ButtonState is built each time the translation callback fires, so the button label
        // follows the latest translated text.
        LanguageUtils.translateFromEnglish(getString(R.string.continue_)) { translatedText ->
            val buttonState = ButtonState()
            buttonState.text = translatedText
            buttonView.setButtonState(buttonState)
        }

        buttonView.setOnClickListener { saveFieldsAndContinue() }

        // Each flag becomes true only when its setting's value is exactly "yes". A missing setting
        // or a null account_settings leaves it false, and if an id appears twice the later entry
        // wins.
        var isLoginPromptEnabled = false
        var isGuestCheckoutEnabled = false
        var isSignup = false
        defaultData.account_settings?.let {

            for (accountSetting in it){

                when(accountSetting.id){
                    "woocommerce_enable_checkout_login_reminder"->isLoginPromptEnabled = accountSetting.value.equals("yes")
                    "woocommerce_enable_guest_checkout"->isGuestCheckoutEnabled = accountSetting.value.equals("yes")
                    "woocommerce_enable_signup_and_login_from_checkout"->isSignup = accountSetting.value.equals("yes")

                }
            }

        }

        // Whether the create-account option is offered, preselected, or required for guests
        val isAccountRequired: Boolean
        val isSignupVisible: Boolean
        val isCreateAccountVisible: Boolean


        // Checked across all eight combinations, the login-reminder flag never changes the
        // outcome. isSignupVisible always equals isSignup; an account is required when signup is
        // on and guest checkout is off; the create-account option shows when both are on. For
        // example, reminder off, guest off and signup on gives required true, signup visible true
        // and create-account visible false.
        when {
            isLoginPromptEnabled && isGuestCheckoutEnabled && isSignup -> {
                isAccountRequired = false
                isSignupVisible = true
                isCreateAccountVisible = true
            }
            isLoginPromptEnabled && isGuestCheckoutEnabled && !isSignup -> {
                isAccountRequired = false
                isSignupVisible = false
                isCreateAccountVisible = false
            }
            isLoginPromptEnabled && !isGuestCheckoutEnabled && isSignup -> {
                isAccountRequired = true
                isSignupVisible = true
                isCreateAccountVisible = false
            }
            !isLoginPromptEnabled && isGuestCheckoutEnabled && isSignup -> {
                isAccountRequired = false
                isSignupVisible = true
                isCreateAccountVisible = true
            }
            isLoginPromptEnabled && !isGuestCheckoutEnabled && !isSignup -> {
                isAccountRequired = false
                isSignupVisible = false
                isCreateAccountVisible = false
            }
            !isLoginPromptEnabled && isGuestCheckoutEnabled && !isSignup -> {
                isAccountRequired = false
                isSignupVisible = false
                isCreateAccountVisible = false
            }
            !isLoginPromptEnabled && !isGuestCheckoutEnabled && isSignup -> {
                isAccountRequired = true
                isSignupVisible = true
                isCreateAccountVisible = false
            }
            else -> {
                isAccountRequired = false
                isSignupVisible = false
                isCreateAccountVisible = false
            }
        }



        // True only for a guest when an account is required; a missing isLoggedIn reads as false
        // and so counts as a guest.
        checkoutViewModel.updatedFlag.value = (!requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
        ).getBoolean("isLoggedIn", false))&&isAccountRequired

        // Only the value 1 turns the toggle on. If any link in this chain is null, let yields null
        // and !! throws NullPointerException, so the theme settings have to carry this key.
        val updateProfileToggleShow = defaultData.theme?.app_settings?.checkout_settings?.show_update_profile_toggle_on_checkout?.let { it == 1 }!!

        // There are four outcomes. With neither option, both panels are hidden. With
        // create-account offered to a guest, panelOne shows, ticked when signup is visible. For a
        // signed-in user, panelOne is hidden and panelThree shows ticked only if the
        // update-profile toggle is on. With the update toggle alone and a guest, both panels are
        // hidden.
        if(isCreateAccountVisible||updateProfileToggleShow) {
            if(isCreateAccountVisible) {
                if (requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    ).getBoolean("isLoggedIn", false)
                ) {
                    binding.panelOne.visibility = View.GONE
                    binding.panelThree.visibility = View.GONE
                    // Reset first, so that a signed-in user without the update toggle ends with
                    // updateAccountChecked false and panelThree hidden.
                    updateAccountChecked = false
                    if (updateProfileToggleShow) {
                        binding.panelThree.visibility = View.VISIBLE
                        updateAccountChecked = true
                        binding.iconFour.setImageResource(checkedIconRes)
                    }
                } else {
                    binding.panelOne.visibility = View.VISIBLE
                    binding.panelThree.visibility = View.GONE
                    if (isSignupVisible) {
                        binding.iconOne.setImageResource(checkedIconRes)
                        updateAccountChecked = true
                    } else {
                        updateAccountChecked = false
                        binding.iconOne.setImageResource(uncheckedIconRes)
                    }
                }
            }else{
                if (!requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
                    ).getBoolean("isLoggedIn", false)
                ) {
                    binding.panelOne.visibility = View.GONE
                    binding.panelThree.visibility = View.GONE
                    updateAccountChecked = false
                }else{
                    binding.panelOne.visibility = View.GONE
                    binding.panelThree.visibility = View.VISIBLE
                    updateAccountChecked = true
                    binding.iconFour.setImageResource(checkedIconRes)
                }
            }
        }else{
            // Neither option applies here, so updateAccountChecked keeps whatever value it already
            // has.
            binding.panelOne.visibility = View.GONE
            binding.panelThree.visibility = View.GONE
        }


        // The icon and its row each get their own listener instance, built with the same
        // arguments, so tapping either one behaves the same way.
        binding.iconOne.setOnClickListener(ScreenActionClickListener(this, 1))
        binding.panelOne.setOnClickListener(ScreenActionClickListener(this, 1))
        // The update-account icon, its row and its label each get a different listener class.
        binding.iconFour.setOnClickListener(ViewClickListener(this, 0))
        binding.panelThree.setOnClickListener(CheckoutClickDispatcher(this, 1))

        binding.labelFive.setOnClickListener(ClickDispatcher(this, 1))

        settingsData?.let { data->

            val filteredList = data.filter { it.id=="woocommerce_ship_to_destination" }

            if (filteredList.isNotEmpty()){

                try {
                    // A null value becomes the text "null" here, so it falls through to the else
                    // branch.
                    val shipToDestination = filteredList.first().value.toString()
                    when {
                        // Matched ignoring case. "shipping" starts the shipping section collapsed
                        // and unticked; "billing" starts it open and ticked.
                        shipToDestination.equals("shipping", ignoreCase = true) -> {
                            shippingExpanded = false
                            binding.sectionTwo.visibility = View.GONE
                            binding.iconThree.setImageResource(uncheckedIconRes)
                        }
                        shipToDestination.equals("billing", ignoreCase = true) -> {
                            shippingExpanded = true
                            binding.sectionTwo.visibility = View.VISIBLE
                            binding.iconThree.setImageResource(checkedIconRes)
                        }
                        else -> {
                            // Any other value hides the shipping label, the shipping section and
                            // the ship-to-different-address row, and sets pendingRefresh on the
                            // shared ApiData.
                            if(ApiData.instance == null) ApiData.instance = ApiData()
                            ApiData.instance!!.pendingRefresh = true
                            shippingFieldsEnabled = false
                            binding.labelFour.visibility = View.GONE
                            binding.sectionTwo.visibility = View.GONE
                            binding.panelTwo.visibility = View.GONE
                        }
                    }
                }catch (e: Exception){
                    // On an exception the shipping label and section are hidden as in the else
                    // branch, but here the two account panels are hidden instead of the
                    // ship-to-different-address row.
                    e.printStackTrace()
                    if(ApiData.instance == null) ApiData.instance = ApiData()
                    ApiData.instance!!.pendingRefresh = true
                    shippingFieldsEnabled = false
                    binding.labelFour.visibility = View.GONE
                    binding.sectionTwo.visibility = View.GONE
                    binding.panelOne.visibility = View.GONE
                    binding.panelThree.visibility = View.GONE
                }
            }
        }

        // The shipping toggle icon and its label each get their own listener class.
        binding.iconThree.setOnClickListener(DialogActionClickListener(this, 0))

        binding.labelThree.setOnClickListener(MenuClickListener(this, 0))

        // Request the checkout fields from the API
        binding.progressBar.visibility = View.VISIBLE
        // Only the progress bar shows until a result arrives. The request URL comes from
        // defaultData's api_version_info, and a null anywhere in that chain throws at !! before
        // any request is made.
        binding.scrollView.visibility = View.GONE
        binding.buttonView.visibility = View.GONE
        (viewModel as CountryStatesViewModel).loadCheckoutFields(defaultData.api_version_info?.api_ams_wc_get_checkout_fields?.apiUrl!!)

        (viewModel as CountryStatesViewModel).checkoutFields.observe(viewLifecycleOwner) { fieldsData->

            when(fieldsData){

                is Resource.Success->{
                    // On Success the form is revealed, the definitions are stored through ApiData,
                    // and they are kept in checkoutFields for the continue button before any field
                    // view is built.
                    binding.progressBar.visibility = View.GONE
                    binding.scrollView.visibility = View.VISIBLE
                    binding.buttonView.visibility = View.VISIBLE
                    if(ApiData.instance == null) ApiData.instance = ApiData()
                    ApiData.saveCheckoutFields(requireContext(),fieldsData.value)

                    this.checkoutFields = fieldsData.value
                    // Only enabled fields are built, in list order, because each add call appends
                    // its view to the end of the billing section. A type not listed here adds
                    // nothing, and every field gets its own callback object built from that field.
                    checkoutFields.checkout_billing_fields?.filter { it.isEnabled }?.forEach { billingField ->
                        when (billingField.type) {
                            "radio" -> {
                                addRadioField(billingField, true, SetCustomFieldInput(billingField))
                            }
                            "country" -> {
                                addCountryField(billingField, true, CheckoutFieldInputSetter2(billingField))
                            }
                            "text", "email", "tel" -> {
                                addTextField(billingField, true, CheckoutFieldInputSetter3(billingField))
                            }
                            "select" -> {
                                addDropdownField(billingField, true, CheckoutFieldInputSetter2(billingField))
                            }
                            "state" -> {
                                addStateField(billingField, true, SetCustomFieldInputAction2(billingField))
                            }
                            "textarea" -> {
                                addTextAreaField(billingField, true, CheckoutFieldInputSetter2(billingField))
                            }
                            "checkbox" -> {
                                addCheckboxField(billingField, true, CheckoutFieldInputSetter4(billingField))
                            }
                            "password" -> {
                                addTextField(billingField, true, CheckoutFieldInputHandler2(billingField))
                            }
                            "date" -> {
                                addDateField(billingField, true, CheckoutFieldInputSetter2(billingField))
                            }
                            "multiselect" -> {
                                addMultiselectField(billingField, true, CheckoutFieldInputSetter2(billingField))
                            }
                            "heading" -> {
                                addHeadingField(billingField, true)
                            }
                        }
                    }

                    // Shipping fields are built the same way into the shipping section, but
                    // several types are paired with different callback classes than on the billing
                    // side.
                    checkoutFields.checkout_shipping_fields?.filter { it.isEnabled }?.forEach { shippingField ->
                        when (shippingField.type) {
                            "radio" -> {
                                addRadioField(shippingField, false, CheckoutFieldInputLambda(shippingField))
                            }
                            "country" -> {
                                addCountryField(shippingField, false, CheckoutFieldInputListenerAlt(shippingField))
                            }
                            "text", "email", "tel" -> {
                                addTextField(shippingField, false, CheckoutFieldInputSetter2(shippingField))
                            }
                            "select" -> {
                                addDropdownField(shippingField, false, CustomFieldInputSetter(shippingField))
                            }
                            "state" -> {
                                addStateField(shippingField, false, CheckoutFieldInputSetter5(shippingField))
                            }
                            "password" -> {
                                addTextField(shippingField, false, SetCheckoutFieldInputLambda(shippingField))
                            }
                            "checkbox" -> {
                                addCheckboxField(shippingField, false, CheckoutFieldInputHandler(shippingField))
                            }
                            "date" -> {
                                addDateField(shippingField, false, CheckoutFieldInputSetter2(shippingField))
                            }
                            "textarea" -> {
                                addTextAreaField(shippingField, false, CheckoutFieldInputHandlerThree(shippingField))
                            }
                            "multiselect" -> {
                                addMultiselectField(shippingField, false, SetCustomFieldInputAction(shippingField))
                            }
                            "heading" -> {
                                addHeadingField(shippingField, false)
                            }
                        }
                    }

                    // Only a null list hides a section; an empty list, or one where every field is
                    // disabled, leaves the label and an empty section showing.
                    if (checkoutFields.checkout_billing_fields == null){
                        binding.labelOne.visibility = View.GONE
                        binding.sectionOne.visibility = View.GONE
                    }

                    // A null shipping list hides the label and the section but leaves the
                    // ship-to-different-address row as it was.
                    if (checkoutFields.checkout_shipping_fields == null){
                        binding.labelFour.visibility = View.GONE
                        binding.sectionTwo.visibility = View.GONE
                    }
                }

                else -> {
                    // For any result other than Success, the spinner and the continue button are
                    // removed and the scroll view shows whatever it already holds; no retry is
                    // made here.
                    binding.progressBar.visibility = View.GONE
                    binding.buttonView.visibility = View.GONE
                    binding.scrollView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Shows the form and the button again no matter how the field request ended.
     */
    override fun onNetworkAvailable() {
        binding.iconTwo.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
        binding.buttonView.visibility = View.VISIBLE
    }

    /**
     * Hides the form and the button behind the no-internet icon.
     */
    override fun onNetworkLost() {
        binding.iconTwo.visibility = View.VISIBLE
        binding.scrollView.visibility = View.GONE
        binding.buttonView.visibility = View.GONE
        q6.AppHelpers.hideKeyboard(this)
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so this is
     * only valid while attached.
     */
    override val application: Application get() {
        return requireActivity().application
    }

    /**
     * The continue button: keeps the fields as filled in (checkout_fields_data, which
     * CheckoutFieldsFragment reads back and sends on as order meta data) and the account choices its
     * continue acts on: billingEnabled registers a guest who kept "create an account" ticked,
     * shippingEnabled sends a signed-in user's addresses to the profile when "update account" is ticked.
     */
    fun saveFieldsAndContinue() {
        // Both saves need checkoutFields. Before a successful load they are skipped, and only the
        // two flags below are published.
        if (::checkoutFields.isInitialized) ApiData.saveCheckoutFields(requireContext(), checkoutFields)
        if (::checkoutFields.isInitialized) saveAddress(checkoutFields)
        // Each flag also requires its panel to be visible, so a hidden toggle always publishes
        // false.
        checkoutViewModel.billingEnabled.value = binding.panelOne.visibility == View.VISIBLE && !createAccountChecked
        checkoutViewModel.shippingEnabled.value = binding.panelThree.visibility == View.VISIBLE && updateAccountChecked
        // The next fragment receives this fragment's own arguments Bundle, hide_bottom_bar
        // included.
        showFragment(CheckoutFieldsFragment().apply { arguments = this@CheckoutFieldEditorFragment.arguments })
    }

    /**
     * The editor's billing and shipping values as the checkout's address (local_billing_data and
     * local_shipping_data, as the billing form keeps them); a shipping value left empty is the billing one.
     */
    private fun saveAddress(fields: CheckoutFieldData) {
        // Billing values come first, then shipping values, keyed by field_name; null names and
        // null inputs become empty strings. If a name repeats, associate keeps the later entry.
        val values = (fields.checkout_billing_fields.orEmpty() + fields.checkout_shipping_fields.orEmpty())
            .associate { (it.field_name ?: "") to (it.userInput ?: "") }.toMutableMap()
        // The pickers give the country's and the state's names: the address keeps their codes, as the store does.
        val countries = ApiData.getInstance().loadBillingCountries(requireContext())
        // For each kind, the country name is replaced by its code only if it exactly matches a
        // billing country's name; otherwise continue leaves both the country and the state as
        // entered. The state is looked up only within the matched country's states, so a state
        // name found there becomes its code.
        for (kind in listOf("billing", "shipping")) {
            val country = countries.firstOrNull { it.name == values["${kind}_country"] } ?: continue
            values["${kind}_country"] = country.code
            country.states.firstOrNull { it.name == values["${kind}_state"] }?.let { values["${kind}_state"] = it.code }
        }
        // A missing billing key gives an empty string.
        fun billing(key: String) = values["billing_$key"] ?: ""
        // An absent or empty shipping value falls back to the billing one. For example,
        // shipping_city "" with billing_city "Lyon" gives "Lyon".
        fun shipping(key: String) = values["shipping_$key"]?.ifEmpty { null } ?: billing(key)
        // Billing takes eleven values, including email and phone; Shipping takes nine, without
        // them. The arguments are positional, so their order has to match each constructor.
        ApiData.saveLocalBillingData(requireContext(), Billing(billing("address_1"), billing("address_2"), billing("city"),
            billing("company"), billing("country"), billing("email"), billing("first_name"), billing("last_name"),
            billing("phone"), billing("postcode"), billing("state")))
        ApiData.saveLocalShippingData(requireContext(), Shipping(shipping("address_1"), shipping("address_2"), shipping("city"),
            shipping("company"), shipping("country"), shipping("first_name"), shipping("last_name"), shipping("postcode"),
            shipping("state")))
    }

    override fun handleBackPress() {
        // Only refreshes the activity when the bottom bar was hidden; nothing else is done on
        // back.
        if(hideBottomBar) {
            notifyActivityRefresh(requireContext())
        }
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    fun addDateField(field: CustomCheckoutField, isBilling: Boolean, callback: (String) -> Unit) {
        // The view is added to its section right away, before it is configured.
        val view = inflateFieldView(R.layout.layout_custom_field_dateview, isBilling)
        val labelView = view.findViewById<TextInputLayout>(R.id.til_label)
        val editText = view.findViewById<TextInputEditText>(R.id.et_value)

        // All three states map to the hint colour, so the end icon keeps the same tint whether
        // pressed, focused or idle.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_focused),
            intArrayOf()
        )
        val colors = intArrayOf(
            hintColor.toArgb(),
            hintColor.toArgb(),
            hintColor.toArgb()
        )
        val colorStateList = ColorStateList(states, colors)

        val drawable = labelView.endIconDrawable
        drawable?.setTintList(colorStateList)

        labelView.apply {
            hintTextColor = ColorStateList.valueOf(hintColor.toArgb())
            defaultHintTextColor = ColorStateList.valueOf(hintColor.toArgb())
        }
        editText.setTextColor(textColor.toArgb())

        // Unlike the text, state and country fields, this one gets no profile data.
        val customField = field.getCustomField(requireContext())
        LanguageUtils.translate(customField.fieldName) { translatedText ->
            labelView.hint = translatedText
        }

        editText.apply {
            // TYPE_NULL stops the soft keyboard from opening, so a value can only arrive through
            // the click and focus listeners, which are given the same callback.
            inputType = InputType.TYPE_NULL
            setOnClickListener(InputClickListener(this@CheckoutFieldEditorFragment, editText, callback))
            setOnFocusChangeListener(
                InputFocusListener(this@CheckoutFieldEditorFragment, labelView, editText, callback)
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun addStateField(field: CustomCheckoutField, isBilling: Boolean, callback: (String) -> Unit) {
       // The state input reuses the country layout's views, til_country and tv_country.
       val view = inflateFieldView(R.layout.layout_custom_field_country, isBilling)
        val labelView = view.findViewById<TextInputLayout>(R.id.til_country)
        val textView = view.findViewById<AutoCompleteTextView>(R.id.tv_country)
       if(ApiData.instance == null) ApiData.instance = ApiData()
        // May be null. The billing and shipping parts go to getCustomField, whose fieldText is
        // treated below as a state code.
        val billingShipping = ApiData.loadUserProfileData(requireContext())
        val customField = field.getCustomField(requireContext(),
            billingShipping?.billing, billingShipping?.shipping)
        LanguageUtils.translate(customField.fieldName) { translatedText ->
            labelView.hint = translatedText
        }
        labelView.apply {
            hintTextColor = ColorStateList.valueOf(hintColor.toArgb())
            defaultHintTextColor = ColorStateList.valueOf(hintColor.toArgb())
        }
        textView.setTextColor(textColor.toArgb())
       // This first list comes from whatever country the view model holds right now; a null first
       // element gives an empty dropdown.
       val propertyList = (viewModel as CountryStatesViewModel).getStatesForCountry().first
       val list = propertyList?.map { it.name } ?: mutableListOf()

       // The saved value is shown as it is and reported directly, because the TextWatcher is only
       // attached further down.
       if (customField.fieldText.isNotEmpty()){
           textView.setText(customField.fieldText)
           callback(customField.fieldText)
       }

       // Rows get the text colour and an accent tint; this adapter is replaced once the observer
       // below receives a list.
       val adapter: ArrayAdapter<String> = object : ArrayAdapter<String>(
           requireContext(),
           R.layout.layout_item_dropdown,
           list
       ) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val tv = view.findViewById<TextView>(R.id.tv_names)

                tv.setTextColor(textColor.toArgb())
                tv.backgroundTintList = ColorStateList.valueOf(accentColor.toArgb())

                return view
            }
        }

       textView.setAdapter(adapter)
       adapter.notifyDataSetChanged()

       (viewModel as CountryStatesViewModel).statesList.observe(viewLifecycleOwner){ properties ->
           val tv = textView
           // Every states list posted to the view model reaches this observer. The billing and the
           // shipping state fields both observe the same list, so a country change in either
           // section refreshes both. While stateAutoSelect is true the saved code is turned into a
           // name; after that the text is cleared, and the watcher reports the empty value.
           if(stateAutoSelect) {
               if (propertyList != null) {
                   // This filter uses the propertyList captured when the field was built, not the
                   // newly delivered one, which is only declared further down. Codes match
                   // ignoring case, so fieldText "on" finds code "ON" and shows that entry's name.
                   val filteredProperties = propertyList.filter {
                       it.code.equals(customField.fieldText, ignoreCase = true)
                   }
                   if (filteredProperties.isNotEmpty()) {
                       tv.setText(filteredProperties.first().name)
                       callback(filteredProperties.first().name)
                   }
               }
           }else{
               tv.setText("")
           }

           // The new list, with null turned into an empty list, replaces the adapter, so the
           // suggestions follow the chosen country.
           val propertyList = properties ?: mutableListOf()
           val list = propertyList.map { it.name }


           val adapter: ArrayAdapter<String> = object : ArrayAdapter<String>(
               requireContext(),
               R.layout.layout_item_dropdown,
               list
           ) {
               override fun getView(
                   position: Int,
                   convertView: View?,
                   parent: ViewGroup
               ): View {
                   val view = super.getView(position, convertView, parent)
                   (view.findViewById<View>(R.id.tv_names) as TextView).setTextColor(
                       textColor.toArgb()
                   )

                   (view.findViewById<View>(R.id.tv_names) as TextView).backgroundTintList = ColorStateList.valueOf(accentColor.toArgb())

                   return view
               }
           }

           tv.setAdapter(adapter)
           adapter.notifyDataSetChanged()
       }
       // Every text change is reported, including the setText calls in the observer; a null
       // Editable would be reported as the text "null".
       textView.addTextChangedListener(object :TextWatcher{
           override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
           }

           override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
           }

           override fun afterTextChanged(p0: Editable?) {
               val value = p0.toString()
               callback(value)
           }
       })
       textView.setOnTouchListener(StateDropdownTouchListener(textView, this))
    }

    @SuppressLint("ClickableViewAccessibility")
    fun addDropdownField(field: CustomCheckoutField, isBilling: Boolean, callback: (String) -> Unit) {
        // No saved value is applied, and the callback is handed only to the item click listener.
        val view = inflateFieldView(R.layout.layout_custom_field_dropdown, isBilling)
        val labelView = view.findViewById<TextInputLayout>(R.id.til_label)
        val dropdown = view.findViewById<AutoCompleteTextView>(R.id.tv_value)

        dropdown.setTextColor(textColor.toArgb())

        labelView.apply {
            defaultHintTextColor = ColorStateList.valueOf(hintColor.toArgb())
            hintTextColor = ColorStateList.valueOf(hintColor.toArgb())
            endIconDrawable?.setTint(hintColor.toArgb())
        }

        val customField = field.getCustomField(requireContext())
        LanguageUtils.translate(customField.fieldName) { translatedText ->
            labelView.hint = translatedText
        }

        // With null options the dropdown is empty.
        val options = field.options?: mutableListOf()

        val adapter = object : ArrayAdapter<String>(
            requireContext(),
            R.layout.layout_item_dropdown,
            options
        ) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                view.findViewById<TextView>(R.id.tv_names).apply {
                    setTextColor(textColor.toArgb())
                    setBackgroundColor(accentColor.toArgb())
                    backgroundTintList = ColorStateList.valueOf(accentColor.toArgb())
                }
                return view
            }
        }

        dropdown.apply {
            onItemClickListener = ItemClickListener(callback)
            setAdapter(adapter)
            adapter.notifyDataSetChanged()
            setOnTouchListener(DropDownTouchListener(this))
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    fun addRadioField(field: CustomCheckoutField, isBilling: Boolean, callback: (String) -> Unit) {
        val view = inflateFieldView(R.layout.layout_custom_field_radio, isBilling)
        val labelView = view.findViewById<TextView>(R.id.tv_label)
        val radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)

        val customField = field.getCustomField(requireContext())
        LanguageUtils.translate(customField.fieldName) { translatedText ->
            labelView.text = translatedText
        }
        labelView.setTextColor(textColor.toArgb())

        field.options?.let { options ->
            options.forEach { option ->
                val radioButton = RadioButton(requireContext()).apply {
                    // A generated ID is given to every button, because RadioGroup tracks its
                    // checked child by ID.
                    id = View.generateViewId()
                    // The margins and padding are raw pixels (30 on top, 15 on the left), so they
                    // look different at different screen densities.
                    layoutParams = RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                    ).apply { setMargins(0, 30, 0, 0) }
                    setPadding(15, 0, 0, 0)
                    text = option
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    setTextColor(textColor.toArgb())
                    setButtonDrawable(if (ThemeColors.theme == AppTheme.ThemeMode.DARK) R.drawable.bg_radio_button_dark else R.drawable.bg_radio_button)
                }
                radioGroup.addView(radioButton)
            }
            // Attached only after all the buttons exist. Without options, neither buttons nor a
            // listener are added and only the label remains.
            radioGroup.setOnCheckedChangeListener(RadioSelectionListener(options, callback))
        }
    }

    /**
     * A heading only shows the translated field name; it takes no callback and reports no value.
     */
    fun addHeadingField(field: CustomCheckoutField, isBilling: Boolean) {
        val view = inflateFieldView(R.layout.layout_custom_field_heading, isBilling)
        val textView = view.findViewById<TextView>(R.id.tv_heading)

        val customField = field.getCustomField(requireContext())
        LanguageUtils.translate(customField.fieldName) { translatedText ->
            textView.text = translatedText
        }
        textView.setTextColor(textColor.toArgb())
    }

    @SuppressLint("ClickableViewAccessibility")
    fun addMultiselectField(field: CustomCheckoutField, isBilling: Boolean, callback: (String) -> Unit) {
        val view = inflateFieldView(R.layout.layout_custom_field_multiselect, isBilling)
        val labelView = view.findViewById<TextInputLayout>(R.id.til_label)
        val editText = view.findViewById<EditText>(R.id.et_value)

        val customField = field.getCustomField(requireContext())
        LanguageUtils.translate(customField.fieldName) { translatedText ->
            labelView.hint = translatedText
        }
        labelView.apply {
            hintTextColor = ColorStateList.valueOf(hintColor.toArgb())
            defaultHintTextColor = ColorStateList.valueOf(hintColor.toArgb())
            endIconDrawable?.setTint(hintColor.toArgb())
        }
        editText.setTextColor(textColor.toArgb())

        // The cast needs options to be an ArrayList or null; null becomes an empty list.
        val list =
            (field.options as ArrayList<String>?)
                ?: ArrayList()
        // Every option starts unselected, and this list is handed to ActionClickListener together
        // with the edit text and the callback.
        val sampleData = list.map { MultipleOptionData(it, false)
        }.toMutableList()

        editText.setOnClickListener(ActionClickListener(editText, sampleData, this, callback, 1))
    }


    @SuppressLint("ClickableViewAccessibility")
    fun addCountryField(field: CustomCheckoutField, isBilling: Boolean, callback: (String) -> Unit) {
        val view = inflateFieldView(R.layout.layout_custom_field_country_new, isBilling)
        val labelView = view.findViewById<TextView>(R.id.til_country)
        val spinner = view.findViewById<Spinner>(R.id.tv_country)
        if(ApiData.instance == null) ApiData.instance = ApiData()
        // May be null. Its billing and shipping parts let getCustomField supply fieldText, which
        // is read below as a country code.
        val billingShipping = ApiData.loadUserProfileData(requireContext())
        val customField = field.getCustomField(requireContext(),
            billingShipping?.billing, billingShipping?.shipping)
        LanguageUtils.translate(customField.fieldName) { translatedText ->
            labelView.text = translatedText
        }
        labelView.setTextColor(hintColor.toArgb())
        // Layer 0 fills the area with the card background. Layer 1 is the arrow, placed at the end
        // and centred vertically. This one drawable is shared by every closed-spinner view the
        // adapter returns.
        val arrowDrawable = LayerDrawable(
            arrayOf<Drawable?>(
                ColorDrawable(backgroundColor.toArgb()),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_variation_arrow)
            )
        )
        arrowDrawable.setLayerGravity(1, Gravity.END or Gravity.CENTER_VERTICAL)

        if(ApiData.instance == null) ApiData.instance = ApiData()
        // The spinner entries are the billing countries' names, in the order loadBillingCountries
        // returns them, and index positions below refer to this list.
        val countries = ApiData.instance!!.loadBillingCountries(requireContext())
        val countryNames = countries.map { it.name }

        val adapter = object : ArrayAdapter<String>(
            requireContext(),
            R.layout.layout_item_dropdown_new,
            countryNames
        ) {
            // Popup rows come from simple_spinner_dropdown_item, whose root is a TextView, which
            // is why the view can be cast directly.
            override fun getDropDownView(pos: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getDropDownView(pos, convertView, parent)
                (view as TextView).apply {
                    setTextColor(textColor.toArgb())
                    setBackgroundColor(accentColor.toArgb())
                }
                return view
            }

            // The closed spinner shows its row on top of the arrow drawable.
            override fun getView(pos: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(pos, convertView, parent)
                (view.findViewById<TextView>(R.id.tv_names)).setTextColor(textColor.toArgb())
                view.background = arrowDrawable
                return view
            }
        }

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter

        // fieldText is looked up as a code, ignoring case, in the full country list, and the
        // matching name is then searched for in the billing list. A name at billing index 5
        // selects row 5. A name missing from the billing list leaves the selection unchanged, but
        // its name is still reported and its states are still requested.
        if (customField.fieldText.isNotEmpty()) {
            if(ApiData.instance == null) ApiData.instance = ApiData()
            val allCountries = ApiData.loadAllCountries(requireContext()) as List<app.obtanix.android.network.models.countries.CountryDataItem>
            val filteredCountries = allCountries.filter { it.code.equals(customField.fieldText, ignoreCase = true) }
            if (filteredCountries.isNotEmpty()) {
                val country = filteredCountries.first()
                val index = countryNames.indexOf(country.name)
                Logger.w(CheckoutFieldEditorFragment::class.java.name,"------------------$index")
                if (index >= 0) spinner.setSelection(index)
                // Setting the selected country and posting its states list feeds every state
                // field's observer. stateAutoSelect is still true unless a selection has already
                // been made, so they restore the saved state instead of clearing it.
                callback(country.name)
                (viewModel as CountryStatesViewModel).countriesAndSelectedCountry = Pair(countries, country.name)
                ((viewModel as CountryStatesViewModel).getStatesForCountry().first)?.let { statesList ->
                    (viewModel as CountryStatesViewModel).statesList.value = statesList
                }
            }
        }

        adapter.notifyDataSetChanged()

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?, view: View?, pos: Int, id: Long,
            ) {
                adapterView?.let {
                    val selectedCountry = it.getItemAtPosition(pos).toString()
                    // Any selection turns auto-select off for every state field in the fragment,
                    // so later states lists clear the state text instead of restoring the saved
                    // code.
                    stateAutoSelect = false
                    (viewModel as CountryStatesViewModel).countriesAndSelectedCountry = Pair(countries, selectedCountry)
                    ((viewModel as CountryStatesViewModel).getStatesForCountry().first)?.let { statesList ->
                        (viewModel as CountryStatesViewModel).statesList.value = statesList
                    }
                    // The name is reported after the states list has been updated.
                    callback(selectedCountry)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }


    fun addCheckboxField(field: CustomCheckoutField, isBilling: Boolean, callback: (String) -> Unit) {
        val view = inflateFieldView(R.layout.layout_custom_field_checkbox, isBilling)
        // The checkbox text is the translated field name; there is no separate label and no
        // prefill.
        val checkBox = view.findViewById<CheckBox>(R.id.checkbox)

        val customField = field.getCustomField(requireContext())
        LanguageUtils.translate(customField.fieldName) { translatedText ->
            checkBox.text = translatedText
        }
        checkBox.setTextColor(textColor.toArgb())
        checkBox.setButtonDrawable(if (ThemeColors.theme == AppTheme.ThemeMode.DARK) R.drawable.bg_checkbox_dark else R.drawable.bg_checkbox)
        checkBox.setOnCheckedChangeListener(CheckedChangeListener(callback, 0))
    }

    fun addTextField(field: CustomCheckoutField, isBilling: Boolean, callback: (String) -> Unit) {
        val view = inflateFieldView(R.layout.layout_custom_field_textview, isBilling)
        val labelView = view.findViewById<TextInputLayout>(R.id.til_label)
        val editText = view.findViewById<TextInputEditText>(R.id.et_value)

        labelView.apply {
            hintTextColor = ColorStateList.valueOf(hintColor.toArgb())
            defaultHintTextColor = ColorStateList.valueOf(hintColor.toArgb())
        }

        editText.apply {
            setTextColor(textColor.toArgb())
            setHintTextColor(hintColor.toArgb())
        }

        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf()
        )
        val colors = intArrayOf(
            hintColor.toArgb(),
            hintColor.toArgb()
        )
        val colorStateList = ColorStateList(states, colors)

        // The end icon gets the same hint tint for pressed and idle states.
        val drawable = labelView.endIconDrawable
        drawable?.setTintList(colorStateList)


        // Only a signed-in user gets profile values passed to getCustomField; a guest gets the
        // plain definition.
        val customField =  if (requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
            ).getBoolean("isLoggedIn", false)) {

            if(ApiData.instance == null) ApiData.instance = ApiData()
            val billingShipping = ApiData.loadUserProfileData(requireContext())

            field.getCustomField(requireContext(),
                billingShipping?.billing, billingShipping?.shipping)
        }else{
            field.getCustomField(requireContext())

        }

        LanguageUtils.translate(customField.fieldName) { translatedText ->
            labelView.hint = translatedText
        }

        // A non-empty value is shown and reported directly, because the TextWatcher is only added
        // at the end.
        if(customField.fieldText.isNotEmpty()){
            editText.setText(customField.fieldText)
            callback(customField.fieldText)
        }


        // The keyboard follows customField.fieldType, not field.type. "password" masks input and
        // adds a show/hide toggle, "number" uses the phone keypad, "email" uses the email
        // keyboard, and any other value gets plain multi-line text.
        when (customField.fieldType) {
            "password" -> {

                labelView.endIconDrawable?.setTintList(colorStateList)

                editText.apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                transformationMethod = PasswordTransformationMethod()
                }
                labelView.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE

            }
            "number" -> editText.inputType = InputType.TYPE_CLASS_PHONE
            "email" -> editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            else -> editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // A null Editable reports nothing, unlike the state field's watcher.
                p0?.let {
                    callback(p0.toString())
                }
            }

        })
    }


    fun addTextAreaField(field: CustomCheckoutField, isBilling: Boolean, callback: (String) -> Unit) {
        val view = inflateFieldView(R.layout.layout_custom_field_textarea, isBilling)
        val labelView = view.findViewById<TextView>(R.id.tv_label)
        val editText = view.findViewById<EditText>(R.id.et_value)

        labelView.setTextColor(hintColor.toArgb())
        editText.setTextColor(textColor.toArgb())

        // No prefill here, so the text area starts empty and reports each edit.
        val customField = field.getCustomField(requireContext())
        LanguageUtils.translate(customField.fieldName) { translatedText ->
            labelView.text = translatedText
        }
        // A null placeholder is translated as an empty string.
        LanguageUtils.translate(field.placeholder?:"") { translatedText ->
            editText.hint = translatedText
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                p0?.let {
                    callback(p0.toString())
                }
            }

        })
    }

    /**
     * Flips the same three things the ship-to-destination setup sets: the flag, the section's
     * visibility and the tick icon.
     */
    fun toggleShippingSection() {
        if (shippingExpanded) {
            shippingExpanded = false
            binding.sectionTwo.visibility = View.GONE
            binding.iconThree.setImageResource(uncheckedIconRes)
        } else {
            shippingExpanded = true
            binding.sectionTwo.visibility = View.VISIBLE
            binding.iconThree.setImageResource(checkedIconRes)
        }

    }

    fun showDatePicker(callback: (String) -> Unit,
    ) {
        // Opens on today's date from the device clock. Calendar's zero-based month is the form
        // DatePickerDialog expects, and the callback is handed to DateSetListener.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            requireContext(),DateSetListener(callback),year,month,day)

        datePickerDialog.show()
    }

    /**
     * Inflating with the section as parent gives the view matching LayoutParams. attachToRoot is
     * false, so addView can append the view at the end, which makes the on-screen order follow the
     * order of calls.
     */
    fun inflateFieldView(layoutRes: Int, isBilling: Boolean): View {
        val view: View
        if (isBilling) {
            view = layoutInflater.inflate(layoutRes, binding.sectionOne, false)
            binding.sectionOne.addView(view)
        }
        else {
            view = layoutInflater.inflate(layoutRes, binding.sectionTwo, false)
            binding.sectionTwo.addView(view)
        }
        return view
    }
    /** The theme colours as ARGB ints, as the Java multiselect popup paints them. */
    val textColorArgb get() = textColor.toArgb()
    /**
     * Each getter converts again on every read, while the colours behind them were fixed when the
     * fragment was created.
     */
    val hintColorArgb get() = hintColor.toArgb()
    val backgroundColorArgb get() = backgroundColor.toArgb()

}
