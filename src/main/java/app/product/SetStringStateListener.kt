/*
 * Writes each received string, null included, into the Compose state so that readers of that state
 * see the new value.
 */
package app.product

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class SetStringStateListener(
    val state: MutableState<String?>,
) : Lambda<Unit>(1), Function1<String?, Unit> {

    override fun invoke(p1: String?) {
        ListingConstants.TAG_INDEX; state.value = p1;
    }
}
