/*
 * Compose body that, unless it can skip, passes the current email value, the fragment's field
 * background color and the app body font to one composable call; reading the state here makes
 * later changes to it recompose this body.
 */
package app.product

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.language.AppFonts

class EmailTextFieldContent(
	val fragment: EditProfileFragment,
	val emailState: MutableState<String>
) : (Composer, Int) -> Unit {
	override fun invoke(composer: Composer, changed: Int) {
		// Skip recomposition when nothing has changed
		if (changed and 0b1011 == 0b0010 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			m0.o6_2.b(
				emailState.value,
				null,
				fragment.fieldBackgroundColor,
				0L,
				null,
				l2.b0_2.v,
				AppFonts.bodyFont,
				0L,
				null,
				null,
				0L,
				0,
				false,
				0,
				0,
				null,
				null,
				composer,
				196608,
				0,
				130970
			)
		}
	}
}
