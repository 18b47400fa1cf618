/*
 * Fetches the primary menu through a MenuDataRequest and puts whatever safeApiCall returns into
 * menuLiveData.
 */
package app.viewmodel

import app.base.safeApiCall
import app.repository.MenuDataRequest

internal suspend fun primaryMenuDataFetch(target: CustomMenuViewModel, requestParam: String, extraParam: String) {
    // true selects the primary menu
    target.menuLiveData.value = safeApiCall { MenuDataRequest(target.repository, requestParam, extraParam, true)() }
}
