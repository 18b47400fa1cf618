package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

/**
 * Holds only the API client used by the init-data call.
 */
class SplashRepository(
    val api: ApiInterface
) : BaseRepository()
