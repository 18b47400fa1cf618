/*
 * Sends billing details as parameters, with headers built from the user ID.
 */
package app.repository

suspend fun updateBillingDetails(repository: BillingRepository, endpoint : String,userID: String, queryParams: Map<String, Any?>) =
    repository.api.updateBillingDetails(endpoint,repository.buildHeaders(userID),queryParams)
