package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.network.Resource
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.initData.InitData
import app.obtanix.android.network.models.settings.SettingsData
import app.repository.SplashRepository

/**
 * The repository and LiveData fields are public because coroutine classes such as
 * SplashSettingsCoroutine build requests and write results from outside.
 */
class SplashViewModel(
    val repository: SplashRepository,
    private val application: Application
) : AndroidViewModel(application) {

    val defaultDataLiveData: MutableLiveData<Resource<DefaultData>> = MutableLiveData()
    val settingsLiveData: MutableLiveData<Resource<SettingsData>> = MutableLiveData()
    val initDataLiveData: MutableLiveData<Resource<InitData>> = MutableLiveData()
    val context: Context get() = getApplication()

    /** Loads the builder's init document (its update time decides whether the default data is reloaded). */
    fun fetchInitData(url: String) {
        viewModelScope.launch { splashInitDataCoroutine(url) }
    }

    /** Loads the app's default data (look, features and every store URL). */
    fun fetchDefaultData(url: String) {
        viewModelScope.launch { splashDefaultDataV2Coroutine(url) }
    }

    /** Loads the store's settings. */
    fun fetchSettingsLiveData(url: String) {
        viewModelScope.launch { SplashSettingsCoroutine(this@SplashViewModel, url)() }
    }

    /** Loads the home dashboard and keeps it for the home screen. */
    fun fetchAsyncDataDashboard(url: String) {
        viewModelScope.launch { splashAsyncDashboardCoroutine(this@SplashViewModel, url) }
    }
}
