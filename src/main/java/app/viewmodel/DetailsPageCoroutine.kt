/*
 * Loads page details for a URL and language code into the view model's pageDetails.
 */
package app.viewmodel

import app.repository.getPageDetails

suspend fun detailsPageCoroutine(viewModel: DetailsViewModel,authHeader: String, url: String,languageCode:String) {
    viewModel.pageDetails.value = (
        viewModel.repository.getPageDetails(authHeader,url,languageCode)
    )
}
