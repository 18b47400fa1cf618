/*
 * Adds or removes a wishlist item. onSuccess gets true only for Resource.Success, and runs before
 * sizeOptions is set.
 */
package app.viewmodel

import app.obtanix.android.network.models.wishlist.AddWishList
import app.network.Resource

suspend fun ProductDetailsViewModel.productDetailsWishListCoroutine(authHeader: String,wishListData: AddWishList,isAdded:String, onSuccess:(Boolean) -> Unit) {
    val response = repository.addToWishList(authHeader,isAdded, wishListData)
    if(response is Resource.Success) onSuccess(true) else onSuccess(false)
    sizeOptions.value = response
}
