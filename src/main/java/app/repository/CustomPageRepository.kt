/*
 * Bundles an API client with an optional database and network monitor, which the custom-page
 * extension functions use for fetching and, when DEBUG is true, caching.
 */
package app.repository

import app.base.BaseRepository
import app.network.ApiInterface
import app.network.NetworkMonitor
import app.obtanix.android.base.AppDatabase

class CustomPageRepository(
	val apiInterface: ApiInterface,
	val database: AppDatabase?,
	val networkMonitor: NetworkMonitor?
) : BaseRepository()
