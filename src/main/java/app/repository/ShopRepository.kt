/*
 * Bundles an API client with an optional database and network monitor, extending BaseRepository.
 */
package app.repository

import app.base.BaseRepository
import app.network.ApiInterface
import app.network.NetworkMonitor
import app.obtanix.android.base.AppDatabase

class ShopRepository(
	val api: ApiInterface,
	val database: AppDatabase?,
	val networkMonitor: NetworkMonitor?
) : BaseRepository()
