/*
 * Runs the same menu request with the secondary flag and puts its result in refreshedMenuLiveData.
 */
package app.viewmodel

import app.base.safeApiCall
import app.repository.MenuDataRequest

internal suspend fun secondaryMenuDataFetch(target: CustomMenuViewModel, requestParam: String, extraParam: String) {
    // false selects the secondary menu
    target.refreshedMenuLiveData.value = safeApiCall { MenuDataRequest(target.repository, requestParam, extraParam, false)() }
}
