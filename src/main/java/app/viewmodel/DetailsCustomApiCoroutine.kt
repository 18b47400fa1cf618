/*
 * Fetches custom API data with the auth header and field map into customApiDetails.
 */
package app.viewmodel

import app.repository.getCustomApiData

suspend fun detailsCustomApiCoroutine(viewModel: DetailsViewModel, authHeader: String, url: HashMap<String,Any>) {

    viewModel.customApiDetails.value = (
        viewModel.repository.getCustomApiData(
            authHeader, url
        )
    )
}
