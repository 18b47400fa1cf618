package app.viewmodel

suspend fun detailsPostCoroutine(viewModel: DetailsViewModel, url: String,cmsFields:HashMap<String,Any>,isLoggedIn:Boolean) {
    // cmsFields goes through as given; the result is handed to postDetails.
    viewModel.postDetails.i(
        viewModel.repository.getPostDetails(
            url,
            cmsFields
        )
    )
}
