package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

/**
 * Declares no members; it only holds the ApiInterface and inherits BaseRepository.
 */
class ApiBackedRepository(private val apiInterface: ApiInterface) : BaseRepository() {
    val apiService: ApiInterface get() = apiInterface

}

/** The country and field editor's repository (its view model names it so). */
typealias CountryRepository = ApiBackedRepository
