package app.repository

import app.obtanix.android.network.models.wishlist.AddWishList

/**
 * Headers are built for the given siteId, and the currency code is sent apart from the body.
 */
suspend fun ProductDetailsRepository.removeFromWishList(
        siteId: String,
        currencyCode: String,
        body: AddWishList
    ): Any? = api.removeFromWishList(
         headers = buildHeaders(
             siteId = siteId
         ),
        currencyCode = currencyCode,
        body = body
    )
