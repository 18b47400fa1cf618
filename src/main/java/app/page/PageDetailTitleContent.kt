package app.page

import com.obvomex.baselibrary.custompages.AMSPageDetailView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import m0.d1_2
import m0.o6_2
import s0.h1_2
import s0.j3_2
import s0.o2_2
import widgets.PageShapes
import widgets.TextFormatter

/**
 * The title block of the detail page: a padded, tappable background box holding the formatted
 * title text.
 */
internal class PageDetailTitleContent(
    private val pageDetailView: AMSPageDetailView,
    background: k1.v0_2,
    private val item: PageItem,
    private val title: String,
    val textColor: Ref.LongRef
) : Lambda<Unit>(2),
    Function2<s0.j_2, Int, Unit> {

    private val background: k1.q_2 = background

    override fun invoke(composer: s0.j_2, i: Int) {
        if ((i and 0xb) != 2 || !composer.v()) {
            val modifier = androidx.compose.ui.e_2.a_2.b
            val padding = androidx.compose.foundation.layout.f_2.g(
                modifier,
                pageDetailView.contentPaddingStart,
                pageDetailView.contentPaddingTop,
                pageDetailView.contentPaddingEnd,
                pageDetailView.contentPaddingBottom
            )
            // A tap anywhere on this padded box calls SelectPageAction with item.
            val backgroundColor =
                androidx.compose.foundation.e_2.c(
                    androidx.compose.foundation.c_2.a(padding, background, PageShapes.defaultShape(), 4),
                    SelectPageAction(pageDetailView, item))
            composer.e(733328855)
            val measurePolicy = c0.i_2.c(e1.a_2.a_3.a, false, composer)
            composer.e(-1323940314)
            val compoundKeyHash = composer.F()
            val localMap = composer.C()
            val nodeFactory = z1.e_2.a_2.b_4
            val content = x1.t.a(backgroundColor)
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
            val boxScope = androidx.compose.foundation.layout.c_2.a
            composer.e(-492369756)
            // A new state is built from title only when composer.f() returns s0.j_2.a_2.a.
            // Otherwise the returned value is reused, so a later title change does not rebuild it
            // here.
            var textState = composer.f()
            val empty = s0.j_2.a_2.a
            if (textState == empty) {
                textState = a6.a_2.L(title)
                composer.E(textState)
            }
            composer.I()
            // A stored value that is not an h1_2 throws here.
            @Suppress("UNCHECKED_CAST")
            val state = textState as h1_2<String>
            composer.e(1157296644)
            val stateChanged = composer.K(state)
            var setter = composer.f()
            // The setter is rebuilt when composer.K(state) is true or nothing was stored, so it
            // always writes to the current state.
            if (stateChanged || setter == empty) {
                setter = TextStateSetter(state)
                composer.E(setter)
            }
            composer.I()
            // The text shown is read from state after this call, not from title, so it shows
            // whatever the setter has written by then.
            @Suppress("UNCHECKED_CAST")
            TextFormatter.format(title, setter as Function1<String, Unit>)
            val updatedState = state.value

            // The start and end content padding is applied again here, on top of the outer box's
            // padding. Vertical padding is fixed at 11.
            o6_2.b(
                updatedState,
                androidx.compose.foundation.layout.f_2.g(
                    boxScope.b(modifier, e1.a_2.a_3.e),
                    pageDetailView.contentPaddingStart,
                    11.0f,
                    pageDetailView.contentPaddingEnd,
                    11.0f
                ),
                textColor.element,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, pageDetailView.titleTextStyle, composer, 0, 0, 0x0000FFF8
            )
            l0.k_2.a(composer)
        } else {
            composer.z()
        }
    }
}
