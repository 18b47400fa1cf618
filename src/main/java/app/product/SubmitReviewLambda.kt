/*
 * Submit action for the review form: it reads rating, name, email and review text from Compose
 * state plus two hidden-field flags, validates them, and on success builds a parameter map and
 * launches ReviewSubmitter in the reviews view model's scope. Validation errors are shown through
 * AppHelpers.showError and stop the submission. The endpoint URL and product id come from the
 * fragment, with ApiData's selected product as the fallback for the id.
 */
package app.product

import android.util.Patterns
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.obtanix.android.databinding.FragmentNewReviewNewBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value
import app.viewmodel.ReviewSubmitter
import app.viewmodel.ReviewsViewModel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref.BooleanRef
import java.util.HashMap

class SubmitReviewLambda(
    private val fragment: WriteReviewFragment,
    private val ratingState: MutableState<Int>,
    private val nameHiddenFlag: BooleanRef,
    private val reviewerNameState: MutableState<String>,
    private val emailHiddenFlag: BooleanRef,
    private val reviewerEmailState: MutableState<String>,
    private val reviewTextState: MutableState<String>
) : () -> Unit {

    override operator fun invoke() {
        // Capture current values from state
        val currentRating = ratingState.value
        // The BooleanRef flags are read here, so changes made after this action was built still
        // count.
        val nameHidden = nameHiddenFlag.element
        val currentReviewerName = reviewerNameState.value
        val emailHidden = emailHiddenFlag.element
        val currentReviewerEmail = reviewerEmailState.value
        val currentComment = reviewTextState.value

        val ownerFragment = fragment
        // The keyboard is hidden before validation, so it closes whether or not an error follows.
        q6.AppHelpers.hideKeyboard(ownerFragment)

        // Checks run in this order and only the first failure is shown; an empty review with an
        // empty name reports only enter_your_review.
        if (ownerFragment.reviewRequired && currentRating == 0) {
            // Rating is mandatory but missing
            val errorMsg = ownerFragment.getString(R.string.rating_required)
            q6.AppHelpers.showError(ownerFragment, errorMsg)
        } else if (currentComment.isEmpty()) {
            // Check review text
            val errorMsg = ownerFragment.getString(R.string.enter_your_review)
            q6.AppHelpers.showError(ownerFragment, errorMsg)
        } else if (!nameHidden && currentReviewerName.isEmpty()) {
            // Check name if the field is shown
            val errorMsg = ownerFragment.getString(R.string.review_name_error)
            q6.AppHelpers.showError(ownerFragment, errorMsg)
        } else if (!emailHidden && currentReviewerEmail.isEmpty()) {
            // Check email if the field is shown
            val errorMsg = ownerFragment.getString(R.string.review_email_error)
            q6.AppHelpers.showError(ownerFragment, errorMsg)
        } else if (!emailHidden && !Patterns.EMAIL_ADDRESS.matcher(currentReviewerEmail).matches()) {
            // Validate email format
            val errorMsg = ownerFragment.getString(R.string.valid_email)
            // Emptiness is tested first, so an empty shown email gets review_email_error, never
            // valid_email.
            q6.AppHelpers.showError(ownerFragment, errorMsg)
        } else {
            // All validations passed – submit review
            val progressView: View = ownerFragment.getBinding<FragmentNewReviewNewBinding>().progressBar
            progressView.setVisibility(View.VISIBLE)

            val viewModel = ownerFragment.getViewModel() as ReviewsViewModel
            val defaultData = ownerFragment.defaultData
            // The !! throws NullPointerException if any link here is null, after the progress bar
            // is already visible.
            val reviewApiUrl = defaultData.api_version_info?.api_ams_wc_post_product_reviews?.apiUrl!!

            val params = HashMap<String, Any>()
            params["review"] = currentComment

            // Product ID resolution
            val productId = ownerFragment.productId
            // Without a fragment product id, the selected product's id is used, or 0L if there is
            // none.
            if (productId == null) {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val apiData = ApiData.instance!!
                val selectedProduct = apiData.getSelectedProductDetails().first as Value?
                params["product_id"] = (selectedProduct?.id ?: 0L)
            } else {
                params["product_id"] = productId
            }

            // Email and name are sent even when their fields are hidden, carrying whatever the
            // state holds.
            params["reviewer_email"] = currentReviewerEmail

            // Add rating only if allowed
            if (ownerFragment.ratingEnabled) {
                // With ratingEnabled but not reviewRequired, a rating of 0 passes validation and
                // is sent.
                params["rating"] = currentRating
            }

            params["reviewer"] = currentReviewerName

            // Start coroutine for submission
            viewModel.viewModelScope.launch(block = ReviewSubmitter(viewModel, reviewApiUrl, params))
        }
    }
}
