package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obtanix.android.network.models.customMenu.CustomMenu
import app.repository.RepositoryDependencies
import app.network.Resource
import kotlinx.coroutines.launch

/**
 * Two separate LiveData hold menu results; observers of one never see values set on the other.
 */
class CustomMenuViewModel(val repository: RepositoryDependencies) : ViewModel() {
    val menuLiveData = MutableLiveData<Resource<CustomMenu>>()
    val refreshedMenuLiveData = MutableLiveData<Resource<CustomMenu>>()

    /** Fetches the menus at [location] (menu ids, comma-separated) from [url] into menuLiveData. */
    fun loadPrimaryMenuData(url: String, location: String) {
        viewModelScope.launch { primaryMenuDataFetch(this@CustomMenuViewModel, url, location) }
    }

    /** Fetches the menus at [location] from [url] into refreshedMenuLiveData. */
    fun loadSecondaryMenuData(url: String, location: String) {
        viewModelScope.launch { secondaryMenuDataFetch(this@CustomMenuViewModel, url, location) }
    }
}
