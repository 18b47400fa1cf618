/*
 * Sends a logout request using the repository's standard admin headers.
 */
package app.repository

import app.obtanix.android.network.models.adminLogout.EmptyClass

suspend fun MyAppsRepository.logout(): EmptyClass = api.logout(
        headers = buildHeaders()
    )
