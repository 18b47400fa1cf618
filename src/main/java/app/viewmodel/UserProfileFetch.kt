/*
 * Posts the fetched profile to userProfileLiveData, then clears it, so later observers get null.
 */
package app.viewmodel

import app.base.safeApiCall

internal suspend fun userProfileFetch(target: AddressViewModel, requestParam: String, extraParam: String) {
    target.userProfileLiveData.value = safeApiCall { target.repository.getUserProfile(requestParam, extraParam) }
    target.userProfileLiveData.value = null
}
