package app.page

import com.obvomex.baselibrary.custompages.AMSPageListComposeView

class PageListContainer(
    val pagingItems: o4.a_2<PageListItem>,
    val listView: AMSPageListComposeView,
    val headerModifier: kf.y_2<androidx.compose.ui.e_2>,
    val itemModifier: kf.y_2<androidx.compose.ui.e_2>
) : Function2<s0.j_2, Int, Unit> {

    override fun invoke(composer: s0.j_2, changed: Int) {

        // The body is skipped through z() only when changed and 11 (0b1011) equals 2 and v()
        // returns true.
        if ((changed and 11) != 2 || !composer.v()) {

            // Remembered refreshing flag
            composer.e(-492369756)
            val mutableState =
                composer.f()
            val mutableState2: s0.h1_2<Boolean>
            // The flag is created as false only when the slot holds the s0.j_2.a_2.a marker; later
            // passes cast and reuse the stored state.
            if (mutableState == s0.j_2.a_2.a) {
                val newState = a6.a_2.L(false)
                composer.E(newState)
                mutableState2 = newState as s0.h1_2<Boolean>
            } else {
                mutableState2 =
                    mutableState as s0.h1_2<Boolean>
            }
            composer.I()

            // Built even with pull-to-refresh off. PageListRefresh checks pullToRefreshEnabled
            // itself, so it does nothing then.
            val pullRefreshContent = bi.b1_2.C(
                mutableState2.value,
                PageListRefresh(listView, pagingItems, mutableState2),
                composer
            )
            val baseModifier = androidx.compose.ui.e_2.a_2.b
            // Padding is 10 above and below and 0 at the sides, applied after the backgroundColor
            // wrap.
            val boxModifier = o0.k_2.a(
                androidx.compose.foundation.layout.g_2.f(
                    androidx.compose.foundation.layout.f_2.g(
                        androidx.compose.foundation.c_2.a(
                            baseModifier,
                            listView.backgroundColor,
                            null,
                            6
                        ), 0.0f, 10.0f, 0.0f, 10.0f
                    )
                ), pullRefreshContent
            )
            // Box layout node
            composer.e(733328855)
            val measurePolicy =
                c0.i_2.c(
                    e1.a_2.a_3.a, false,
                    composer
                )
            composer.e(-1323940314)
            val groupKey = composer.F()
            val compositionLocals = composer.C()
            val setNode = z1.e_2.a_2.b_4
            val materialized = x1.t.a(boxModifier)
            // Any x() that is not an s0.d_2 ends the pass with NullPointerException after
            // m0.d1_2.u().
            if (composer.x() !is s0.d_2) {
                m0.d1_2.u()
                throw NullPointerException()
            }
            composer.u()
            if (composer.m()) {
                composer.t(setNode)
            } else {
                composer.D()
            }
            s0.j3_2.a(composer, measurePolicy, z1.e_2.a_2.f_4)
            s0.j3_2.a(composer, compositionLocals, z1.e_2.a_2.e_4)
            val setBlock = z1.e_2.a_2.i
            // c0.j_2.d runs on first insertion, or when the stored value differs from groupKey.
            if (composer.m() || composer.f() != groupKey) {
                c0.j_2.d(groupKey, composer, groupKey, setBlock)
            }
            com.google.android.gms.internal.mlkit_common.c_2.f(
                0,
                materialized,
                s0.o2_2(composer),
                composer,
                2058660585
            )
            val boxScope = androidx.compose.foundation.layout.c_2.a
            // PageListColumnBuilder receives the same pagingItems the refresh action uses; only
            // the fourth value of c0.m1_2 is non-zero (30).
            d0.a_2.a(
                null,
                null,
                c0.m1_2(
                    0.0f,
                    0.0f,
                    0.0f,
                    30.0f
                ),
                false,
                null,
                null,
                null,
                false,
                PageListColumnBuilder(pagingItems, listView, headerModifier, itemModifier),
                composer,
                384,
                251
            )
            // The indicator is emitted only when pullToRefreshEnabled. It comes after the list and
            // shares mutableState2 and pullRefreshContent with the box.
            if (listView.pullToRefreshEnabled) {
                o0.f_2.a(
                    mutableState2.value,
                    pullRefreshContent,
                    boxScope.b(
                        baseModifier,
                        e1.a_2.a_3.b
                    ),
                    0L,
                    0L,
                    false,
                    composer,
                    64,
                    56
                )
            }
            l0.k_2.a(composer)
        } else {
            composer.z()
        }
    }

}
