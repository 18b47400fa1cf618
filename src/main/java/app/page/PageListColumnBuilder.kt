package app.page

import com.obvomex.baselibrary.custompages.AMSPageListComposeView

class PageListColumnBuilder(
    val pagingItems: o4.a_2<PageListItem>,
    val listView: AMSPageListComposeView,
    val headerModifier: kf.y_2<androidx.compose.ui.e_2>,
    val itemModifier: kf.y_2<androidx.compose.ui.e_2>
) : Function1<d0.d0_2, Unit> {

    override fun invoke(scope: d0.d0_2) {

        // The item count comes from the current snapshot's c().
        d0.d0_2.a(
            scope,
            (pagingItems.d.value as n4.i0_2).c(),
            null,
            a1.a_2(
                285825194,
                PageListItems(pagingItems, listView, headerModifier, itemModifier),
                true
            ),
            6
        )
        val pagingState = pagingItems.e
        // Nothing further happens while either a or c is an n4.k0_2.b_2.
        if ((pagingState.value as n4.p_2).a !is n4.k0_2.b_2 && (pagingState.value as n4.p_2).c !is n4.k0_2.b_2) {
            // The error check comes first and returns, so the loading branch never runs after
            // onLoadError.
            if ((pagingState.value as n4.p_2).a is n4.k0_2.a_2 || (pagingState.value as n4.p_2).c is n4.k0_2.a_2) {
                listView.listener?.onLoadError()
                a6.a_2.w("Base Library", "Inside Load State Error")
                return
            }
            if ((pagingState.value as n4.p_2).a is n4.k0_2.c_2) {
                a6.a_2.w("Base Library", "Inside Load State loading")
                listView.listener?.onLoading()
                // With items present the error state is cleared and the list kept. Only an empty
                // list replaces composeView's content, which throws if composeView is null.
                if ((pagingItems.d.value as n4.i0_2).c() > 0) {
                    listView.clearErrorState()
                    return
                }
                listView.clearErrorState()
                val composeView = listView.composeView!!
                composeView.setContent(a1.a_2(834656960, ReorderCallback(listView), true))
            }
        }
    }

}
