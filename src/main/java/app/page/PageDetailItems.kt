package app.page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import model.ContentItem

/**
 * The tags of a detail page, one rounded chip each in list order; a tapped chip reaches the
 * listener's onCategoryClick with the term's id and name.
 */
internal class PageDetailItems(
    private val pageDetailView: AMSPageDetailView,
    private val items: ArrayList<ContentItem>
) {
    @Composable
    operator fun invoke() {
        items.forEach { item ->
            Text(
                item.name.orEmpty(),
                Modifier.background(pageDetailView.backColor, RoundedCornerShape(20))
                    .clickable { pageDetailView.listener?.onCategoryClick(item.id, item.name, false) }
                    .padding(10.dp, 4.dp),
                style = pageDetailView.titleTextStyle.copy(fontSize = pageDetailView.titleTextStyle.fontSize * 0.8f)
            )
        }
    }
}
