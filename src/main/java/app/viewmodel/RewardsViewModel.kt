/*
 * Each public call launches a loader in viewModelScope and hands it this view model, so the loader
 * can reach the repository and the result fields; launched loads are cancelled when the view model
 * is cleared.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.Resource
import app.obtanix.android.network.models.rewards.EffectiveDiscountItem
import app.obtanix.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.obtanix.android.network.models.rewards.RewardsData
import app.repository.RewardsRepository
import kotlinx.coroutines.launch

/**
 * The points-and-rewards settings for the redeem screen; RewardsPointsLoader fetches them, and
 * EffectiveDiscountLoader the discount the entered points are worth.
 */
class RewardsViewModel(val repository: RewardsRepository) : ViewModel() {

    val rewardsPointsResult = MutableLiveData<Resource<RewardsData>>()
    /**
     * Returns the same LiveData object, so observers under either name see the same values.
     */
    val rewardsResult get() = rewardsPointsResult
    val effectiveDiscountResult = MutableLiveData<Resource<ArrayList<EffectiveDiscountItem>>>()
    val discountResult get() = effectiveDiscountResult

    /**
     * Every call starts a new load and returns its Job; earlier loads are not cancelled.
     */
    fun getProductRewards(url: String) = viewModelScope.launch { RewardsPointsLoader(this@RewardsViewModel, url).load() }

    /**
     * The entered points are passed on in params unchanged.
     */
    fun getEffectiveDiscount(url: String, params: EffectiveRewardsDiscountModel) =
        viewModelScope.launch { EffectiveDiscountLoader(this@RewardsViewModel, url, params).load() }
}
