package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

/**
 * Cart repository
 */

class CartRepository(val apiInterface: ApiInterface) : BaseRepository()
