package app.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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
}
