package app.page

import com.obvomex.baselibrary.custompages.AMSCustomPageView
import kotlin.jvm.internal.Lambda
import model.ContentItem
import widgets.FlowLayout

/**
 * Lays the item chips out as a wrapping row with gaps of 8, padded 10 at the sides, 13 on top and
 * 15 below.
 */
internal class ItemListSection(
    private val items: ArrayList<ContentItem>,
    private val pageView: AMSCustomPageView
) : Lambda<Unit>(2), Function2<s0.j_2, Int, Unit> {
    override fun invoke(composer: s0.j_2, i: Int) {
        if ((i and 0xb) != 2 || !composer.v()) {
            FlowLayout.FlowRow(
                androidx.compose.foundation.layout.f_2.g(androidx.compose.ui.e_2.a_2.b, 10.0f, 13.0f, 10.0f, 15.0f),
                e1.a_2.a_3.k, 8.0f, 8.0f,
                a1.b_2.b(
                    composer,
                    -1800039949, ItemTextList(items, pageView)
                ),
                composer, 224694, 0
            )
        } else {
            composer.z()
        }
    }
}
