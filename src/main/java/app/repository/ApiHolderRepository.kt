package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

/**
 * Declares no methods of its own and only exposes apiInterface.
 */
class ApiHolderRepository(
    val apiInterface: ApiInterface
) : BaseRepository() {
    val api: ApiInterface get() = apiInterface
}

/** The additional-fields screen's repository (requests name it so). */
typealias AdditionalFieldRepository = ApiHolderRepository
