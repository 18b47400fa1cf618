package app.page

import com.obvomex.baselibrary.custompages.AMSPageListComposeView

class PageListItems(
    val pagingItems: o4.a_2<PageListItem>,
    val listView: AMSPageListComposeView,
    val headerModifier: kf.y_2<androidx.compose.ui.e_2>,
    val itemModifier: kf.y_2<androidx.compose.ui.e_2>
) : Function4<d0.b_2, Int, s0.j_2, Int, Unit> {

    override fun invoke(itemScope: d0.b_2, index: Int, composer: s0.j_2, changed: Int) {
        // If bits 4-6 (mask 112) are clear, i(index) decides between setting 32 or 16.
        val dirty = if ((changed and 112) == 0) {
            changed or (if (composer.i(index)) 32 else 16)
        } else {
            changed
        }
        // Skips when dirty and 721 (0b1011010001) equals 144, i.e. only bits 4 and 7 of the mask
        // are set.
        if ((dirty and 721) == 144 && composer.v()) {
            composer.z()
            return
        }
        // Called with the same index before the item is read.
        pagingItems.c.b(index)
        val obj = (pagingItems.d.value as n4.i0_2)
            .get(index) as PageListItem?
        val pageListItem = (obj ?: PageListItem())
        listView.ItemContent(
            pageListItem,
            headerModifier.o,
            itemModifier.o,
            composer,
            4104
        )
    }

}
