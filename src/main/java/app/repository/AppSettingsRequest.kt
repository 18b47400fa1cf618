/*
 * Suspend function object that builds headers from the repository, then fetches SettingsData from
 * endpoint through its api.
 */
package app.repository

import app.obtanix.android.network.models.settings.SettingsData

class AppSettingsRequest(
    private val repository: DefaultErrorRepository,
    private val endpoint: String,
) : suspend () -> SettingsData {
    override suspend fun invoke(): SettingsData {
        val headers = repository.buildHeaders()
        return repository.api.getAppSettings(endpoint, headers)
    }
}
