/*
 * Fetches custom API data for one endpoint through the web view model's repository and stores the
 * wrapped result in customApiData.
 */
package app.viewmodel

import app.base.BaseRepository

class CustomApiDataJob(private val viewModel: WebViewModel,
                       private val endpoint: String) {
    suspend fun execute() {
        viewModel.customApiData.value = BaseRepository.safeApiCall { viewModel.repository.getCustomApiData(endpoint) }
    }
}
