package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StatusViewModel : ViewModel() {
    val resultLiveData = MutableLiveData<Boolean>()
    val successLiveData = MutableLiveData<Boolean>()
    val itemsFinishedLiveData = MutableLiveData<Boolean>()
    val updateLiveData = MutableLiveData<Boolean>()
    val failedLiveData = MutableLiveData<Boolean>()

    /**
     * Resets only successLiveData; the other four flags keep their last value.
     */
    fun resetCartProductUpdater() {
        successLiveData.value = false
    }
}
