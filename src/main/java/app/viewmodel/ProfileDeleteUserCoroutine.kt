/*
 * Deletes a user on the view model's scope; UserDeleter receives data before userId, and its
 * result lands in deleteUserResult.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.safeApiCall
import app.repository.UserDeleter
import kotlinx.coroutines.launch

fun ProfileViewModel.profileDeleteUserCoroutine(token: String, userId: String, data: String) {
    viewModelScope.launch {
        deleteUserResult.value = safeApiCall(UserDeleter(repository, token, data, userId))
    }
}
