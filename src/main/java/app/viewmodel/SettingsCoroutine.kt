/*
 * Runs AppSettingsRequest with the DefaultErrorViewModel's repository and query, and posts the
 * Resource to settingsResult, which requires the main thread.
 */
package app.viewmodel

import app.base.BaseRepository
import app.repository.AppSettingsRequest

class SettingsCoroutine(private val viewModel: DefaultErrorViewModel, private val query: String) {
    suspend fun execute() {
        viewModel.settingsResult.value = BaseRepository.safeApiCall(
            AppSettingsRequest(viewModel.repository, query)
        )
    }
}
