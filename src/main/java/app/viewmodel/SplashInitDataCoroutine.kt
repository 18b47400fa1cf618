/*
 * Fetches init data and posts it to initDataLiveData from any thread.
 */
package app.viewmodel

suspend fun SplashViewModel.splashInitDataCoroutine(authHeader: String) {
    initDataLiveData.postValue(repository.getInitData(authHeader))
}
