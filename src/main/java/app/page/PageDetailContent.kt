package app.page

import com.obvomex.baselibrary.custompages.AMSPageDetailView
import kotlin.jvm.internal.Lambda
import m0.d1_2
import model.ContentItem
import s0.j3_2
import s0.o2_2
import widgets.FlowLayout

/**
 * Draws the detail body: a column padded only at the bottom, holding a wrapping row of the items
 * padded on the other three sides, so each side is padded once.
 */
internal class PageDetailContent(
    private val pageDetailView: AMSPageDetailView,
    private val items: ArrayList<ContentItem>
) : Lambda<Unit>(2), Function2<s0.j_2, Int, Unit> {
    override fun invoke(composer: s0.j_2, i: Int) {
        // The body runs unless the masked bits of i equal 2 and composer.v() is true; for example,
        // i = 3 gives 3 and 0xb = 3, so the body runs.
        if ((i and 0xb) != 2 || !composer.v()) {
            val modifier = androidx.compose.ui.e_2.a_2.b
            val bottomPadding = androidx.compose.foundation.layout.f_2.g(
                modifier, 0.0f, 0.0f, 0.0f, pageDetailView.contentPaddingBottom
            )
            composer.e(-483455358)
            val horizontalAlignment = e1.a_2.a_3.k
            val measurePolicy = c0.q_2.a(c0.c_2.c, horizontalAlignment, composer)
            composer.e(-1323940314)
            val compoundKeyHash = composer.F()
            val localMap = composer.C()
            val nodeFactory = z1.e_2.a_2.b_4
            val content = x1.t.a(bottomPadding)
            // When composer.x() is not an s0.d_2 this throws, and nothing below is emitted.
            if (composer.x() !is s0.d_2) {
                d1_2.u()
                throw NullPointerException()
            }
            composer.u()
            if (composer.m()) {
                composer.t(nodeFactory)
            } else {
                composer.D()
            }
            j3_2.a(composer, measurePolicy, z1.e_2.a_2.f_4)
            j3_2.a(composer, localMap, z1.e_2.a_2.e_4)
            val setCompositeKeyHash = z1.e_2.a_2.i
            if (composer.m() || composer.f() != compoundKeyHash) {
                c0.j_2.d(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
            }
            com.google.android.gms.internal.mlkit_common.c_2.f(0, content, o2_2(composer), composer, 2058660585)
            // Both gaps are 10. The bottom padding is left at 0 because the outer column already
            // carries it.
            FlowLayout.FlowRow(
                androidx.compose.foundation.layout.f_2.g(
                    modifier,
                    pageDetailView.contentPaddingStart,
                    pageDetailView.contentPaddingTop,
                    pageDetailView.contentPaddingEnd,
                    0.0f
                ),
                horizontalAlignment,
                10.0f,
                10.0f,
                a1.b_2.b(composer, 2041739713, PageDetailItems(pageDetailView, items)),
                composer,
                224688,
                0
            )
            l0.k_2.a(composer)
        } else {
            composer.z()
        }
    }
}
