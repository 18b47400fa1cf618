package app.repository

import android.app.Application
import app.base.BaseRepository
import app.network.ApiInterface

/**
 * Exposes the API as apiInterface, not api, so callers use this name.
 */
class LoginRepository(
    val apiInterface: ApiInterface,
    application: Application
) : BaseRepository()
