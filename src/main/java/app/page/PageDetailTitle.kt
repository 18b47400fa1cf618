package app.page

import androidx.compose.foundation.layout.HorizontalAlignElement
import app.language.LanguageUtils
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import m0.o6_2

class PageDetailTitle(
    val detailView: AMSPageDetailView,
    val title: String,
    alignment: e1.b_2.a_2,
    val fontSize: Int
) : Function2<s0.j_2, Int, Unit> {

    val alignment: e1.a_2.b_2 = alignment

    override fun invoke(composer: s0.j_2, changed: Int) {
        // Skipped only when changed and 11 equals 2 and v() returns true.
        if ((changed and 11) == 2 && composer.v()) {
            composer.z()
        } else {
            // Padding takes detailView's four values in start, top, end, bottom order.
            val paddedModifier =
                androidx.compose.foundation.layout.f_2.g(
                    androidx.compose.foundation.layout.g_2.f(androidx.compose.ui.e_2.a_2.b),
                    detailView.paddingStart,
                    detailView.paddingTop,
                    detailView.paddingEnd,
                    detailView.paddingBottom
                )
            // Column layout node
            composer.e(-483455358)
            val column =
                c0.q_2.a(
                    c0.c_2.c, e1.a_2.a_3.k, composer)
            composer.e(-1323940314)
            val groupKey = composer.F()
            val compositionLocals = composer.C()
            val setNode = z1.e_2.a_2.b_4
            val materialized = x1.t.a(paddedModifier)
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
            s0.j3_2.a(composer, column, z1.e_2.a_2.f_4)
            s0.j3_2.a(composer, compositionLocals, z1.e_2.a_2.e_4)
            val setBlock = z1.e_2.a_2.i
            // c0.j_2.d runs on first insertion, or when the stored value differs from groupKey.
            if (composer.m() || composer.f() != groupKey) {
                c0.j_2.d(groupKey, composer, groupKey, setBlock)
            }
            var remembered = com.google.android.gms.internal.mlkit_common.d_2.d(
                0,
                materialized,
                s0.o2_2(composer),
                composer,
                2058660585,
                -492369756
            )
            val empty = s0.j_2.a_2.a
            // The state starts as the untranslated title, which is shown until translate delivers
            // a value.
            if (remembered == empty) {
                remembered = a6.a_2.L(title)
                composer.E(remembered)
            }
            composer.I()
            val mutableState = remembered as s0.h1_2<String>
            // Remembered callback that stores the translated title
            composer.e(1157296644)
            // The updater is rebuilt when K reports a change for mutableState or the slot is
            // empty; otherwise the stored one is reused.
            val stateChanged = composer.K(mutableState)
            var updater = composer.f()
            if (stateChanged || updater == empty) {
                updater = SearchTextUpdater(mutableState)
                composer.E(updater)
            }
            composer.I()
            // Runs on every pass that is not skipped. Each callback overwrites mutableState, and
            // the text below reads its current value.
            LanguageUtils.translate(title, updater as (String) -> Unit)
            // Size comes from fontSize through r2.h. Placement comes from a HorizontalAlignElement
            // built from alignment.
            o6_2.b(
                mutableState.value,
                androidx.compose.foundation.layout.g_2.t().j(
                    HorizontalAlignElement(alignment)
                ),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                r2.h(fontSize),
                0L,
                0,
                false,
                0,
                0,
                null,
                detailView.titleTextStyle,
                composer,
                0,
                0,
                65020
            )
            l0.k_2.a(composer)
        }
    }

}
