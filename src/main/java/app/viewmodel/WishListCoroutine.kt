/*
 * Adds to a wishlist through the repository's safeApiCall and tells the callback true for a
 * Success and false for anything else. Only after that does it set the result on
 * wishListResultLiveData, so the callback runs before observers see it.
 */
package app.viewmodel

import app.network.Resource
import app.obtanix.android.network.models.wishlist.AddWishList
import app.repository.addWishList

suspend fun wishListCoroutine(
    vm: WishListViewModel,
    wishListId: String,
    postHash: AddWishList,
    customerKey: String,
    boolean: (Boolean) -> Unit
) {
    val result  = vm.repository.safeApiCall {
        addWishList(vm.repository, wishListId, customerKey, postHash)
    }

    when(result){
        is Resource.Success -> {
            boolean(true)

        }

        else -> {
            boolean(false)
        }
    }

    vm.wishListResultLiveData.value = result
}
