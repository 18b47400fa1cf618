/*
 * Holds the API client that getOrderDetails reaches through this repository, alongside its
 * BaseRepository behavior.
 */
package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

class MyOrdersRepository constructor(
    val api: ApiInterface
) : BaseRepository() {}
