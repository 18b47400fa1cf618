/*
 * Calls the async dashboard endpoint directly with repository-built headers and stores the
 * safeApiCall result in dashboardResult.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.safeApiCall
import kotlinx.coroutines.launch

fun HomeViewModel.asyncDashboardCoroutine(data: String) {
    viewModelScope.launch {
        dashboardResult.value = safeApiCall { homeRepository.apiInterface.getAsyncDashboard(data, homeRepository.buildHeaders()) }
    }
}
