package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StatusViewModel : ViewModel() {
    val resultLiveData = MutableLiveData<Boolean>()
    val successLiveData = MutableLiveData<Boolean>()
    val itemsFinishedLiveData = MutableLiveData<Boolean>()
    val updateLiveData = MutableLiveData<Boolean>()
    val failedLiveData = MutableLiveData<Boolean>()

    /** Set while a signed-in session is being set up (the login screen's cart step sets it). */
    val loading = MutableLiveData<Boolean>()
    /** The login screen's host: false when it is shown inside HomeActivity rather than at the start. */
    val done = MutableLiveData<Boolean>()
    val failure = MutableLiveData<Boolean>()

    /**
     * Resets only successLiveData; the other four flags keep their last value.
     */
    fun resetCartProductUpdater() {
        successLiveData.value = false
    }
}
