package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.Resource
import app.obtanix.android.network.models.forgotPassword.ForgotPasswordData
import app.repository.ApiRepositoryOne

class ForgotPasswordViewModel(val repository: ApiRepositoryOne) : ViewModel() {
    /**
     * Holds null between requests, because forgotPasswordCoroutine clears each result that an active
     * observer got; a result that came while the screen was stopped stays, for it to get on its start.
     */
    val resultLiveData = MutableLiveData<Resource<ForgotPasswordData>>()

    /** Asks the store at [url] to mail [email] a password-reset link. */
    fun sendPasswordResetLink(url: String, email: String) {
        viewModelScope.launch { forgotPasswordCoroutine(this@ForgotPasswordViewModel, email, url) }
    }
}
