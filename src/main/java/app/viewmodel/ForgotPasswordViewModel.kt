package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.Resource
import app.obtanix.android.network.models.forgotPassword.ForgotPasswordData
import app.repository.ApiRepositoryOne

class ForgotPasswordViewModel(val repository: ApiRepositoryOne) : ViewModel() {
    /**
     * Holds null between requests, because forgotPasswordCoroutine clears it after each result.
     */
    val resultLiveData = MutableLiveData<Resource<ForgotPasswordData>>()
}
