/*
 * Wraps an ApiInterface in a BaseRepository subclass that declares no members.
 */
package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

class ProductDetailsApiRepository(
    private val apiInterface: ApiInterface
): BaseRepository(){

}
