package app.product

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ShippingFormContent(
    private val `fragment`: ShippingDetailsFragment
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  public override operator fun invoke(composer: Composer, `$changed`: Int) {
    // When no parameter changed and the composer can skip, the previous output is reused.
    if ((`$changed` and 0xb) == 2) {
      if (composer.skipping) {
        composer.skipToGroupEnd()
        return
      }
    }
    m0.f3.b(n0.b_2.a(), "", null, `fragment`.accentColor, composer, 48, 4)
  }
}
