/*
 * Holds a composable lambda that draws nothing when composed.
 */
package app.cart.related

import androidx.compose.runtime.Composable

object PostListComposables {
    val placeholderContent: @Composable () -> Unit = {}
}
