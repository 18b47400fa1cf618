/*
 * Fetches rewards for the given string on the view model's scope and stores the safeApiCall result
 * in rewards.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.safeApiCall
import app.repository.RewardsFetcher
import kotlinx.coroutines.launch

internal fun CartRewardsViewModel.cartPointsRewardsCoroutine(data: String) {
    viewModelScope.launch {
        rewards.value = safeApiCall { RewardsFetcher(repository, data)() }
    }
}
