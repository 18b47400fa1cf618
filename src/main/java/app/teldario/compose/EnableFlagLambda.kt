/*
 * Click callback that only ever sets its shared flag to true.
 */
package app.teldario.compose

import androidx.compose.runtime.MutableState

class EnableFlagLambda(
    val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
