package app.viewmodel

import app.base.BaseRepository
import app.repository.WebviewCustomApiDataCall

class CustomApiDataJob(private val viewModel: WebViewModel,
                       private val endpoint: String) {
    suspend fun execute() {
        // The safeApiCall result, whatever its kind, goes straight to customApiData.
        viewModel.customApiData.i(BaseRepository.safeApiCall(WebviewCustomApiDataCall(viewModel.repository, endpoint, null)))
    }
}
