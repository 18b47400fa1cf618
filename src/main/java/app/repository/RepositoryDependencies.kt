/*
 * Bundles the API with a nullable database and a nullable network monitor on the shared repository
 * base.
 */
package app.repository

import app.base.BaseRepository
import app.obtanix.android.base.AppDatabase
import app.network.ApiInterface
import app.network.NetworkMonitor

class RepositoryDependencies(
    val api: ApiInterface,
    val database: AppDatabase?,
    val store: NetworkMonitor?,
) : BaseRepository()
