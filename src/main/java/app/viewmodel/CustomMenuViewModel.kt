package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.obtanix.android.network.models.customMenu.CustomMenu
import app.repository.RepositoryDependencies
import app.network.Resource

/**
 * Two separate LiveData hold menu results; observers of one never see values set on the other.
 */
class CustomMenuViewModel(val repository: RepositoryDependencies) : ViewModel() {
    val menuLiveData = MutableLiveData<Resource<CustomMenu>>()
    val refreshedMenuLiveData = MutableLiveData<Resource<CustomMenu>>()
}
