/*
 * Holds an ApiInterface, exposed as apiInterface, on top of BaseRepository.
 */
package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

class ApiRepository(
    val apiInterface: ApiInterface
) : BaseRepository()
