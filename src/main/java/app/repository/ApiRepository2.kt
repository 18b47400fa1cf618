/*
 * Holds an ApiInterface on top of BaseRepository and declares no methods of its own.
 */
package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

class ApiRepository2(
    val apiInterface: ApiInterface
) : BaseRepository()
