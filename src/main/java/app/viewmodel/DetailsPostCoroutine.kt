/*
 * Loads post details for a URL and CMS field map, setting them on the view model's postDetails.
 */
package app.viewmodel

import app.repository.getPostDetails

suspend fun detailsPostCoroutine(viewModel: DetailsViewModel, url: String,cmsFields:HashMap<String,Any>,isLoggedIn:Boolean) {
    viewModel.postDetails.value = (
        getPostDetails(viewModel.repository,
            url,
            cmsFields
        )
    )
}
