package app.cart.related

/** A related product's row that ProductItem draws: the list rows' one model, [ItemId]. */
typealias AppSettings = ItemId

// ProductItem's names for the row's fields.
val AppSettings.isImageCrop: Boolean get() = cropImage
val AppSettings.isFavoriteEnabled: Boolean get() = showWishList
val AppSettings.isFavorite: Boolean get() = isWishListed
/** The heart's state, flipped at a tap before the store answers. */
var AppSettings.liked: Boolean
    get() = isWishListed
    set(value) { isWishListed = value }
val AppSettings.isAvailable: Boolean get() = inStock
