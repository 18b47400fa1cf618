package app.repository

import app.obtanix.android.network.models.wishlist.AddWishList

/**
 * Headers are built for the given siteId; currencyCode is the URL the removal is posted to.
 */
suspend fun ProductDetailsRepository.removeFromWishList(
        siteId: String,
        currencyCode: String,
        body: AddWishList
    ) = api.removeFromWishList(
         headers = buildHeaders(
             siteId
         ),
        url = currencyCode,
        body = body
    )
