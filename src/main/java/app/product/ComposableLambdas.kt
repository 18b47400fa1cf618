/*
 * Holds three shared composable lambdas, each drawing a Text with empty content. They are built
 * through a1.a_2 with a distinct fixed number and false, and @JvmField exposes each one as a
 * static field.
 */
package app.product

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

object ComposableLambdas {

    @JvmField
    val emptyTextLambda = a1.a_2(
        989785960,
        @Composable {
            Text("")
        },
        false
    )

    @JvmField
    val emptyTextLambdaB = a1.a_2(
        -1318693295,
        @Composable {
            Text("")
        },
        false
    )

    @JvmField
    val emptyTextLambdaC = a1.a_2(
        -1082523472,
        @Composable {
            Text("")
        },
        false
    )
}
