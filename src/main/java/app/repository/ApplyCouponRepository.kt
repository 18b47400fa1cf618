/*
 * Holds the API client that checkCoupon reaches through this repository, alongside its
 * BaseRepository behavior.
 */
package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

class ApplyCouponRepository constructor(
    val api: ApiInterface
) : BaseRepository() {}
