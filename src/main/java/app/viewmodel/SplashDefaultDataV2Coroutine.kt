/*
 * Fetches default data and posts it to defaultDataLiveData from any thread.
 */
package app.viewmodel

suspend fun SplashViewModel.splashDefaultDataV2Coroutine(authHeader: String) {
    defaultDataLiveData.postValue(repository.getDefaultData(authHeader))
}
