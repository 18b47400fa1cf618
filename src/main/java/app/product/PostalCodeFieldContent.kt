/*
 * Composable content that shows the current postal code text in the fragment's accent colour with
 * the body font.
 */
package app.product

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.language.AppFonts
import kotlin.jvm.internal.Lambda

class PostalCodeFieldContent(
    private val `fragment`: ShippingDetailsFragment,
    private val postal: MutableState<String>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  public override operator fun invoke(composer: Composer, `$changed`: Int) {
    // With no reported changes and a skipping composer, the whole group is skipped instead of
    // being drawn again.
    if ((`$changed` and 0xb) == 2) {
      if (composer.skipping) {
        composer.skipToGroupEnd()
        return
      }
    }
    // Reading postal.value here ties recomposition to changes in the postal code state.
    m0.o6_2.b(postal.value, null, `fragment`.accentColor, 0L, null,
        l2.b0_2.v, AppFonts.bodyFont, 0L, null,
        null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970)
  }
}
