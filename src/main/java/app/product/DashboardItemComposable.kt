/*
 * Draws a fixed placeholder layout for one dashboard item through direct composer calls. The
 * layout is a styled row holding a round box and a column with two lines, and each shape passes
 * through ModifierUtils.placeholder. Every node follows the same pattern: keyed opening calls,
 * then measure policy, density and locals setup, then its content call, then the four closing
 * calls I, J, I, I. The closings mirror the order in which the nodes were opened, with the row
 * outermost.
 */
package app.product

import util.ModifierUtils

/**
 * spacingTop feeds the card border and all three inner shapes, while spacingBottom reaches only
 * the outer card. Both are Long values passed straight into library calls.
 */
class DashboardItemComposable(private val spacingTop: Long, private val spacingBottom: Long) :
    Function4<d0.b_2, Int, s0.j_2, Int, Unit> {
    override fun invoke(items: d0.b_2, index: Int, composer: s0.j_2, changed: Int) {
        // 0x281 keeps bits 0, 7 and 9 of changed, so v() is consulted only when bit 7 alone of
        // those is set. A changed value of 128 reaches that check, while 129 or 640 go on to draw.
        if ((changed and 0x281) == 128 && composer.v()) {
            composer.z()
            return
        }
        // This one base modifier starts the card, each inner shape and the column.
        val modifier = androidx.compose.ui.e_2.a_2.b
        val paddingModifier = androidx.compose.foundation.layout.f_2.g(modifier, 0f, 20f, 0f, 0f)
        val cardBorder = bi.b1_2.m(1f, spacingTop)
        val cardModifier =
            androidx.activity.t.j(cardBorder.a, paddingModifier, cardBorder.b, i0.g_2.a(6f))
        val contentPadding = androidx.compose.foundation.layout.g_2.f(
            androidx.compose.foundation.c_2.b(
                cardModifier,
                spacingBottom,
                i0.g_2.a(10f)
            )
        )

        // Row
        composer.e(693286680)
        // Row node. The factory and the three setter values read below are reused by every later
        // node.
        val rowMeasurePolicy = c0.s1_2.a(c0.c_2.a, e1.a_2.a_3.i, composer)
        composer.e(-1323940314)
        val density = composer.F()
        val localsProvider = composer.C()
        val factory = z1.e_2.a_2.b_4
        val rowComposable = x1.t.a(contentPadding)
        if (composer.x() !is s0.d_2) m0.d1_2.u()
        composer.u()
        if (composer.m())
            composer.t(factory)
        else
            composer.D()
        val setMeasurePolicy = z1.e_2.a_2.f_4
        // The row sets its measure policy and locals through two separate s0.j3_2.a calls. The
        // inner nodes pass both to a single androidx.activity.result.d_2.e call, whose result also
        // gates the density update.
        s0.j3_2.a(composer, rowMeasurePolicy, setMeasurePolicy)
        val setLocals = z1.e_2.a_2.e_4
        s0.j3_2.a(composer, localsProvider, setLocals)
        val setCompositeKeyHash = z1.e_2.a_2.i
        if (composer.m() || composer.f() != density)
            c0.j_2.d(density, composer, density, setCompositeKeyHash)
        // For the row and the column, the content call and the 2058660585 key go through one
        // helper call. The box and the two lines make these as two separate calls.
        com.google.android.gms.internal.mlkit_common.c_2.f(0, rowComposable, s0.o2_2(composer), composer, 2058660585)

        // Round placeholder box
        val paddingModifier2 = ModifierUtils.placeholder(
            androidx.compose.foundation.c_2.b(
                androidx.compose.foundation.layout.g_2.n(
                    androidx.compose.foundation.layout.f_2.e(
                        modifier,
                        10f,
                        13f
                    ), 23f
                ), spacingTop, i0.g_2.a(50f)
            )
        )
        // Round box node inside the row. It is aligned by topStart, which both line boxes reuse.
        composer.e(733328855)
        val topStart = e1.a_2.a_3.a
        val dotMeasurePolicy = c0.i_2.c(topStart, false, composer)
        composer.e(-1323940314)
        val dotDensity = composer.F()
        val dotLocals = composer.C()
        val dotComposable = x1.t.a(paddingModifier2)
        if (composer.x() !is s0.d_2) m0.d1_2.u()
        composer.u()
        if (composer.m())
            composer.t(factory)
        else
            composer.D()
        if (androidx.activity.result.d_2.e(composer, dotMeasurePolicy, setMeasurePolicy, composer, dotLocals, setLocals) || composer.f() != dotDensity)
            c0.j_2.d(dotDensity, composer, dotDensity, setCompositeKeyHash)
        dotComposable.c(s0.o2_2(composer), composer, 0)
        composer.e(2058660585)
        // These four calls close the box, and they must run before the column's opening calls so
        // the column stays a sibling of the box inside the row.
        composer.I()
        composer.J()
        composer.I()
        composer.I()

        // Column
        composer.e(-483455358)
        val columnMeasurePolicy = c0.q_2.a(c0.c_2.c, e1.a_2.a_3.k, composer)
        composer.e(-1323940314)
        val columnDensity = composer.F()
        val columnLocals = composer.C()
        // The column takes only the shared base modifier, with no size or spacing calls of its
        // own.
        val columnComposable = x1.t.a(modifier)
        if (composer.x() !is s0.d_2) m0.d1_2.u()
        composer.u()
        if (composer.m())
            composer.t(factory)
        else
            composer.D()
        if (androidx.activity.result.d_2.e(composer, columnMeasurePolicy, setMeasurePolicy, composer, columnLocals, setLocals) || composer.f() != columnDensity)
            c0.j_2.d(columnDensity, composer, columnDensity, setCompositeKeyHash)
        com.google.android.gms.internal.mlkit_common.c_2.f(0, columnComposable, s0.o2_2(composer), composer, 2058660585)

        // First placeholder line
        val firstLineSize = androidx.compose.foundation.layout.g_2.f(
            androidx.compose.foundation.layout.g_2.g(
                androidx.compose.foundation.layout.f_2.g(modifier, 0f, 13f, 20f, 0f), 7f
            )
        )
        // Both lines use spacingTop and the 5f shape value. They differ only in the size and
        // offset calls wrapped inside.
        val firstLineModifier = ModifierUtils.placeholder(
            androidx.compose.foundation.c_2.b(firstLineSize, spacingTop, i0.g_2.a(5f))
        )
        composer.e(733328855)
        val firstLineMeasurePolicy = c0.i_2.c(topStart, false, composer)
        composer.e(-1323940314)
        val firstLineDensity = composer.F()
        val firstLineLocals = composer.C()
        val firstLineComposable = x1.t.a(firstLineModifier)
        if (composer.x() !is s0.d_2) m0.d1_2.u()
        composer.u()
        if (composer.m())
            composer.t(factory)
        else
            composer.D()
        if (androidx.activity.result.d_2.e(composer, firstLineMeasurePolicy, setMeasurePolicy, composer, firstLineLocals, setLocals) || composer.f() != firstLineDensity)
            c0.j_2.d(firstLineDensity, composer, firstLineDensity, setCompositeKeyHash)
        firstLineComposable.c(s0.o2_2(composer), composer, 0)
        composer.e(2058660585)
        composer.I()
        composer.J()
        composer.I()
        composer.I()

        // Second placeholder line
        val secondLineModifier = ModifierUtils.placeholder(
            androidx.compose.foundation.c_2.b(
                androidx.compose.foundation.layout.g_2.o(
                    androidx.compose.foundation.layout.f_2.g(modifier, 0f, 10f, 0f, 0f), 107f, 6.7f
                ), spacingTop, i0.g_2.a(5f)
            )
        )
        composer.e(733328855)
        val secondLineMeasurePolicy = c0.i_2.c(topStart, false, composer)
        composer.e(-1323940314)
        val secondLineDensity = composer.F()
        val secondLineLocals = composer.C()
        val secondLineComposable = x1.t.a(secondLineModifier)
        if (composer.x() !is s0.d_2) m0.d1_2.u()
        composer.u()
        if (composer.m())
            composer.t(factory)
        else
            composer.D()
        if (androidx.activity.result.d_2.e(composer, secondLineMeasurePolicy, setMeasurePolicy, composer, secondLineLocals, setLocals) || composer.f() != secondLineDensity)
            c0.j_2.d(secondLineDensity, composer, secondLineDensity, setCompositeKeyHash)
        secondLineComposable.c(s0.o2_2(composer), composer, 0)
        composer.e(2058660585)
        composer.I()
        composer.J()
        composer.I()
        composer.I()

        // End of column
        composer.I()
        // The column's closing calls come after both lines' closings, and the row's closings
        // follow them, mirroring the open order.
        composer.J()
        composer.I()
        composer.I()

        // End of row
        composer.I()
        composer.J()
        composer.I()
        composer.I()
    }
}
