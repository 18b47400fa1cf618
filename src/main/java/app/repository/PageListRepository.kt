/*
 * Holds the API, an optional database and an optional network monitor for page listings, declaring
 * no methods.
 */
package app.repository

import app.base.BaseRepository
import app.obtanix.android.base.AppDatabase
import app.network.ApiInterface
import app.network.NetworkMonitor

class PageListRepository(
    val api: ApiInterface,
    val database: AppDatabase?,
    val session: NetworkMonitor?
) : BaseRepository()
