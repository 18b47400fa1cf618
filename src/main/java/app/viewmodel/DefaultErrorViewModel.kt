package app.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BaseRepository
import app.obtanix.android.network.ApiData
import app.repository.AsyncDashboardRequest
import kotlinx.coroutines.launch
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.settings.SettingsData
import app.repository.DefaultErrorRepository
import app.network.Resource

class DefaultErrorViewModel(val repository: DefaultErrorRepository, val application: Application) : ViewModel() {

    /**
     * DefaultDataCoroutine and SettingsCoroutine each write one Result field here with the
     * Resource from safeApiCall.
     */
    val defaultDataResult = MutableLiveData<Resource<DefaultData>>()
    val defaultDataError = MutableLiveData<Resource<DefaultData>>()

    val settingsResult = MutableLiveData<Resource<SettingsData>>()
    val settingsError = MutableLiveData<Resource<SettingsData>>()

    /** Loads the default data again; the answer lands in [defaultDataResult]. */
    fun defaultData(url: String) {
        viewModelScope.launch { DefaultDataCoroutine(this@DefaultErrorViewModel, url).execute() }
    }

    /** Loads the store's settings; the answer lands in [settingsResult]. */
    fun settings(url: String) {
        viewModelScope.launch { SettingsCoroutine(this@DefaultErrorViewModel, url).execute() }
    }

    /** Loads the home dashboard and keeps it for the home screen, as the splash does. */
    fun dashboard(url: String) {
        viewModelScope.launch {
            val response = BaseRepository.safeApiCall(AsyncDashboardRequest(repository, url))
            if (response is Resource.Success) ApiData.saveDashboardData(application, response.data)
        }
    }
}
