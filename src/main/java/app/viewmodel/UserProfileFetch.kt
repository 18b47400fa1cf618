package app.viewmodel

import app.base.safeApiCall
import app.repository.GetUserProfileContinuation

internal suspend fun userProfileFetch(target: AddressViewModel, requestParam: String, extraParam: String) {
    target.userProfileLiveData.value = safeApiCall(GetUserProfileContinuation(target.repository, requestParam, extraParam))
    // Active observers receive the result, then null, so later observers never replay it.
    target.userProfileLiveData.value = null
}
