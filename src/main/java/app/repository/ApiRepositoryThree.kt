package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

/**
 * api repository three
 */
class ApiRepositoryThree(val apiInterface: ApiInterface): BaseRepository()
