/*
 * Sends the billing update with the url, header and params through safeApiCall and stores the
 * result in the view model's userProfile LiveData.
 */
package app.viewmodel

import app.base.safeApiCall
import app.repository.updateBillingDetails
import java.util.HashMap

class BillingUpdateCoroutine(
        private val viewModel: BillingViewModel,
        private val url: String,
        private val header: String,
        private val params: HashMap<String, Any>
) {
    suspend operator fun invoke() {

        viewModel.userProfile.value = safeApiCall { updateBillingDetails(viewModel.repository, url, header, params) }
    }
}
