package app.teldario.compose

import androidx.compose.runtime.Composer
import com.obvomex.baselibrary.teldario.AMSMergeComposeView

class SheetContentLambda(
    val view: AMSMergeComposeView,
) : (c0.r, Composer, Int) -> Unit {
    override fun invoke(sheetScope: c0.r, composer: Composer, changed: Int) {
        // Skips the list when the changed bits equal 16 under mask 0x51 and the composer allows
        // skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            view.TeldaRioList(composer, 8)
        }
    }
}
