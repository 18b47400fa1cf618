package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

/**
 * Payments repository
 */

class PaymentsRepository(val api: ApiInterface) : BaseRepository()
