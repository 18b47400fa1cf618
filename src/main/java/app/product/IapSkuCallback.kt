package app.product

import app.cart.related.BooleanCallbackWrapper

/**
 * What the product list does with an in-app product query's answer ([CheckoutValidationLambda]):
 * the row hears [onResult] whether the product is sold in-app, and a sold one goes on to sign-in,
 * the address or the in-app order.
 */
@Suppress("FunctionName")
fun IapSkuCallback(isLoggedIn: Boolean, fragment: ProductListComposeFragment, id: String, onResult: (Boolean) -> Unit) =
    CheckoutValidationLambda(isLoggedIn, fragment, id, BooleanCallbackWrapper(onResult))
