/*
 * Row content for a dropdown item that renders the given text in the fragment's colorI, or skips
 * its group when Compose reports that the last output can be reused.
 */
package app.product

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

class DropdownItemContent2(
    private val text: String,
    private val state: BillingDetailsFragment
) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(scope: RowScope, composer: Composer, flags: Int) {
        // Drawing is skipped only when the masked flags equal 16 and the composer is skipping; in
        // every other case the text is emitted again.
        if ((flags and 0x51) != 16 || !composer.skipping) {

            // Text with only the text and color set
            m0.o6_2.b(
                text,
                null,
                state.colorI,
                0L,
                null,
                null,
                null,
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
                0,
                0,
                131066
            )

        } else {
            // A skipped invocation must still close its group so the composition stays aligned
            // with the previous one.
            composer.skipToGroupEnd()
        }
    }
}
