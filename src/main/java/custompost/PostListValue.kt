package custompost

import app.cart.related.ItemId

/** The maker's list row that PostListAdapter draws: the list rows' one model, [ItemId]. */
typealias PostListValue = ItemId

// PostListAdapter's names for the row's fields, as ProductListAdapter reads them.
val PostListValue.imageAspectRatio: String? get() = imageRatio
/** The image pager starts on the first image. */
val PostListValue.initialImageIndex: Int get() = 0
val PostListValue.cropImages: Boolean get() = cropImage
val PostListValue.showWishlist: Boolean get() = showWishList
val PostListValue.isWishlisted: Boolean get() = isWishListed
val PostListValue.showRating: Boolean get() = hasRatings
val PostListValue.showRatingStar: Boolean get() = hasRatings
val PostListValue.showReviewCount: Boolean get() = hasRatings
val PostListValue.stockLabelMode: Int get() = stockStatusVisibility
val PostListValue.labelHighlighted: Boolean get() = isTagHighlighted
/** Non-zero while the row takes the cart controls (ProductListAdapter's cartStatus). */
val PostListValue.stockQuantity: Int get() = cartStatus
val PostListValue.addToCartEnabled: Boolean get() = isPurchasable
val PostListValue.addToCartBlocked: Boolean get() = isCartHidden
val PostListValue.showDiscount: Boolean get() = hasDiscount
val PostListValue.discountBadgeColor: String get() = discountPrefix
val PostListValue.discountTextColor: String get() = discountSuffix
val PostListValue.showDiscountPercentage: Int get() = discountType
val PostListValue.discountPercentage: String get() = discountPercent
/** The regular price as a number: a non-zero one is struck through under the sale price. */
val PostListValue.salePriceAmount: String get() = regularPrice
