/*
 * Fetches the app settings with the given header through safeApiCall and stores the result in
 * SplashViewModel.settingsLiveData.
 */
package app.viewmodel

import app.base.safeApiCall
import app.repository.getAppSettings

class SplashSettingsCoroutine(private val viewModel: SplashViewModel, private val header: String) {
    suspend operator fun invoke() {

        viewModel.settingsLiveData.value = safeApiCall { getAppSettings(viewModel.repository, header) }
    }
}
