package app.product

/** The detail screen's in-app product query ([IsIapCoroutine]), as the screen names it. */
typealias SkuDetailsQueryListener = SkuDetailsCallback
