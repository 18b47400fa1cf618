package app.page

import com.obvomex.baselibrary.custompages.AMSCustomPageView
import kotlin.jvm.internal.Lambda
import m0.o6_2
import model.ContentItem

/**
 * Draws one tappable text chip per item, in list order. An empty list draws nothing.
 */
internal class ItemTextList(
    private val items: ArrayList<ContentItem>,
    private val pageView: AMSCustomPageView
) : Lambda<Unit>(2), Function2<s0.j_2, Int, Unit> {
    override fun invoke(composer: s0.j_2, i: Int) {
        if ((i and 0xb) != 2 || !composer.v()) {
            items.forEach { item: ContentItem ->
                o6_2.b(
                    "  ${item.name}  ",
                    androidx.compose.foundation.e_2.c(
                        androidx.compose.foundation.layout.f_2.d(
                            androidx.compose.foundation.c_2.b(
                                androidx.compose.ui.e_2.a_2.b,
                                k1.y_2.b(pageView.tagBackgroundColor),
                                i0.g_2.a(20)
                            ),
                            2.0f
                        ),
                        ItemClickAction(pageView, item)
                    ),
                    k1.y_2.b(pageView.tagTextColor),
                    0L, null, null, null, 0L, null, null, 0L, 2, false, 1,
                    0, null, pageView.tagTextStyle, composer, 0, 3120, 55288
                )
            }
        } else {
            composer.z()
        }
    }
}
