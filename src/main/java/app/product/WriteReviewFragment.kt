/*
 * Shows a product review form in a Compose view and sends the review through the fragment's
 * ReviewsViewModel. onViewCreated must run first: it loads the default data, the submit URL, the
 * product id and the store's rating settings, and then calls setContent. Those values decide how
 * composeReviewScreen validates the form and styles its button. A click on the button checks the
 * fields in a fixed order and shows the progress bar before submitting. The observer on
 * submitReviewResponse hides the bar again, reports the outcome in a toast and, on success, passes
 * the reviewed product id to the activity-scoped ProductDetailViewModel before removing this
 * fragment.
 */
package app.product

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.network.ApiInterface as ApiService
import app.network.Resource
import app.base.BaseFragment
import app.obtanix.android.R
import app.obtanix.android.databinding.FragmentNewReviewNewBinding
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.submitReview.SubmitReviewData
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.obtanix.android.ui.activities.HomeActivity
import app.language.AppFonts
import app.language.IconLoader
import app.language.AppTheme
import app.language.ThemeColors
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.rating.RatingBar
import app.repository.ReviewRepository
import app.state.ServiceLocator
import app.viewmodel.ProductDetailViewModel
import app.viewmodel.ReviewsViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The base class receives the view model type, the view binding type and the repository type. It
 * obtains them through the overridden getViewModelClass, getViewBinding and navigator members
 * below.
 */
class WriteReviewFragment :
    BaseFragment<ReviewsViewModel, FragmentNewReviewNewBinding, ReviewRepository>() {

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    /**
     * Stays null when the arguments carry no "product_id", and is then submitted as null.
     */
    private var productId: String? = null
    /**
     * lateinit: it is assigned in onViewCreated before setContent, so composeReviewScreen can read
     * it. Composing before that assignment would throw UninitializedPropertyAccessException.
     */
    private lateinit var defaultData: DefaultData

    /**
     * activityViewModels returns the instance scoped to the host activity, so other fragments of
     * that activity see the reviewedProductId set here.
     */
    private val detailViewModel by activityViewModels<ProductDetailViewModel>()

    /**
     * Set from the "woocommerce_review_rating_required" setting. When true, a click with no star
     * selected is refused with the rating toast. When false, a rating of 0 can be submitted.
     */
    private var reviewRequired = true
    /**
     * True only when the "woocommerce_enable_review_rating" setting holds the String "yes".
     */
    private var ratingEnabled = true
    /**
     * The theme colors are read once, when the fragment is constructed, so a later change of
     * ThemeColors.themeMode has no effect on an instance that already exists.
     */
    private val backgroundColor = ThemeColors.getBackgroundColor()
    private val borderColor = ThemeColors.getBorderColor()
    private val textColor =
        if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) ThemeColors.darkModeText else ThemeColors.lightModeText
    private val fieldColor =
        if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) ThemeColors.darkModeAccent else ThemeColors.lightModeAccent
    private val inputColor = ThemeColors.getPrimaryAccent()

    /**
     * Builds the form: star rating, optional name and email fields, comment box and submit button.
     * The field values live in remembered state, so they survive recomposition.
     */
    @Composable
    private fun composeReviewScreen() {
        // Zero means no star has been chosen yet. The validation in the click handler compares
        // against 0.
        var reviewRate by remember { mutableStateOf(0) }
        var name by remember { mutableStateOf("") }
        var email by remember { mutableStateOf("") }
        var review by remember { mutableStateOf("") }
        // These two are plain locals, not remembered state. They are recomputed from the saved
        // profile on every recomposition. True means the profile already supplies the value, which
        // hides the matching field and lets validation pass.
        var nameRequired = false
        var emailRequired = false

        // If user logged in then get a name and email from saved profile data
        val sharedPreferences2 = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
        // The profile lookup below runs on every recomposition of this function, so a logged-in
        // user's name and email are reassigned from the saved profile each time.
        val isLoggedIn = sharedPreferences2.getBoolean("isLoggedIn", false)
        if (isLoggedIn) {
            var userprofileData: UserProfileData?
            if (ApiData.instance == null) {
                // Creates the shared ApiData instance lazily if nothing has set it yet. The same
                // guard appears in onViewCreated.
                ApiData.instance = ApiData()
            }
            userprofileData = ApiData.instance!!.loadUserProfileData(requireContext())
            userprofileData?.let {
                // The name field is shown only when both name and first_name are null or empty. If
                // either is present, the field is hidden and the value is prefilled.
                if (it.name.isNullOrEmpty() && it.first_name.isNullOrEmpty()) {
                    nameRequired = false
                } else {
                    nameRequired = true
                    // The full name is preferred. Otherwise first and last name are joined with a
                    // space: first_name "A" and last_name "B" give "A B". A null last_name gives
                    // "A " with a trailing space.
                    name = if (it.name.isNullOrEmpty()) {
                        it.first_name + " " + it.last_name.orEmpty()
                    } else {
                        it.name
                    }
                }

                // An empty profile email leaves the email field visible for manual entry. A
                // non-empty one hides the field and is submitted as is.
                if (it.email.isEmpty()) {
                    emailRequired = false
                } else {
                    emailRequired = true
                    email = it.email
                }
            }
        }

        Column(
            Modifier
                .padding(horizontal = 16.dp, vertical = 30.dp)
                .background(backgroundColor)
        ) {
            Row(
                Modifier.padding(top = 0.dp, start = 0.dp, end = 0.dp, bottom = 30.1.dp),
                verticalAlignment = Alignment.CenterVertically

            ) {
                // The callback is the only writer of reviewRate. Each star tap stores the chosen
                // value, which triggers a recomposition.
                RatingBar().RatingStars(
                    filledStarIcon = R.drawable.ic_new_review_full_star,
                    emptyStarIcon = R.drawable.ic_new_review_empty_star,
                    starSize = 20f, onRatingChange = { rating ->
                        reviewRate = rating
                    })
            }

            // Rendered only when the profile gave no name, so a logged-in user with a name never
            // sees this field.
            if (nameRequired.not()) {
                Row(
                    Modifier.padding(top = 0.dp, start = 0.dp, end = 0.dp, bottom = 10.dp),
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    OutlinedTextField(
                        value = name,
                        onValueChange = { value: String ->
                            name = value
                        },
                        textStyle = TextStyle(
                            color = textColor,
                            fontSize = 14.sp,
                            fontFamily = AppFonts.fontFamily,
                            fontWeight = FontWeight.Normal
                        ),
                        label = {
                            Text(text = getString(R.string.name))
                        },
                        placeholder = {
                            Text(text = stringResource(R.string.name))
                        },
                        singleLine = true,
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(
                                width = 1.dp,
                                shape = RoundedCornerShape(5.dp),
                                brush = SolidColor(borderColor)
                            ),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = inputColor,
                            focusedBorderColor = Color.Transparent,
                            unfocusedBorderColor = Color.Transparent,
                            focusedLabelColor = fieldColor
                        ),
                    )
                }
            }

            // Rendered only when the profile email is empty or there is no logged-in profile.
            if (emailRequired.not()) {
                Row(
                    Modifier.padding(top = 0.dp, start = 0.dp, end = 0.dp, bottom = 10.dp),
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    OutlinedTextField(
                        value = email,
                        onValueChange = { value: String ->
                            email = value
                        },
                        textStyle = TextStyle(
                            color = textColor,
                            fontSize = 14.sp,
                            fontFamily = AppFonts.fontFamily,
                            fontWeight = FontWeight.Normal
                        ),
                        label = {
                            Text(text = getString(R.string.email))
                        },
                        placeholder = {
                            Text(text = stringResource(R.string.email))
                        },
                        singleLine = true,
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(
                                width = 1.dp,
                                shape = RoundedCornerShape(5.dp),
                                brush = SolidColor(borderColor)
                            ),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = inputColor,
                            focusedBorderColor = Color.Transparent,
                            unfocusedBorderColor = Color.Transparent,
                            focusedLabelColor = fieldColor
                        )
                    )
                }
            }

            Row(
                Modifier,
                verticalAlignment = Alignment.CenterVertically

            ) {
                // Multi-line comment box fixed at 140dp. Its text is sent as both review and
                // reviewer_comment.
                OutlinedTextField(
                    value = review,
                    onValueChange = { value: String ->
                        review = value
                    },
                    textStyle = TextStyle(
                        color = textColor,
                        fontSize = 14.sp,
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.Normal
                    ),
                    placeholder = {
                        Text(text = getString(R.string.leaveyourcommnet))
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            width = 1.dp,
                            shape = RoundedCornerShape(5.dp),
                            brush = SolidColor(borderColor)
                        )
                        .height(140.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = inputColor,
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        focusedLabelColor = fieldColor
                    )
                )
            }

            // The first entry of the configured button text colors sets the label color. Null
            // colors are passed on to parseColorToken unchanged.
            val buttonTextColors = androidx.activity.ThemeHelper.buttonTextColor().colors
            val buttonTextStyle = TextStyle(
                color = ThemeColors.parseColorToken(buttonTextColors?.get(0)),
                fontSize = 14.sp,
                fontFamily = AppFonts.fontFamily,
                fontWeight = FontWeight.Bold
            )
            // Gradient from the button background setting, else from the button color setting
            val backgroundAppData = defaultData.theme?.base_style?.button_background_color_object?.app_data
            // Gradient source order: button_background_color_object first, then
            // button_color_object. If neither has app_data, buttonGradient is null and buttonBrush
            // gets only buttonColor.
            val buttonGradient = if (backgroundAppData != null) {
                androidx.activity.ThemeHelper.gradientFromHeader(backgroundAppData)
            } else {
                defaultData.theme?.base_style?.button_color_object?.app_data?.let {
                    androidx.activity.ThemeHelper.gradientFromHeader(it)
                }
            }
            // parseColor throws IllegalArgumentException for a string it cannot parse, which would
            // fail composition. A null button_color simply yields null.
            val buttonColor = defaultData.theme?.base_style?.button_color?.let {
                Color(android.graphics.Color.parseColor(it))
            }

            Box(
                Modifier
                    .padding(horizontal = 0.dp, vertical = 20.dp)
                    .fillMaxWidth()
                    .background(
                        brush = ThemeColors.buttonBrush(buttonGradient, buttonColor),
                        shape = IconLoader.getShape()
                    )
                    .clickable {
                        // Fields are checked in order, and the first missing one gets its toast:
                        // rating (only when required), name, email, comment. For example, rating 3
                        // with an empty name and an empty comment shows only the name toast.
                        if (reviewRequired) {
                            if (reviewRate != 0) {
                                if (nameRequired || name.isNotEmpty()) {
                                    if (emailRequired || email.isNotEmpty()) {
                                        if (review.isNotEmpty()) {
                                            // The bar becomes visible before the request and is
                                            // hidden again by the submitReviewResponse observer
                                            // for every result type.
                                            binding.progressBar.visibility = View.VISIBLE
                                            viewModel.submitReview(
                                                product_id = productId,
                                                review = review,
                                                reviewer = name,
                                                reviewer_email = email,
                                                reviewer_comment = review,
                                                rating = reviewRate
                                            )
                                        } else {
                                            showToast(getString(R.string.please_enter_comment))
                                        }
                                    } else {
                                        showToast(getString(R.string.please_enter_email))
                                    }
                                } else {
                                    showToast(getString(R.string.please_enter_name))
                                }
                            } else {
                                showToast(getString(R.string.please_enter_rating))
                            }
                        } else {
                            if (nameRequired || name.isNotEmpty()) {
                                if (emailRequired || email.isNotEmpty()) {
                                    if (review.isNotEmpty()) {
                                        binding.progressBar.visibility = View.VISIBLE
                                        viewModel.submitReview(
                                            product_id = productId,
                                            review = review,
                                            reviewer = name,
                                            reviewer_email = email,
                                            reviewer_comment = review,
                                            rating = reviewRate
                                        )
                                    } else {
                                        showToast(getString(R.string.please_enter_comment))
                                    }
                                } else {
                                    showToast(getString(R.string.please_enter_email))
                                }
                            } else {
                                showToast(getString(R.string.please_enter_name))
                            }
                        }
                    }
                    .clip(RoundedCornerShape(6.dp))
            ) {
                Text(
                    getString(R.string.submit_rev),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(12.3.dp),
                    fontSize = 16.sp,
                    style = buttonTextStyle
                )
            }
        }
    }

    /**
     * Taken from the host activity, so this getter must only be called while the fragment is
     * attached.
     */
    override val application: Application get() {
        return requireActivity().application
    }

    override fun getViewModelClass(): Class<ReviewsViewModel> {
        return ReviewsViewModel::class.java
    }

    /**
     * attachToParent is false because the fragment framework adds the returned root view to the
     * container itself.
     */
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentNewReviewNewBinding {
        return FragmentNewReviewNewBinding.inflate(inflater, container, false)
    }

    /**
     * Each read builds a new ReviewRepository around the CMS API from ServiceLocator, which is
     * given the base class's disposables.
     */
    override val navigator: ReviewRepository get() {
        return ReviewRepository(
            api = ServiceLocator.provideCmsApi(disposables) as ApiService
        )
    }

    /**
     * showContent and showNoInternet toggle the same two views in opposite directions, so only one
     * of them is visible at a time.
     */
    fun showContent() {
        binding.ivNoInternet.visibility = View.GONE
        binding.composeView.visibility = View.VISIBLE
    }

    fun showNoInternet() {
        binding.ivNoInternet.visibility = View.VISIBLE
        binding.composeView.visibility = View.GONE
    }

    /** A form check's message, as a short toast while the screen is attached. */
    private fun showToast(message: String) {
        if (isAdded) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The order matters here: the defaults and settings are loaded, and the observer is
     * registered, before setContent composes the form that reads them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.instance!!.loadDefaultData(requireContext())
        // Left null when the version info has no entry for posting product reviews.
        viewModel.submitReviewUrl = defaultData.api_version_info?.api_ams_wc_post_product_reviews?.apiUrl
        this.arguments?.let {
            try {
                // The id is read only when the key is present. Otherwise productId keeps its null
                // default.
                if (it.containsKey("product_id")) {
                    productId = it.getString("product_id")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        val title = binding.amsTitleBar.resources.getString(R.string.writereview)
        binding.amsTitleBar.setTitleBarHeading(title)

        // Only the left (back) button is handled, through setTitleBarButton. Search and
        // right-button callbacks are deliberately empty.
        binding.amsTitleBar.setTitleBarListener(object : TitleBarListener {
            override fun onSearchClick() {

            }

            override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
                setTitleBarButton(button, this@WriteReviewFragment)
            }

            override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {

            }

            override fun onSearchTextChanged(textValue: String) {

            }

            override fun onSearchClose() {

            }
        })

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        // A null settings list leaves both flags at their true defaults. When an id appears more
        // than once, the last matching item wins.
        val settingsData = ApiData.instance!!.loadSettingsData(requireContext())
        settingsData?.let { list ->
            for (item in list) {
                if (item.id == "woocommerce_enable_review_rating") {
                    // Requires a String equal to "yes". Any other value or type gives false.
                    ratingEnabled = item.value is String && item.value == "yes"
                } else if (item.id == "woocommerce_review_rating_required") {
                    // Compared by equality alone, so any value other than "yes" clears the flag.
                    reviewRequired = item.value == "yes"
                }
            }
        }

        binding.root.setBackgroundColor(backgroundColor.toArgb())

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed, even if the
        // fragment itself remains.
        viewModel.submitReviewResponse.observe(
            this.viewLifecycleOwner,
            Observer { result ->
                if (result is Resource.Success) {
                    binding.progressBar.visibility = View.GONE
                    // Passes the reviewed product's id to the activity-scoped view model. The cast
                    // assumes a Success result always carries SubmitReviewData.
                    detailViewModel.reviewedProductId.setValue((result.data as SubmitReviewData).product_id)
                    val messageToast = getString(R.string.review_submit)
                    if (isAdded)
                        Toast.makeText(
                            requireContext(),
                            messageToast,
                            Toast.LENGTH_SHORT
                        ).show() // Show toast

                    // The host must be HomeActivity. The cast throws ClassCastException under any
                    // other activity. removeFragment then closes this screen after a successful
                    // submit.
                    val homeActivity = requireActivity() as HomeActivity
                    homeActivity.removeFragment(this)
                } else if (result is Resource.ApiError<*>) {
                    binding.progressBar.visibility = View.GONE
                    // Falls back to the generic error string when the API error body has no
                    // message.
                    val messageToast = result.errorBody?.message ?: getString(R.string.smthngTxt)
                    if (isAdded)
                        Toast.makeText(
                            requireContext(),
                            messageToast,
                            Toast.LENGTH_SHORT
                        ).show() // Show toast
                } else {
                    // Any other Resource type only hides the progress bar, so the form stays open
                    // for another attempt.
                    binding.progressBar.visibility = View.GONE
                }
            })
        // Composition starts only here, after defaultData, productId and the rating flags have
        // been set above.
        binding.composeView.setContent {
            composeReviewScreen()
        }
    }
}
