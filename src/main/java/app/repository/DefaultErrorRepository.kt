/*
 * BaseRepository holding the ApiInterface as api, used by several request classes.
 */
package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

class DefaultErrorRepository(
    val api: ApiInterface,
) : BaseRepository()
