package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

/** The billing-address screen's repository: the store's billing update ([updateBillingDetails]). */
class BillingRepository(val api: ApiInterface) : BaseRepository()
