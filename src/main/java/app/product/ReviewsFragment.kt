/*
 * Shows a product's customer-reviews screen. It has a header with the average rating, the total
 * count and one bar per star level, then an optional write-a-review box and a paged list of
 * reviews. onViewCreated reads the selected product and default data from ApiData, sets the view
 * model's query and filters, reads store settings into the flag fields, and asks the view model
 * for star-rating totals. When reviewRatingResult delivers a Success, the binding's Compose view
 * is given ReviewRatingContent. That content draws the header from those totals, checks the flags
 * and collects viewModel.reviews as paging items. The lateinit product and default data are
 * assigned in onViewCreated, which must run before any composition reads them.
 */
package app.product

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.paging.compose.collectAsLazyPagingItems

import app.base.BaseFragment
import app.base.BaseRepository
import app.state.ServiceLocator
import app.network.Resource
import app.databinding.FragmentReviewsNewBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.reviewRating.ReviewRatingData
import app.language.AppFonts
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.ThemeColors
import app.repository.ReviewRepository
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.viewmodel.ReviewsViewModel

import com.obvomex.baselibrary.titlebar.AMSTitleBar

import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Supplies the four members BaseFragment declares as overrides; viewModel, binding, disposables
 * and showFragment used below are not declared here and are inherited from the base type.
 */
class ReviewsFragment() : BaseFragment<ReviewsViewModel, FragmentReviewsNewBinding, ReviewRepository>() {

    /**
     * Resolved through requireActivity, so reading it while the fragment is detached from an
     * activity throws IllegalStateException.
     */
    override val application: Application get() {
        return requireActivity().application
    }

    /**
     * A getter, not a stored value: every read builds a new ReviewRepository over
     * ServiceLocator.api with this fragment's disposables.
     */
    override val navigator: ReviewRepository get() {
        return ReviewRepository(ServiceLocator.api(disposables))
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentReviewsNewBinding {
        // Passing false leaves adding the root to container to the fragment framework, as a
        // fragment view requires.
        return FragmentReviewsNewBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<ReviewsViewModel> {
        return ReviewsViewModel::class.java
    }

    /**
     * Becomes true only when the verification-label store setting is the String "yes".
     */
    var verificationLabelRequired = false
    /**
     * Assigned in onViewCreated; the filters, formattedAverageRating and the rating request all
     * read its id or average_rating, so they depend on that assignment happening first.
     */
    lateinit var mSelectedProduct: Value
    lateinit var defaultData: DefaultData
    /**
     * Defaults to true and keeps that value when the setting is absent; when false, the header
     * omits the star icon beside the average.
     */
    var reviewRatingEnabled = true
    /**
     * Decides whether ReviewRatingContent composes the write-a-review box.
     */
    var verificationRequired = true

    /**
     * These colours are evaluated once, when the fragment object is constructed, from
     * ThemeColors.theme at that moment.
     */
    private val backgroundColor = ThemeColors.cardBackground
    private val dividerColor = ThemeColors.pickByTheme(ThemeColors.grey65, ThemeColors.grey207)
    private val titleColor   = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.white else ThemeColors.grey31
    private val secondaryTextColor  = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey128 else ThemeColors.grey111
    private val starGreyTint  = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey82 else ThemeColors.grey176
    private val headerColor  = ThemeColors.getIconTint()
    /**
     * Maps the regular font file to Normal and the bold file to SemiBold, so texts asking for
     * SemiBold, such as the average rating, render with the bold file.
     */
    private val fontFamily = FontFamily(
        Font(R.font.axiforma_regular, FontWeight.Normal),
        Font(R.font.axiforma_bold, FontWeight.SemiBold)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ensures the shared ApiData singleton exists before its fields are read.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        val apiData = ApiData.instance
        // Non-null assertion that smart-casts apiData for the next line.
        apiData!!
        // The first element of selectedProductDetails must be a Value; any other type throws
        // ClassCastException here.
        mSelectedProduct = apiData.selectedProductDetails.first as Value

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        // Default data supplies both endpoint URLs read below.
        defaultData = ApiData.loadDefaultData(requireContext())

        // The product-reviews URL must be present in default data or the !! throws. Query and
        // filters are set here, before setContent composes ReviewRatingContent, which collects
        // viewModel.reviews.
        viewModel.query = defaultData.api_version_info?.api_ams_wc_get_product_reviews?.apiUrl!!
        // Filters carry the current time in milliseconds together with the product id.
        viewModel.filters = hashMapOf<String, Any>("timestamp" to System.currentTimeMillis(), "product_id" to mSelectedProduct.id)

        binding.amsTitleBar.apply{
            setLeftButton(AMSTitleBar.LeftButton.BACK)
            setTitleBarHeading(resources.getString(R.string.customer_reviews))
            setTitleBarListener(object : TitleBarListener {
                override fun onSearchTextChanged(textValue: String) {
                }
                override fun onSearchClick() {
                }
                override fun onLeftButtonClick(buttonName: AMSTitleBar.LeftButton) {
                    // Only the back button has behaviour: it is passed to setTitleBarButton with
                    // this fragment. The search and right-button callbacks do nothing.
                    setTitleBarButton(buttonName,this@ReviewsFragment)
                }
                override fun onRightButtonClick(selectedItem: AMSTitleBar.RightButton) {
                }
                override fun onSearchClose() {
                }
            })
        }

        // Converts the Compose colour to an ARGB int for the classic View API.
        binding.root.setBackgroundColor(backgroundColor.toArgb())

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        // Store settings decide whether the rating icon and the write-a-review button are shown
        val settingsList = ApiData.loadSettingsData(requireContext())
        // When loadSettingsData returns null, the safe call skips the loop and every flag keeps
        // its default. A setting counts only when its value is a String, so a non-String value
        // sets its flag to false. If an id repeats, the last entry wins.
        settingsList?.forEach {
            when (it.id) {
                "woocommerce_enable_review_rating" -> {
                    reviewRatingEnabled = it.value is String && it.value == "yes"
                }
                "woocommerce_review_rating_verification_label" -> {
                    verificationLabelRequired = it.value is String && it.value == "yes"
                }
                "woocommerce_review_rating_verification_required" -> {
                    verificationRequired = it.value is String && it.value == "no"
                }
            }
        }

        // The spinner stays visible until reviewRatingResult delivers a result; both branches of
        // the observer hide it.
        binding.progressBar.visibility = View.VISIBLE
        val reviewsViewModel = viewModel
        // The star-ratings URL must also be present in default data, or the !! throws.
        val reviewRatingUrl = defaultData.api_version_info?.api_ams_wc_get_product_reviews_star_ratings?.apiUrl!!
        val reviewRatingFilters = hashMapOf<String, Long>("product_id" to mSelectedProduct.id)
        // The request runs in the view model's scope, so it is tied to the view model's lifetime
        // and not to the fragment view. The observer below is bound to viewLifecycleOwner and
        // stops delivering when the view is destroyed.
        reviewsViewModel.viewModelScope.launch {
            reviewsViewModel.loadReviewRating(reviewRatingUrl, reviewRatingFilters)
        }
        viewModel.reviewRatingResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> {
                    binding.progressBar.visibility = View.GONE

                    // The Success payload is cast to ReviewRatingData; any other payload type
                    // throws ClassCastException.
                    val reviewRatingData = result.value as ReviewRatingData
                    // Each Success that arrives replaces the composition with one built from the
                    // new totals.
                    binding.composeLayout.setContent {
                        ReviewRatingContent(data = reviewRatingData)
                    }
                }
                else -> {
                    // On any non-success result, only the spinner is hidden, and the Compose area
                    // gets no content.
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
    }

    // Average rating rounded to one decimal, 0.0 when missing or unparsable
    private fun formattedAverageRating(): Double {
        // Example: "4.666" formats to "4.7" and returns 4.7. Null or "" returns 0.0. "abc" throws
        // NumberFormatException, which is caught and returns 0.0.
        val averageRating = mSelectedProduct.average_rating
        if (averageRating.isNullOrEmpty()) {
            return 0.0
        }
        return try {
            String.format(Locale.US, "%.1f", averageRating.toDouble()).toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }

    @Composable
    private fun ReviewRatingContent(data: ReviewRatingData) {
        // The paging items are handed to ReviewListLazyLambda to build the list rows below the
        // header.
        val reviews = viewModel.reviews.collectAsLazyPagingItems()
        Column(modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)) {
            Row(
                modifier = Modifier
                    .background(headerColor)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp, 20.dp)
                ) {
                    // The summary column takes 0.45 of the header width and the bars column takes
                    // the remaining 0.55.
                    Column(
                        modifier = Modifier
                            .weight(0.45f)
                            .padding(41.dp, 22.3.dp),
                        verticalArrangement = Arrangement.Center
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The untranslated number shows first; translate's callback replaces
                            // the remembered text when it delivers. translate is called again on
                            // every recomposition of this Row.
                            var titleText by remember { mutableStateOf(formattedAverageRating().toString()) }
                            LanguageUtils.translate(formattedAverageRating().toString()) { titleText = it }
                            Text(
                                text = titleText,
                                color = titleColor,
                                fontSize = 24.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = fontFamily
                            )

                            if (reviewRatingEnabled)
                                Image(painter = painterResource(id = R.drawable.ic_star), contentDescription = "Rating", modifier = Modifier.padding(3.5.dp, 0.dp))
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center
                        ) {
                            // Same pattern as the average: the formatted review-count string shows
                            // until translate's callback replaces it.
                            var reviewsText by remember { mutableStateOf(getString(R.string.number_of_reviews, data.total_star_ratings)) }
                            LanguageUtils.translate(getString(R.string.number_of_reviews, data.total_star_ratings)) { reviewsText = it }
                            Text(
                                text = reviewsText,
                                modifier = Modifier.padding(0.dp, 0.dp, 10.dp, 0.dp),
                                color = secondaryTextColor,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = fontFamily
                            )
                        }
                    }
                    Column(
                        modifier = Modifier
                            .weight(0.55f)
                    ) {
                        // Each bar's progress is that star level's count divided by the total; for
                        // example, 30 five-star ratings out of 40 give 0.75. When both are 0, the
                        // float division gives NaN, which StarRatingBar draws as 0.
                        StarRatingBar(5, data.five_star_ratings.toFloat() / data.total_star_ratings, data.five_star_ratings)
                        StarRatingBar(4, data.four_star_ratings.toFloat() / data.total_star_ratings, data.four_star_ratings)
                        StarRatingBar(3, data.three_star_ratings.toFloat() / data.total_star_ratings, data.three_star_ratings)
                        StarRatingBar(2, data.two_star_ratings.toFloat() / data.total_star_ratings, data.two_star_ratings)
                        StarRatingBar(1, data.one_star_ratings.toFloat() / data.total_star_ratings, data.one_star_ratings)
                    }
                }
            }
            if (verificationRequired) {
                // Takes the first of the theme helper's button text colours; when colors is null,
                // the safe call passes null to parseColorToken.
                val themeColors = androidx.activity.ThemeHelper.buttonTextColor().colors
                val writeTextStyle = TextStyle(
                    color = ThemeColors.parseColorToken(themeColors?.get(0)),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily
                )
                // A rounded 6dp box, filled and bordered to match the theme. Tapping it runs the
                // SheetOpener built with this fragment.
                Box(
                    modifier = Modifier
                        .padding(9.dp)
                        .fillMaxWidth()
                        .background(
                            if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.darkSurface else ThemeColors.white,
                            RoundedCornerShape(6.dp)
                        )
                        .border(1.dp, dividerColor, RoundedCornerShape(6.dp))
                        .clickable(onClick = SheetOpener(this@ReviewsFragment))
                        .clip(RoundedCornerShape(6.dp))
                ) {
                    // Same translate pattern for the write-a-review label.
                    var writeText by remember { mutableStateOf(getString(R.string.writeareview)) }
                    LanguageUtils.translate(getString(R.string.writeareview)) { writeText = it }
                    Text(
                        text = writeText,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(11.3.dp),
                        color = secondaryTextColor,
                        style = writeTextStyle
                    )
                }
            }
            // Paged review rows; the 100dp bottom padding lets the last row scroll up clear of the
            // bottom edge.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 100.dp),
                content = ReviewListLazyLambda(reviews, this@ReviewsFragment)
            )
        }
    }

    /** Shows the write-review screen that the write-a-review box opens (SheetOpener). */
    fun openSheet(sheet: androidx.fragment.app.Fragment) = showFragment(sheet)

    /**
     * One distribution row: the star number in a 5dp label, a tinted star icon, a fixed 140dp bar,
     * then a weighted spacer that pushes the count to the row's end.
     */
    @Composable
    fun StarRatingBar(stars: Int, progress: Float, count: Int) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(0.dp, 0.dp, 0.dp, 6.dp),
            verticalAlignment = Alignment.CenterVertically) {

            Text(
                text = stars.toString(),
                modifier = Modifier.width(5.dp),
                color = starGreyTint,
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily
            )

            Image(painter = painterResource(id = R.drawable.ic_dumy_review_star_grey), contentDescription = "Dummy Star",
                modifier = Modifier.padding(3.3.dp, 0.dp),
                colorFilter = ColorFilter.tint(secondaryTextColor)
            )
            // A NaN progress, from 0 ratings over a total of 0, becomes 0f, so the bar draws
            // empty.
            LinearProgressIndicator(
                progress = if (progress.isNaN()) 0f else progress,
                modifier = Modifier
                    .padding(2.7.dp, 0.dp)
                    .width(140.dp),
                color = Color(176, 176, 176)
            )

            // Weight 1 takes up the leftover row width, which right-aligns the count.
            Spacer(modifier = Modifier.weight(1.0f))

            Text(
                text = count.toString(),
                color = starGreyTint,
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily
            )
        }
    }
}
