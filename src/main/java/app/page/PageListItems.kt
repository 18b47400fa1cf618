package app.page

import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class PageListItems(
    private val listView: AMSPageListComposeView,
    private val headerModifier: Ref.ObjectRef<androidx.compose.ui.e_2>,
    private val itemModifier: Ref.ObjectRef<androidx.compose.ui.e_2>
) : Lambda<Unit>(1), Function1<d0.d0_2, Unit> {

    /**
     * Creates one row per entry of getList(). The count is read when this runs, and each row
     * indexes that same list.
     */
    override fun invoke(`$this$LazyColumn`: d0.d0_2) {
        d0.d0_2.a(
            `$this$LazyColumn`,
            listView.getList().size,
            null,
            a1.a_2(1640482166, ListItemContent(listView, headerModifier, itemModifier), true),
            6
        )
    }
}
