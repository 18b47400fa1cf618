/*
 * Shows a profile edit form built with Compose inside a view-binding layout, and sends the edited
 * first and last name to the profile view model. onViewCreated must load defaultData and loginData
 * before it calls setContent, because editProfileContent reads both while composing and on the
 * save click. The save click checks that both names are non-empty, shows the progress bar and
 * calls viewModel.editProfile. The observer in onViewCreated then hides the progress bar and
 * either stores the profile and closes the screen, or shows a translated error toast. A network
 * check, plus the onNetworkAvailable and onNetworkLost callbacks, switch between the form and a
 * no-internet layout.
 */
package app.product

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.ThemeHelper
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.network.ApiInterface
import app.network.Resource
import app.base.BaseFragment
import app.language.AppFonts
import app.language.AppTheme
import app.language.IconLoader
import app.language.LanguageUtils
import app.language.ThemeColors
import app.obtanix.android.R
import app.obtanix.android.databinding.FragmentEditProfileComposeBinding
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.login.LoginData
import app.obtanix.android.ui.activities.HomeActivity
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.repository.ProfileRepository
import app.state.ServiceLocator as ServiceFactory
import q6.AppUtils
import app.viewmodel.ProfileViewModel
import app.viewmodel.StatusViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * Implements TitleBarListener so the title bar's clicks reach this fragment, but only the left
 * (back) button does anything here.
 */
public class EditProfileFragment : BaseFragment<ProfileViewModel, FragmentEditProfileComposeBinding, ProfileRepository>(), TitleBarListener {

    /**
     * Scoped to the hosting activity through activityViewModels, so the loading flag posted on
     * success is seen by anything else that uses the same activity-scoped StatusViewModel.
     */
    private val statusViewModel: StatusViewModel by activityViewModels()

    // ─────────────────────────────────────────────
    // Computed colors via ThemeColors
    // ─────────────────────────────────────────────
    private val backgroundColor: Color = ThemeColors.getDividerBackground()

    private val textColor: Color = ThemeColors.resolveColor(
        ThemeColors.white,
        ThemeColors.grey26
    )

    /**
     * Picks grey128 only for AppTheme.ThemeMode.DARK. Every other mode gets grey161.
     */
    private val borderColor: Color = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) {
        ThemeColors.grey128
    } else {
        ThemeColors.grey161
    }

    /**
     * Despite its name, this is used only as focusedLabelColor of the text fields, not as a field
     * background.
     */
    private val fieldBackgroundColor: Color = ThemeColors.resolveColor(
        ThemeColors.grey128,
        ThemeColors.grey161
    )

    /**
     * Used as the text color of the disabled email field, so that field reads differently from the
     * editable ones.
     */
    private val hintColor: Color = ThemeColors.resolveColor(
        lightColor = ThemeColors.grey128,
        darkColor = ThemeColors.grey176
    )

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this runs after
     * hintColor and before errorTextColor.
     */
    init {
        ThemeColors.createBackgroundStyle(ThemeColors.white, ThemeColors.grey26, null)
    }

    private val errorTextColor: Color = ThemeColors.redAlert

    /**
     * Used as the cursor color of the text fields, not for the save button.
     */
    private val buttonColor: Color = ThemeColors.resolveColor(
        ThemeColors.white,
        ThemeColors.black
    )

    /**
     * Both lateinit fields are assigned in onViewCreated. Any composition or click before that
     * would throw UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    lateinit var loginData: LoginData

    /**
     * Builds the form. Composition reads the fragment arguments again each time, but the name
     * fields copy them only once, inside remember, so user edits survive recomposition.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun editProfileContent() {
        val args = arguments

        // A missing "email" argument, or a null arguments bundle, yields an empty string.
        val email: String = args?.getString("email", "") ?: ""

        // These flags change only when the save button is clicked, so the error lines appear after
        // a failed save attempt and stay until the next click.
        val firstNameError = remember { mutableStateOf(false) }
        val lastNameError = remember { mutableStateOf(false) }

        val firstNameArgument = args?.getString("first_name") ?: ""
        // The selection is collapsed at the text length, which puts the cursor after the last
        // character. For "Ann" the range is 3..3.
        val firstName = remember {
            mutableStateOf(TextFieldValue(firstNameArgument, TextRange(firstNameArgument.length)))
        }
        // Each field gets its own focus requester, bring-into-view requester and coroutine scope.
        // bringIntoView is a suspend call, so onFocusChanged needs a scope tied to this
        // composition to launch it.
        val firstNameFocusRequester = remember { FocusRequester() }
        val firstNameBringIntoView = remember { BringIntoViewRequester() }
        val firstNameScope = rememberCoroutineScope()
        val firstNameFocused = remember { mutableStateOf(false) }

        val lastNameArgument = args?.getString("last_name") ?: ""
        val lastName = remember {
            mutableStateOf(TextFieldValue(lastNameArgument, TextRange(lastNameArgument.length)))
        }
        val lastNameFocusRequester = remember { FocusRequester() }
        val lastNameBringIntoView = remember { BringIntoViewRequester() }
        val lastNameScope = rememberCoroutineScope()
        val lastNameFocused = remember { mutableStateOf(false) }

        Column(modifier = Modifier.background(backgroundColor)) {
            Row(modifier = Modifier.padding(16.dp, 20.dp, 16.dp, 0.dp)) {
                // The label starts as the untranslated resource string and is replaced when
                // translate calls back. translate runs again on every recomposition of this Row.
                var firstNameLabel by remember { mutableStateOf(getString(R.string.fname_name)) }
                LanguageUtils.translate(getString(R.string.fname_name)) { firstNameLabel = it }
                TextField(
                    value = firstName.value,
                    onValueChange = { firstName.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(firstNameFocusRequester)
                        .onFocusChanged { focusState ->
                            firstNameFocused.value = focusState.isFocused
                            if (focusState.isFocused) {
                                // Gaining focus scrolls the field into view, for example when the
                                // keyboard would otherwise cover it.
                                firstNameScope.launch { firstNameBringIntoView.bringIntoView() }
                            }
                        }
                        .bringIntoViewRequester(firstNameBringIntoView)
                        .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(6.dp)),
                    textStyle = TextStyle(
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.regular
                    ),
                    label = { Text(text = firstNameLabel) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = buttonColor,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = fieldBackgroundColor
                    )
                )
            }
            // Keeps the cursor at the end of the text when the field gains focus
            LaunchedEffect(firstNameFocused.value) {
                // The effect is keyed on the focus flag, so it re-runs only when focus changes.
                // Losing focus (false) leaves the selection as it is.
                if (firstNameFocused.value) {
                    firstName.value = firstName.value.copy(selection = TextRange(firstName.value.text.length))
                }
            }
            // The error line asks for the missing first name.
            if (firstNameError.value) {
                // The error text is translated the same way as the labels, starting from the
                // resource string until the callback replaces it.
                var firstNameText by remember { mutableStateOf(getString(R.string.first_name)) }
                LanguageUtils.translate(getString(R.string.first_name)) { firstNameText = it }
                Text(
                    text = firstNameText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp, 6.dp, 16.dp, 0.dp),
                    color = errorTextColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.medium
                )
            }

            // Mirrors the first-name row with its own state, except the top padding is 10dp
            // instead of 20dp.
            Row(modifier = Modifier.padding(16.dp, 10.dp, 16.dp, 0.dp)) {
                var lastNameLabel by remember { mutableStateOf(getString(R.string.lname_name)) }
                LanguageUtils.translate(getString(R.string.lname_name)) { lastNameLabel = it }
                TextField(
                    value = lastName.value,
                    onValueChange = { lastName.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(lastNameFocusRequester)
                        .onFocusChanged { focusState ->
                            lastNameFocused.value = focusState.isFocused
                            if (focusState.isFocused) {
                                lastNameScope.launch { lastNameBringIntoView.bringIntoView() }
                            }
                        }
                        .bringIntoViewRequester(lastNameBringIntoView)
                        .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(6.dp)),
                    textStyle = TextStyle(
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.regular
                    ),
                    label = { Text(text = lastNameLabel) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = buttonColor,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = fieldBackgroundColor
                    )
                )
            }
            // Same cursor-to-end rule as the first-name field, keyed on the last-name focus flag.
            LaunchedEffect(lastNameFocused.value) {
                if (lastNameFocused.value) {
                    lastName.value = lastName.value.copy(selection = TextRange(lastName.value.text.length))
                }
            }
            // Shown only when the last save click found the last name empty.
            if (lastNameError.value) {
                var lastNameErrorText by remember { mutableStateOf(getString(R.string.last_name)) }
                LanguageUtils.translate(getString(R.string.last_name)) { lastNameErrorText = it }
                Text(
                    text = lastNameErrorText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp, 6.dp, 16.dp, 0.dp),
                    color = errorTextColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.medium
                )
            }

            // The email field is disabled and ignores input, so it always shows the email argument
            // as passed in.
            Row(modifier = Modifier.padding(16.dp, 10.dp, 16.dp, 0.dp)) {
                var emailLabel by remember { mutableStateOf(getString(R.string.email)) }
                LanguageUtils.translate(getString(R.string.email)) { emailLabel = it }
                TextField(
                    value = email,
                    onValueChange = { },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(6.dp)),
                    enabled = false,
                    textStyle = TextStyle(
                        color = hintColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.medium
                    ),
                    label = { Text(text = emailLabel) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = buttonColor,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        focusedLabelColor = fieldBackgroundColor
                    )
                )
            }

            // Null if any link in the theme chain is missing. The gradient is passed to
            // createBackgroundStyle below.
            val buttonGradient = defaultData.theme?.base_style?.button_color_object?.app_data?.let { ThemeHelper.gradientFromHeader(it) }
            defaultData.theme?.base_style?.button_color?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }
            ThemeColors.createBackgroundStyle(ThemeColors.white, ThemeColors.grey26, buttonGradient)
            SolidColor(ThemeColors.getPrimaryAccent())
            // The button fill is the first color token of a background style built from
            // ThemeHelper.buttonColor(). firstOrNull passes null when the color list is null or
            // empty.
            val buttonBrush = SolidColor(ThemeColors.parseColorToken(
                ThemeColors.createBackgroundStyle(ThemeColors.white, ThemeColors.grey26, ThemeHelper.buttonColor()).colors?.firstOrNull())
            )
            // The first button text color, or null when the list itself is null, is given to
            // resolveColorWithStyle to choose between black and white.
            val gradientColors = ThemeHelper.buttonTextColor().colors
            val firstGradientColor = gradientColors?.get(0)
            val buttonTextColor = ThemeColors.resolveColorWithStyle(ThemeColors.black, ThemeColors.white, firstGradientColor)
            val buttonTextStyle = TextStyle(
                color = buttonTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.medium
            )

            // This Box acts as the save button. Its background and border use the same IconLoader
            // shape as the clip.
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 20.dp)
                    .fillMaxWidth()
                    .background(buttonBrush, IconLoader.getShape())
                    .border(1.dp, borderColor, IconLoader.getShape())
                    .clickable {
                        // Only emptiness is checked, so a whitespace-only name passes. For first
                        // "Ann" and last "", firstNameError becomes false and lastNameError true,
                        // and no request is sent.
                        firstNameError.value = firstName.value.text.isEmpty()
                        lastNameError.value = lastName.value.text.isEmpty()
                        if (!firstNameError.value && !lastNameError.value) {
                            // The progress bar is hidden again by the editProfileResult observer
                            // when any non-null result arrives.
                            binding.progressBar.visibility = View.VISIBLE
                            // The !! throws if the profile endpoint URL is missing from
                            // defaultData. The header joins the token type and access token with a
                            // space; for "Bearer" and "abc" it is "Bearer abc". The body map has
                            // the keys first_name and last_name.
                            viewModel.editProfile(defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                                "${loginData.token_type} ${loginData.access_token}",
                                hashMapOf("first_name" to firstName.value.text, "last_name" to lastName.value.text))
                        }
                    }
                    .clip(IconLoader.getShape())
            ) {
                // The button label follows the same translate-then-replace pattern as the field
                // labels.
                var saveText by remember { mutableStateOf(getString(R.string.save)) }
                LanguageUtils.translate(getString(R.string.save)) { saveText = it }
                Text(
                    text = saveText,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(12.3.dp),
                    style = buttonTextStyle
                )
            }
        }
    }

    /**
     * This custom getter builds a new ProfileRepository, with a new API from
     * ServiceFactory.buildApi(disposables), on every access.
     */
    override val navigator: ProfileRepository get() {
        return ProfileRepository(ServiceFactory.buildApi(disposables))
    }

    /**
     * Matches the first type argument given to BaseFragment.
     */
    override fun getViewModelClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEditProfileComposeBinding {
        // attachToParent is false because the fragment machinery adds the returned root view to
        // the container itself.
        return FragmentEditProfileComposeBinding.inflate(inflater, container, false)
    }

    /**
     * The data loads come before the setContent call below because the composable dereferences
     * defaultData and loginData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ApiData.instance is created lazily if null before each use, so this method never
        // dereferences a null instance.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.instance!!.loadDefaultData(requireContext())
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // When no login data is stored, an empty LoginData() is used, so loginData is always
        // initialized.
        loginData = ApiData.instance!!.loadLoginData(requireContext()) ?: LoginData()

        binding.amsTitleBar.setTitleBarHeading(getString(R.string.profile))
        // Registering the fragment as listener routes back-button clicks to onLeftButtonClick.
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)

        // The network is checked only once here. Later changes arrive through onNetworkAvailable
        // and onNetworkLost, which repeat these two branches.
        if (AppUtils.isNetworkAvailable(requireContext())) {
            binding.rlNoInternet.visibility = View.GONE
            binding.composeView.visibility = View.VISIBLE
            binding.composeView.setContent {
                editProfileContent()
            }
        } else {
            binding.imgNoInternet.visibility = View.VISIBLE
            binding.rlNoInternet.visibility = View.VISIBLE
            binding.composeView.visibility = View.GONE
            binding.imgNoInternet.setImageResource(ThemeColors.getNoInternetImage())
        }

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        // Null results are ignored, and any non-null result hides the progress bar before the type
        // is checked.
        viewModel.editProfileResult.observe(viewLifecycleOwner, Observer {
            it?.let { response ->
                binding.progressBar.visibility = View.GONE
                when (response) {
                    is Resource.Success -> {
                        // The toast is shown from the callback, after translation completes, on the
                        // activity's context, as the screen is removed below.
                        val context = requireContext()
                        LanguageUtils.translate("Profile Updated") { text ->
                            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
                        }
                        // The successful response value is serialized with Gson and stored as the
                        // user profile before the screen closes.
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        ApiData.instance!!.saveUserProfileData(
                            requireContext(),
                            Gson().toJson(response.value)
                        )
                        // postValue hands the value to the main thread later, so the flag may
                        // arrive after the fragment has been removed.
                        statusViewModel.loading.postValue(true)
                        (requireActivity() as HomeActivity).removeFragment(this)
                    }
                    is Resource.ApiError -> {
                        // If errorBody or its message is null, the generic error text is shown.
                        LanguageUtils.translate(response.errorBody?.message ?: getString(R.string.smthngTxt)) { text ->
                            if (!isAdded) return@translate
                            // The isAdded guard matters because the translation callback can
                            // arrive after the fragment is detached, and requireContext would then
                            // throw.
                            Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        })
        // The root view gets the same background as the Compose column, so the form area and its
        // surroundings match.
        binding.root.setBackgroundColor(backgroundColor.toArgb())
    }

    /**
     * Reads the application through requireActivity, so this throws if it is accessed while the
     * fragment is not attached.
     */
    override val application: Application
        get() = requireActivity().application

    /**
     * Back handling is delegated to BaseFragment's setTitleBarButton together with this fragment.
     */
    override fun onLeftButtonClick(v: AMSTitleBar.LeftButton) {
        setTitleBarButton(v, this)
    }

    /**
     * Only a left back button is configured for this screen, so the right-button and search
     * callbacks do nothing.
     */
    override fun onRightButtonClick(view: AMSTitleBar.RightButton) {

    }

    override fun onSearchClick() {

    }

    override fun onSearchTextChanged(textValue: String) {

    }

    fun onRetry() {

    }

    /**
     * Shows the form and sets its content again, the same as the online branch of onViewCreated.
     */
    override fun onNetworkAvailable() {
        binding.rlNoInternet.visibility = View.GONE
        binding.composeView.visibility = View.VISIBLE
        binding.composeView.setContent {
            editProfileContent()
        }
    }

    /**
     * Hides the form and shows the no-internet image, the same as the offline branch of
     * onViewCreated.
     */
    override fun onNetworkLost() {
        binding.imgNoInternet.visibility = View.VISIBLE
        binding.rlNoInternet.visibility = View.VISIBLE
        binding.composeView.visibility = View.GONE
        binding.imgNoInternet.setImageResource(ThemeColors.getNoInternetImage())
    }
}
