package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StatusViewModel : ViewModel() {
    val resultLiveData = MutableLiveData<Boolean>()
    val successLiveData = MutableLiveData<Boolean>()
    val itemsFinishedLiveData = MutableLiveData<Boolean>()
    val updateLiveData = MutableLiveData<Boolean>()
    val failedLiveData = MutableLiveData<Boolean>()

    /** Set once a sign-in has set up the session (the login screen's last step). */
    val loading = MutableLiveData<Boolean>()
    /** Observed by the login screen: false while it is shown over HomeActivity's screens. */
    val done = MutableLiveData<Boolean>()
    /** The signed-in user's profile changed (edited, or signed out): the account menu reads it again. */
    val changed = MutableLiveData<Boolean>()
    val failure get() = failedLiveData

    /** Clears [done] before the login screen is shown over the current screen. */
    fun resetDone() {
        done.value = false
    }

    /**
     * Resets only successLiveData; the other four flags keep their last value.
     */
    fun resetCartProductUpdater() {
        successLiveData.value = false
    }

    /** Before sign-in is shown again: the last sign-in is over. */
    fun reset() {
        done.value = false
    }
}
