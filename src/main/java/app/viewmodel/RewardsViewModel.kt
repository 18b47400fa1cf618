package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.Resource
import app.obtanix.android.network.models.rewards.RewardsData
import app.repository.RewardsRepository
import kotlinx.coroutines.launch

/**
 * The points-and-rewards settings for the redeem screen; RewardsPointsLoader fetches them.
 */
class RewardsViewModel(val repository: RewardsRepository) : ViewModel() {

    val rewardsPointsResult = MutableLiveData<Resource<RewardsData>>()
    val rewardsResult get() = rewardsPointsResult

    fun getProductRewards(url: String) = viewModelScope.launch { RewardsPointsLoader(this@RewardsViewModel, url).load() }
}
