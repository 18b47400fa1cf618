package app.repository

/**
 * Sends the shared bearer headers, and the response comes back unparsed.
 */
suspend fun MyAppsRepository.logout(): Any? = api.logout(
        headers = buildHeaders()
    )
