/*
 * Composable content for a name label. It keeps the label text in remembered state and seeds it
 * with the fname_name string. It asks TranslationHelper to translate that string into the state
 * through a remembered setter, then passes the current state value to m0.o6_2.b with the host's
 * text color and the default font family.
 */
package app.product

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.obtanix.android.R
import app.ui.TranslationHelper
import app.ui.defaultFontFamily
import androidx.compose.runtime.mutableStateOf

class NameFieldComposable(private val host: EditProfileFragment) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Name text state, created once and kept across recompositions
            composer.startReplaceableGroup(-492369756)
            var value = composer.rememberedValue()
            if (value == Composer.Empty) {
                // The state is seeded with the untranslated resource string only on the first
                // composition, so text written into it later survives recomposition.
                value = mutableStateOf(host.getString(R.string.fname_name))
                composer.updateRememberedValue(value)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val state = value as MutableState<String>
            val label = host.getString(R.string.fname_name)
            // Setter is recreated only when the state instance changes
            composer.startReplaceableGroup(1157296644)
            val stateChanged = composer.changed(state)
            var setter = composer.rememberedValue()
            if (stateChanged || setter == Composer.Empty) {
                setter = FragmentNameSetter(state)
                composer.updateRememberedValue(setter)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            TranslationHelper.translate(label, setter as (String) -> Unit)
            val nameText = state.value
            m0.o6_2.b(
                nameText, null, host.textColor, 0L, null, l2.b0_2.v, defaultFontFamily, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970
            )
        }
    }
}
