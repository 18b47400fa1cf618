/*
 * Wraps DefaultContentComposable and AltContentComposable in a1.a_2 holders, passing distinct keys
 * and false.
 */
package app.product

object ComposableLambdaHolder {
    val defaultContentLambda = a1.a_2(
        472787372,
        DefaultContentComposable,
        false
    )

    val altContentLambda = a1.a_2(
        127871627,
        AltContentComposable,
        false
    )
}
