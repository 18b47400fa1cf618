/*
 * Removes an item from the wish list, tells the caller whether the call succeeded, then stores the
 * whole result in colorOptions.
 */
package app.viewmodel

import app.network.Resource
import app.base.safeApiCall
import app.obtanix.android.network.models.wishlist.AddWishList
import app.repository.removeFromWishList

internal suspend fun removeFromWishListTask(target: ProductDetailsViewModel, requestParam: String, wishList: AddWishList, extraParam: String, onResult: (Boolean) -> Unit) {
    // The repository takes extraParam before requestParam here.
    val result = safeApiCall { target.repository.removeFromWishList(extraParam, requestParam, wishList) }
    onResult.invoke((result is Resource.Success))
    target.colorOptions.value = result
}
