package app.page

import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class ListItemContent(
    private val listView: AMSPageListComposeView,
    private val headerModifier: Ref.ObjectRef<androidx.compose.ui.e_2>,
    private val itemModifier: Ref.ObjectRef<androidx.compose.ui.e_2>
) : Lambda<Unit>(4),
    Function4<d0.b_2, Int, s0.j_2, Int, Unit> {

    override fun invoke(
        `$this$items`: d0.b_2,
        index: Int,
        composer: s0.j_2,
        i: Int
    ) {
        // When the caller left the index's changed bits empty, ask the composer.
        var changed = i
        // For example, i = 0 becomes 32 or 16, so the 0x70 bits are nonzero afterwards.
        if ((i and 0x70) == 0) {
            changed = i or (if (composer.i(index)) 32 else 16)
        }

        // For example, changed = 16 gives 16 and 0x2d1 = 16, which is not 144, so the row is
        // drawn.
        if ((changed and 0x2d1) == 144 && composer.v()) {
            composer.z()
        } else {
            // index must lie within getList(). The row count comes from getList().size.
            listView.listItemRow(
                listView.getList()[index],
                headerModifier.element,
                itemModifier.element,
                composer,
                4104
            )
        }
    }
}
