/*
 * Emits one single-line text chip per content item, in list order, inside the surrounding flow
 * row. Each chip takes its background colour, text colour and style from the page view. A click
 * runs ItemClickAction for that item, and an empty list emits nothing.
 */
package app.page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.obvomex.baselibrary.custompages.AMSCustomPageView
import model.ContentItem

internal class ItemTextList(
    private val items: ArrayList<ContentItem>,
    private val pageView: AMSCustomPageView
) {
    @Composable
    operator fun invoke() {
            // The name is padded with two spaces on each side, and a null name prints as "null".
            // The background is drawn before the 2dp padding, so it covers the full chip while the
            // click area is inset by 2dp. RoundedCornerShape(20) rounds the corners at 20 percent.
            items.forEach { item: ContentItem ->
                Text(
                    "  ${item.name}  ",
                    Modifier.background(
                                Color(pageView.tagBackgroundColor),
                                RoundedCornerShape(20)
                            ).padding(
                            2.dp
                        ).clickable(
                        onClick = ItemClickAction(pageView, item)
                    ),
                    Color(pageView.tagTextColor),
                    overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1,
                    style = pageView.tagTextStyle
                )
            }
    }
}
