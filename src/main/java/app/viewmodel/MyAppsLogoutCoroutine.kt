/*
 * Logs out of the apps backend and posts the result to logoutLiveData.
 */
package app.viewmodel

suspend fun MyAppsViewModel.myAppsLogoutCoroutine() {
    logoutLiveData.postValue(repository.logoutFromApps())
}
