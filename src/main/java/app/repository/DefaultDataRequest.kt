/*
 * Suspend function object; every invocation builds headers from the repository, then loads
 * DefaultData from endpoint with getDefaultData.
 */
package app.repository

import app.obtanix.android.network.models.defaultData.DefaultData

class DefaultDataRequest(
    private val repository: DefaultErrorRepository,
    private val endpoint: String,
) : suspend () -> DefaultData {
    override suspend fun invoke(): DefaultData {
        val headers = repository.buildHeaders()
        return repository.api.getDefaultData(endpoint, headers)
    }
}
