package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.safeApiCall
import app.repository.DashboardFetcher
import kotlinx.coroutines.launch

fun HomeViewModel.asyncDashboardCoroutine(data: String) {
    // Each call overwrites dashboardResult; observers see only the last finished request.
    viewModelScope.launch {
        dashboardResult.value = safeApiCall(DashboardFetcher(homeRepository, data))
    }
}
