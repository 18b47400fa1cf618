/*
 * Builds the additional-fields step of checkout from field definitions stored as JSON in shared
 * preferences. It inflates one input view per field into a container, or shows a single
 * order-comments text area when no field list is stored. Each input passes user edits to a
 * listener or setter object built around its field. The view model results then chain in order: a
 * login success saves credentials and updates the profile, profile results save the profile and
 * request auth cookies, and the cookie result picks the next screen. Observers on two
 * activity-scoped view models keep the enable flags, the extra charge and a processing flag
 * current.
 */
package app.product

import android.app.Application
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import app.base.BaseFragment
import com.obvomex.baselibrary.button.ButtonState
import q6.AppUtils as CartState
import app.databinding.FragmentAdditionalFieldBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.checkoutFields.CheckoutFieldData
import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField
import app.obtanix.android.network.models.checkoutFields.MultipleOptionData
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.login.LoginData
import app.network.ApiInterface
import app.network.Resource
import app.language.LanguageUtils
import app.language.ThemeColors
import app.repository.ApiHolderRepository
import app.state.ServiceLocator
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.viewmodel.CartSharedViewModel
import app.viewmodel.CheckoutAddressViewModel
import app.viewmodel.UserViewModel

import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

import java.util.Calendar

class CheckoutFieldsFragment : BaseFragment<UserViewModel, FragmentAdditionalFieldBinding, ApiHolderRepository>() {
    /**
     * Parsed in onViewCreated from the saved JSON, and stays null when nothing was saved.
     */
    var checkoutFieldData: CheckoutFieldData? = null
    /**
     * This flag and the next two only mirror the matching live data in the fields view model; this
     * fragment writes them from its observers and never reads them.
     */
    var isBillingEnabled: Boolean = false
    var isShippingEnabled: Boolean = false
    var isPlaceOrderEnabled: Boolean = false
    /**
     * Mirrors settingsViewModel.discount. The cookie observer compares it with exactly 0f to
     * choose the next screen.
     */
    var extraCharge: Float = 0f
    /**
     * Assigned at the start of onViewCreated. updateUserProfile and requestAuthCookies read it, so
     * calling them before that throws UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    /**
     * Loaded when the view is created and replaced on a successful login. While it is null,
     * updateUserProfile and requestAuthCookies return without doing anything.
     */
    private var loginData: LoginData? = null
    override fun getViewModelClass() = UserViewModel::class.java
    /**
     * A getter, so every access builds a new repository.
     */
    override val navigator get() = ApiHolderRepository(ServiceLocator.create(disposables) as ApiInterface)
    /**
     * The JvmName keeps this property's JVM getter from clashing with the getFieldsViewModel()
     * function below. activityViewModels makes the instance shared with other fragments of the
     * same activity.
     */
    @get:JvmName("fieldsViewModelValue") private val fieldsViewModel: CheckoutAddressViewModel by activityViewModels()
    private val settingsViewModel: CartSharedViewModel by activityViewModels()
    /**
     * All three colours are read once, when the fragment is constructed.
     */
    val backgroundColorId: Color = ThemeColors.getCardBackground()
    val textColorId: Color = ThemeColors.getDefaultTextColor()
    private val hintColorId: Color = ThemeColors.getDisabledColor()

    /**
     * requireActivity throws if the fragment is not attached.
     */
    override val application: Application get() {
        return requireActivity().application
    }

    /**
     * attachToParent is false because the fragment framework adds the returned root itself.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentAdditionalFieldBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared ApiData instance is created on first use
        if (ApiData.instance == null) ApiData.instance = ApiData()
        // Loaded before any request is built, because the request URLs come from this data.
        defaultData = ApiData.loadDefaultData(requireContext())
        if (ApiData.instance == null) ApiData.instance = ApiData()
        loginData = ApiData.loadLoginData(requireContext())
        binding.run {
            val headerTitle = getString(R.string.addTxt)
            amsTitleBar.run {
                setTitleBarStaticHeading(headerTitle)
                setTitleBarListener(object : TitleBarListener {
                    override fun onRightButtonClick(type: AMSTitleBar.RightButton) = Unit
                    override fun onSearchTextChanged(textValue: String) = Unit
                    override fun onSearchClick() = Unit
                    override fun onSearchClose() = Unit
                    // Only the left button acts; it is handed to setTitleBarButton together with
                    // this fragment.
                    override fun onLeftButtonClick(type: AMSTitleBar.LeftButton) =
                        setTitleBarButton(type, this@CheckoutFieldsFragment)
                })
            }

            clParent.setBackgroundColor(backgroundColorId.toArgb())
        }

        if (ApiData.instance == null) ApiData.instance = ApiData()
        // A missing key yields the empty default, which the next line turns into null instead of
        // parsing.
        val savedJson = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
            .getString("checkout_fields_data", "").toString()
        checkoutFieldData = if (savedJson.isEmpty()) null else Gson().fromJson(savedJson, CheckoutFieldData::class.java)

        val fields = checkoutFieldData?.checkout_additional_fields

        val themeTextColor = textColorId
        val themeHintColor = hintColorId

        // Only a null list takes this fallback. An empty list goes to the else branch, which hides
        // the comment area and leaves the container visible but empty.
        if (fields == null) {
            binding.llContainer.visibility = View.GONE

            val commentView = binding.layoutCustomFieldTextArea
            commentView.llTextAreaParent.visibility = View.VISIBLE

            // The translated text arrives through the callback, and the label is set from there.
            LanguageUtils.translateFromEnglish(getString(R.string.order_comments)) {
                commentView.tvLabel.setText(it)
            }

            commentView.tvLabel.setTextColor(themeHintColor.toArgb())

            val txt = getString(R.string.extra_order_comments)
            LanguageUtils.translateFromEnglish(txt) {
                commentView.etValue.hint = it
            }
        } else {
            // The property is copied into a local so the null checks can smart-cast it, since a
            // mutable var cannot be smart-cast.
            val checkoutData = checkoutFieldData
            if (checkoutData != null) {
                val additionalFields = checkoutData.checkout_additional_fields
                if (additionalFields != null) {
                    binding.llContainer.visibility = View.VISIBLE
                    binding.layoutCustomFieldTextArea.llTextAreaParent.visibility = View.GONE

                    // Views are added in list order. A type not listed in the when gets no view
                    // and no listener.
                    for (field in additionalFields) {
                        when (field.type) {
                            "text", "password" -> addTextField(field) {
                                field.setValue(it)
                            }

                            "date" -> {
                                // The setter receives each picked date string. The same string is
                                // also shown in the field.
                                val setter = CheckoutFieldInputSetter(field)
                                val layoutView =
                                    inflateCustomLayout(R.layout.layout_custom_field_dateview)

                                val tvInputLayout = layoutView.findViewById<TextInputLayout>(R.id.til_label)
                                val etTextField = layoutView.findViewById<TextInputEditText>(R.id.et_value)

                                tvInputLayout.setHintTextColor(ColorStateList.valueOf(themeHintColor.toArgb()))

                                etTextField.setTextColor(themeTextColor.toArgb())
                                LanguageUtils.translate(field.getCustomField(requireContext()).fieldName) { text ->
                                    tvInputLayout.hint = text
                                }

                                // With TYPE_NULL no keyboard input is possible, so the date picker
                                // is the only way to enter a value.
                                etTextField.inputType = InputType.TYPE_NULL
                                etTextField.setOnClickListener {
                                    showDatePicker { date ->
                                        etTextField.setText(date)
                                        setter.input(date)
                                    }
                                }
                                // Gaining focus opens the picker as well, so the picker also
                                // appears when focus moves into the field without a click.
                                etTextField.onFocusChangeListener =
                                    View.OnFocusChangeListener { _, hasFocus ->
                                        if (hasFocus) showDatePicker { date ->
                                            etTextField.setText(
                                                date
                                            )
                                            setter.input(date)
                                        }
                                    }
                            }

                            "select" -> {
                                // The setter receives the index of the chosen item, not its text.
                                // Null options give an empty list.
                                val setter = SetCustomFieldInputLambda(field)
                                val dropdown = inflateCustomLayout(R.layout.layout_custom_field_dropdown)
                                    .findViewById<AutoCompleteTextView>(R.id.tv_value)

                                dropdown.setTextColor(themeTextColor.toArgb())
                                LanguageUtils.translate(field.getCustomField(requireContext()).fieldName) { text ->
                                    dropdown.hint = text
                                }

                                val adapter = ArrayAdapter(
                                    requireContext(),
                                    R.layout.layout_item_dropdown,
                                    field.options ?: arrayListOf()
                                )

                                dropdown.setOnItemClickListener { _, _, position, _ ->
                                    setter.input(position)
                                }

                                dropdown.setAdapter(adapter)
                                adapter.notifyDataSetChanged()

                                // Lifting a finger shows the whole list without any typing.
                                // Returning false lets the view's normal touch handling run too.
                                dropdown.setOnTouchListener { _, event ->
                                    if (event.action == MotionEvent.ACTION_UP) dropdown.showDropDown()
                                    false
                                }
                            }

                            "checkbox" -> {
                                // Check changes reach the setter through BooleanValueListener.
                                val setter = CheckboxValueListener(field)
                                val checkbox = inflateCustomLayout(R.layout.layout_custom_field_checkbox)
                                    .findViewById<CheckBox>(R.id.checkbox)

                                checkbox.setTextColor(themeTextColor.toArgb())
                                LanguageUtils.translate(field.getCustomField(requireContext()).fieldName) {
                                    text -> checkbox.text = text
                                }

                                checkbox.setOnCheckedChangeListener(BooleanValueListener(setter))
                            }

                            "radio" -> {
                                val setter = RadioInputSetter(field)
                                val layout = inflateCustomLayout(R.layout.layout_custom_field_radio)
                                val label = layout.findViewById<TextView>(R.id.tv_label)
                                val radioGroup = layout.findViewById<RadioGroup>(R.id.radio_group)

                                label.setTextColor(themeHintColor.toArgb())

                                LanguageUtils.translate(field.getCustomField(requireContext()).fieldName) {
                                    text -> label.text = text
                                }

                                // With null options no buttons are added and no check listener is
                                // set.
                                field.options?.let { options ->
                                    options.forEach { option ->
                                        val radioButton = RadioButton(requireContext()).apply {
                                            // Each button needs its own id because RadioGroup
                                            // tracks the checked button by id and reports that id
                                            // to its listener.
                                            id = View.generateViewId()
                                            // The 30 top margin and the 15 start padding are raw
                                            // pixels, not dp. The text size of 14 is in sp.
                                            layoutParams = RadioGroup.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                                            ).apply { setMargins(0, 30, 0, 0) }
                                            setPadding(15, 0, 0, 0)
                                            text = option
                                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                            setButtonDrawable(R.drawable.bg_radio_button)
                                        }
                                        radioGroup.addView(radioButton)
                                    }

                                    // The listener gets both the option list and the setter, so it
                                    // can turn a checked id into an option.
                                    radioGroup.setOnCheckedChangeListener(RadioSelectListener(options, setter))
                                }
                            }

                            "textarea" -> {
                                // Typed text reaches the setter through AfterTextChangedWatcher.
                                val setter = CheckoutFieldInputListener(field)
                                val layout = inflateCustomLayout(R.layout.layout_custom_field_textarea)
                                val label = layout.findViewById<TextView>(R.id.tv_label)
                                val editText = layout.findViewById<EditText>(R.id.et_value)

                                label.setTextColor(themeHintColor.toArgb())
                                editText.setTextColor(themeTextColor.toArgb())

                                LanguageUtils.translate(field.getCustomField(requireContext()).fieldName) {
                                    text -> label.text = text
                                }

                                LanguageUtils.translate(field.placeholder ?: "") {
                                    text -> editText.hint = text
                                }

                                editText.addTextChangedListener(AfterTextChangedWatcher(setter))
                            }

                            "heading" -> {
                                // A heading gets no setter, so it holds no value. The untranslated
                                // name is shown first and is replaced once the translation
                                // arrives.
                                val label = inflateCustomLayout(R.layout.layout_custom_field_heading)
                                    .findViewById<TextView>(R.id.tv_heading)
                                label.text = field.getCustomField(requireContext()).fieldName

                                LanguageUtils.translate(field.getCustomField(requireContext()).fieldName) {
                                        text -> label.text = text
                                }

                                label.setTextColor(themeTextColor.toArgb())
                            }

                            "multiselect" -> {
                                // The hint is set from the translation callback and again directly
                                // from the field name a few lines below.
                                val setter = CustomFieldInputLambda(field)
                                val layout = inflateCustomLayout(R.layout.layout_custom_field_multiselect)
                                val textInputLayout = layout.findViewById<TextInputLayout>(R.id.til_label)
                                val editText = layout.findViewById<EditText>(R.id.et_value)
                                LanguageUtils.translate(field.getCustomField(requireContext()).fieldName) {
                                        text -> textInputLayout.setHint(text)
                                }
                                textInputLayout.setHintTextColor(ColorStateList.valueOf(themeHintColor.toArgb()))
                                editText.setTextColor(textColorId.toArgb())
                                textInputLayout.hint = field.getCustomField(requireContext()).fieldName

                                // Each option is wrapped with false, so all options start
                                // unselected. Null options give an empty list.
                                val options = (field.options as ArrayList<String>? ?: arrayListOf()).mapTo(ArrayList()) {
                                    MultipleOptionData(it, false)
                                }

                                // The popup listener gets the field, the option list, the fragment
                                // and the setter.
                                editText.setOnClickListener(
                                    MultiSelectPopupClickListener(editText, options, this, setter)
                                )
                            }
                        }
                    }
                }
            }
        }

        // These observers and the next two are tied to the view lifecycle, so they stop when the
        // view is destroyed.
        getFieldsViewModel().billingEnabled.observe(viewLifecycleOwner) { isBillingEnabled = it }
        getFieldsViewModel().shippingEnabled.observe(viewLifecycleOwner) { isShippingEnabled = it }
        getFieldsViewModel().placeOrderEnabled.observe(viewLifecycleOwner) { isPlaceOrderEnabled = it }

        binding.run {
            amsButton.run {
                // The button label is set once the translated text arrives.
                LanguageUtils.translateFromEnglish(getString( R.string.continue_)) {
                    val buttonState = ButtonState()
                    buttonState.text = it
                    amsButton.setButtonState(buttonState)
                }
                // Clicks go to CheckoutClickDispatcher, which receives this fragment and 0.
                setOnClickListener(CheckoutClickDispatcher(this@CheckoutFieldsFragment, 0))
            }
        }

        // The observer is tied to the activity, not to the view, so it stays registered after this
        // view is destroyed.
        settingsViewModel.loading.observe(activity as LifecycleOwner, ProcessingFlagObserver)

        // Every result hides the progress bar first. Only Success and ApiError are handled.
        viewModel.loginResult.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            when (result) {
                is Resource.Success -> {
                    // The new login replaces the loaded one, so the requests that follow use its
                    // token.
                    loginData = result.value
                    if (ApiData.instance == null) ApiData.instance = ApiData()
                    ApiData.saveLoginData(requireContext(), Gson().toJson(loginData))
                    // The shared busy flag is set before the profile update starts.
                    getFieldsViewModel().busyFlag.value = true

                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                        .edit { putBoolean("isLoggedIn", true) }

                    // updateUserProfile needs loginData, which was set just above.
                    updateUserProfile()
                }

                is Resource.ApiError -> {
                    // The isAdded check keeps requireContext from throwing when the result arrives
                    // after the fragment has been detached.
                    if (isAdded) {
                        Toast.makeText(requireContext(), result.errorBody?.message ?: getString(R.string.smthngTxt), Toast.LENGTH_SHORT ).show()
                    }
                }
                else -> Unit
            }
        }

        // Success saves the profile, clears local addresses and requests auth cookies. ApiError
        // shows a toast.
        viewModel.profileResult.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            when (result) {
                is Resource.Success -> {
                    if (ApiData.instance == null) ApiData.instance = ApiData()
                    ApiData.saveUserProfileData(requireContext(), Gson().toJson(result.value))
                    getFieldsViewModel().busyFlag.value = true

                    // These two steps remove the locally stored billing and shipping data, which
                    // updateUserProfile reads into its request.
                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                        .edit().remove("local_billing_data").apply()

                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                        .edit().remove("local_shipping_data").apply()

                    // After the cookie request, navigation continues in the authCookiesResult
                    // observer.
                    requestAuthCookies(this)
                }

                is Resource.ApiError -> {
                    if (isAdded) {
                        Toast.makeText(requireContext(), result.errorBody?.message ?: getString(R.string.smthngTxt), Toast.LENGTH_SHORT ).show()
                    }
                }
                else -> Unit
            }
        }

        // Only a success is handled. Any other result is ignored, and the progress bar is left as
        // it is.
        viewModel.authCookiesResult.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) {
                if (ApiData.instance == null) ApiData.instance = ApiData()
                ApiData.saveAuthCookies(requireContext(), Gson().toJson(result.value))

                // Routing works like this. With the processing flag false, the next screen is
                // ShippingMethodFragment. With it true and extraCharge exactly 0f, it is
                // OrderPaymentFragment with order_status "processing". With it true and, for
                // example, 0.5f, it is PaymentMethodsFragment when the setting equals 1.
                // Otherwise, including when any link in the setting chain is null, it is
                // OrderPaymentFragment with no arguments.
                if (CartState.formattedPrice) {
                    when (extraCharge == 0f) {
                        true -> {
                            val fragment = OrderPaymentFragment().apply {
                                arguments = Bundle().apply { putString("order_status", "processing") }
                            }
                            showFragment(fragment)
                        }

                        false -> when {
                            androidx.activity.ThemeHelper.defaultData?.theme
                                ?.app_settings
                                ?.checkout_settings
                                ?.show_payment_methods_screen_bool == 1 -> showFragment(PaymentMethodsFragment())
                            else -> showFragment(OrderPaymentFragment())
                        }
                    }
                } else {
                    showFragment(ShippingMethodFragment())
                }
            }
        }

        // A null result is ignored. Any non-null result, success or not, leads to a cookie
        // request, and only a success saves the profile.
        viewModel.userProfileResult.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE

            result?.let {
                if (result is Resource.Success) {
                    if (ApiData.instance == null) ApiData.instance = ApiData()
                    ApiData.saveUserProfileData(requireContext(), Gson().toJson(result.value))
                }
                requestAuthCookies(this@CheckoutFieldsFragment)
            }
        }

        // Keeps extraCharge current for the routing decision in the cookie observer.
        settingsViewModel.discount.observe(viewLifecycleOwner) { extraCharge = it }
    }

    /**
     * Inflating with the container as parent gives the view the container's layout params.
     * attachToParent is false, so the explicit addView is what adds it. Views therefore appear in
     * the order of calls.
     */
    fun inflateCustomLayout(layoutResId: Int): View {
        val layout = layoutInflater.inflate(layoutResId, binding.llContainer, false)
        binding.llContainer.addView(layout)

        return layout
    }

    /**
     * The fieldType maps to an input type: password gets masked text, number gets the phone
     * keypad, email gets the email keyboard, and anything else gets multi-line text. The callback
     * receives the full text after each change.
     */
    fun addTextField(
        field: CustomCheckoutField,
        l: (String) -> Unit
    ) {
        val layoutView = inflateCustomLayout(R.layout.layout_custom_field_textview)

        val containerView = layoutView.findViewById<TextInputLayout>(R.id.til_label)
        val editText = layoutView.findViewById<TextInputEditText>(R.id.et_value)

        // The hint colour is set for both the focused and the default state, and on the edit text
        // as well.
        containerView.setHintTextColor(ColorStateList.valueOf(hintColorId.toArgb()))
        containerView.setDefaultHintTextColor(ColorStateList.valueOf(hintColorId.toArgb()))
        editText.setTextColor(textColorId.toArgb())
        editText.setHintTextColor(hintColorId.toArgb())

        val customField = field.getCustomField(requireContext())
        LanguageUtils.translate(customField.fieldName) {
            text -> containerView.hint = text
        }

        editText.run {
            when (customField.fieldType){
                "password" ->
                {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    transformationMethod = PasswordTransformationMethod()
                }
                "number" -> inputType = InputType.TYPE_CLASS_PHONE
                "email" -> inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                else -> inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is skipped, so the callback only ever receives real text.
                    s?.toString()?.let {
                        l(it)
                    }
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)  = Unit
            })
        }
    }

    /**
     * Public access to the activity-scoped view model that the observers above also use.
     */
    fun getFieldsViewModel(): CheckoutAddressViewModel {
        return fieldsViewModel
    }

    /**
     * The dialog opens on today's date. Calendar.MONTH is zero-based, which is the form
     * DatePickerDialog expects. DatePickedListener turns the picked date into the string given to
     * the callback.
     */
    fun showDatePicker(l: (String) -> Unit) {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(requireContext(), DatePickedListener(l), year, month, day).show()
    }

    /**
     * Does nothing while loginData is null. The !! throws NullPointerException if the cookie URL
     * is missing from defaultData. A token type "Bearer" with access token "abc" gives the header
     * value "Bearer abc".
     */
    private fun requestAuthCookies(fragment: CheckoutFieldsFragment) {
        fragment.loginData?.let { loginData ->
            val requestUrl = fragment.defaultData
                .api_version_info
                ?.api_ams_wc_get_user_auth_cookies
                ?.apiUrl!!
            val token = "${loginData.token_type} ${loginData.access_token}"
            fragment.viewModel.fetchAuthCookies(requestUrl, token)
        }
    }

    /** Opens the next checkout step over this screen. */
    fun openFragment(fragment: androidx.fragment.app.Fragment) = showFragment(fragment)

    /**
     * Shows the progress bar; the observers hide it when a result arrives. Does nothing while
     * loginData is null, and the !! throws if the profile URL is missing.
     */
    fun updateUserProfile() {
        loginData?.let { loginData ->
            binding.progressBar.visibility = View.VISIBLE
            val profileRequestUrl = defaultData
                .api_version_info
                ?.api_ams_wc_get_user_profile
                ?.apiUrl!!

            val authToken = "${loginData.token_type} ${loginData.access_token}"

            // The billing and shipping keys are added only when local data is stored, so the map
            // can be empty.
            val additionalDataMap = hashMapOf<String, Any>().apply {
                if (ApiData.instance == null) ApiData.instance = ApiData()
                ApiData.loadLocalBillingData(requireContext())?.let {
                    this["billing"] = it
                }

                if (ApiData.instance == null) ApiData.instance = ApiData()
                ApiData.loadLocalShippingData(requireContext())?.let {
                    this["shipping"] = it
                }
            }

            viewModel.updateUserProfile(profileRequestUrl, authToken, additionalDataMap)
        }
    }

    /**
     * A single shared instance copies each loading value into CartState.formattedPrice, which the
     * cookie observer reads to choose between shipping and payment screens.
     */
    private object ProcessingFlagObserver : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            CartState.formattedPrice = value
        }
    }

    /**
     * Shows the form and the continue button and hides the no-internet image. onNetworkLost
     * reverses all three.
     */
    override fun onNetworkAvailable() {
        binding.run {
            ivNoInternet.visibility = View.GONE
            nestedScrollView.visibility = View.VISIBLE
            amsButton.visibility = View.VISIBLE
        }
    }
    override fun onNetworkLost() {
        binding.run {
            ivNoInternet.visibility = View.VISIBLE
            nestedScrollView.visibility = View.GONE
            amsButton.visibility = View.GONE
        }
    }
}
