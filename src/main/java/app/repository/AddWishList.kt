/*
 * Sends the wish-list payload through api.addWishList, pairing the token with headers built from
 * the nonce.
 */
package app.repository

import app.obtanix.android.network.models.wishlist.AddWishList

suspend fun ProductDetailsRepository.addWishList(
	token: String,
	nonce: String,
	data: AddWishList,
): ArrayList<String> {
	return api.addWishList(token, buildHeaders(nonce), data)
}
