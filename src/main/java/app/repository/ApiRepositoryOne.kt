package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

/**
 * api repository one
 */
class ApiRepositoryOne(val apiInterface: ApiInterface): BaseRepository()
