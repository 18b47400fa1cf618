package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

/**
 * api repository two
 */
class ApiRepositoryTwo(val apiInterface: ApiInterface): BaseRepository()
