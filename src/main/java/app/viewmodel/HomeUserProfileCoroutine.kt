/*
 * Loads a user's profile with the given token on the view model's scope and stores the safeApiCall
 * result in userProfileResult.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.safeApiCall
import app.repository.GetUserProfileCoroutine
import kotlinx.coroutines.launch

internal fun HomeViewModel.homeUserProfileCoroutine(token: String, userId: String) {
    viewModelScope.launch {
        userProfileResult.value = safeApiCall { GetUserProfileCoroutine(homeRepository, token, userId)() }
    }
}
