/*
 * Exposes a cached paging flow of apps and a logout result. Each paging source is built from the
 * repository, the current email and sharedListener.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.obtanix.android.network.models.adminLogout.EmptyClass
import app.repository.MyAppsRepository
import app.listener.LogoutListener
import app.network.Resource
import paging.AllAppsPagingSource

class MyAppsViewModel(val repository: MyAppsRepository) : ViewModel() {

    val logoutLiveData = MutableLiveData<Resource<EmptyClass>>()
    lateinit var sharedListener: LogoutListener
    var email: String = ""
    /**
     * sharedListener must be assigned before this flow is collected. A change to email reaches
     * only sources created after a refresh.
     */
    val logoutState = Pager(PagingConfig(pageSize = 1),
        pagingSourceFactory = { AllAppsPagingSource(repository,email,sharedListener) }).flow.cachedIn(viewModelScope)

    /** Signs the builder out of the apps backend and posts the result to [logoutLiveData]. */
    suspend fun getLogout() {
        logoutLiveData.postValue(repository.logoutFromApps())
    }

}
