/*
 * Composable lambda that shows the current last-name state as text, using the fragment's textColor
 * and the app font. When the masked changed value is 2 and the composer is skipping, it skips the
 * group.
 */
package app.product

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.language.AppFonts
import l2.b0_2
import m0.o6_2

class LastNameTextContent(
    private val formState: EditProfileFragment,
    private val lastNameState: MutableState<String>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 11 != 2 || !composer.skipping) {
            // Reading the state inside composition ties this text to later changes of it.
            val lastNameText = lastNameState.value
            o6_2.b(
                lastNameText, null, formState.textColor, 0L, null, b0_2.v, AppFonts.fontFamily,
                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
