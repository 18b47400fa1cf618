/*
 * Holds the API client, an optional database and an optional network monitor for the Category
 * coroutine classes.
 */
package app.repository

import app.base.BaseRepository
import app.obtanix.android.base.AppDatabase
import app.network.ApiInterface
import app.network.NetworkMonitor

class CategoryRepository(
    val apiInterface: ApiInterface,
    val database: AppDatabase?,
    val session: NetworkMonitor?
) : BaseRepository()
