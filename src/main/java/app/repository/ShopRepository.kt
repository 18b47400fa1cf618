package app.repository

import app.base.BaseRepository
import app.network.ApiInterface
import app.obtanix.android.base.AppDatabase

/**
 * Both database and networkMonitor may be null, so their use must be null-safe.
 */
class ShopRepository(
	private val api: ApiInterface,
	private val database: AppDatabase?,
	private val networkMonitor: NetworkMonitor?
) : BaseRepository()
