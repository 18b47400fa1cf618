package app.viewmodel

import android.app.Application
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
}
