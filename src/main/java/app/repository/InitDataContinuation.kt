/*
 * Fetches initial data, passing locale as the request argument with argument-less headers.
 */
package app.repository

import app.obtanix.android.network.models.initData.InitData

suspend fun getInitDataContinuation(
    repository: SplashRepository,
    locale: String
): InitData {
    return repository.api.getInitData(locale, repository.buildHeaders())
}
