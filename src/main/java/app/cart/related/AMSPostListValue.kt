package app.cart.related

/** The product list's row (ProductListAdapter's paged item) is the one list row model, [ItemId]. */
typealias AMSPostListValue = ItemId
