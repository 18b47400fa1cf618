package app.product

/** The product list's in-app product query, as the list names it. */
typealias IapSkuDetailsListener = SubscriptionSkuCallback
