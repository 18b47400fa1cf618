/*
 * Renders one row of a category list in Jetpack Compose, taking the item at the given index from a
 * shared list of CategoryItem. The row's title starts as the item's translated name or its raw
 * name. It is held in remembered state that a translation callback can later replace. Three
 * layouts exist, chosen by the isCompact and showArrow flags: compact with the image at the end,
 * compact with the image first and an optional arrow, and a plain white non-compact row. Every
 * tappable part passes the same view and item to AMSCategoryComposeView.onCategoryClick.
 */
package app.categories.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.obtanix.android.R

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView

import extensions.itemStyle

import model.CategoryItem

import app.language.LanguageUtils as Translator

/**
 * Holds the list and flags for one list build; CategoryListBuilder creates one instance and calls
 * it for each index the lazy list composes.
 */
class CategoryItemContent(
    val items: List<CategoryItem>,
    val isCompact: Boolean,
    val view: AMSCategoryComposeView,
    val showArrow: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie in 0 until items.size, otherwise this throws IndexOutOfBoundsException;
        // indices supplied by CategoryListBuilder always fall in that range.
        val item = items[index]
        // A null translatedName falls back to name, and a null name falls back to an empty string,
        // so the title is never null.
        val title = item.translatedName ?: item.name.orEmpty()

        // remember keeps this state across recompositions, so a translation written by the
        // callback below stays shown instead of being reset to the fallback title.
        val titleState = remember { mutableStateOf(title) }
        // Items without a translated name get their name translated and shown once ready
        if (item.translatedName == null) {
            // The callback stores the translated text in titleState; because Text reads
            // titleState.value, the row recomposes with the new title.
            Translator.translate(item.name.orEmpty()) { translation ->
                titleState.value = translation
            }
        }

        if (isCompact) {
            // The first row gets extra space above it: index 0 gives 20dp, and index 1 or later
            // gives 10dp.
            val topPadding = if (index == 0) 20.dp else 10.dp
            // Outer white container around the rounded card; the 16dp end padding and the
            // per-index top padding are the only gaps between rows, since bottom padding is 0.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .itemStyle()
                    .background(Color.White)
                    .padding(start = 0.dp, top = topPadding, end = 16.dp, bottom = 0.dp)
            ) {
                if (showArrow) {
                    // In this layout the whole rounded card is clickable and the title comes
                    // before the image, so the image sits at the end; no arrow icon is drawn here.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(view.itemBackgroundBrush, RoundedCornerShape(10.dp))
                            .padding(start = 16.dp, top = 10.dp, end = 10.dp, bottom = 10.dp)
                            .clickable {
                                AMSCategoryComposeView.onCategoryClick(view, item)
                            }
                    ) {
                        // PaddingValues takes start, top, end, bottom; left-to-right this gives 0,
                        // 30, 10, 30.
                        val defaultPadding = PaddingValues(0.dp, 30.dp, 10.dp, 30.dp)
                        // With view.isRtl only a 10dp end inset remains, so RTL titles get no
                        // vertical padding.
                        val textPadding = if (view.isRtl) PaddingValues(0.dp, 0.dp, 10.dp, 0.dp) else defaultPadding
                        // weight(1f) gives the title all the width left after the 70dp image, and
                        // long titles stop at three lines with an ellipsis.
                        Text(
                            text = titleState.value,
                            modifier = Modifier
                                .padding(textPadding)
                                .weight(1f)
                                .align(Alignment.CenterVertically),
                            color = view.primaryTextColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = view.titleTextStyle
                        )
                        // Width is fixed at 70dp; taps on the image go to its own clickable, which
                        // calls the same handler as the row, and clip sits after clickable so it
                        // clips the image drawn inside.
                        AMSCategoryComposeView.CategoryImage(
                            view,
                            item,
                            Modifier
                                .width(70.dp)
                                .fillMaxHeight()
                                .background(view.imageBackgroundColor, view.imageShape)
                                .aspectRatio(view.imageAspectRatio)
                                .clickable {
                                    AMSCategoryComposeView.onCategoryClick(view, item)
                                }
                                .clip(view.imageShape)
                                .align(Alignment.CenterVertically)
                        )
                    }
                } else {
                    // Image-first layout: the card itself is not clickable; the image, title and
                    // arrow each carry their own click handler, so taps on the card padding or on
                    // gaps do nothing.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(view.itemBackgroundBrush, RoundedCornerShape(10.dp))
                            .padding(start = 10.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)
                    ) {
                        AMSCategoryComposeView.CategoryImage(
                            view,
                            item,
                            Modifier
                                .width(70.dp)
                                .fillMaxHeight()
                                .background(view.imageBackgroundColor, view.imageShape)
                                .aspectRatio(view.imageAspectRatio)
                                .clickable {
                                    AMSCategoryComposeView.onCategoryClick(view, item)
                                }
                                .clip(view.imageShape)
                                .align(Alignment.CenterVertically)
                        )
                        // Left-to-right this gives start 0, top 30, end 20, bottom 30.
                        val defaultPadding = PaddingValues(0.dp, 30.dp, 20.dp, 30.dp)
                        // RTL uses start 16 and end 20, with no vertical padding.
                        val textPadding = if (view.isRtl) PaddingValues(16.dp, 0.dp, 20.dp, 0.dp) else defaultPadding
                        // Padding comes before clickable, so only the text area inside the padding
                        // reacts to taps; weight(1f) lets the title take the width left between
                        // the image and the arrow.
                        Text(
                            text = titleState.value,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(textPadding)
                                .clickable {
                                    AMSCategoryComposeView.onCategoryClick(view, item)
                                }
                                .weight(1f),
                            color = view.primaryTextColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = view.titleTextStyle
                        )
                        // The arrow appears only for items with at least one child; a null or an
                        // empty children list hides it.
                        if (!item.children.isNullOrEmpty()) {
                            Box(
                                modifier = Modifier
                                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                    .align(Alignment.CenterVertically)
                            ) {
                                // The icon is tinted with the primary text colour at half opacity,
                                // so an opaque text colour becomes alpha 0.5.
                                Image(
                                    painter = painterResource(R.drawable.ic_arrow_next),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(14.dp)
                                        .align(Alignment.CenterEnd)
                                        .clickable {
                                            AMSCategoryComposeView.onCategoryClick(view, item)
                                        },
                                    colorFilter = ColorFilter.tint(view.primaryTextColor.copy(alpha = 0.5f))
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // Non-compact rows use a fixed 20dp top padding for every index, skip itemStyle, and
            // draw the card in plain white instead of view.itemBackgroundBrush.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(start = 0.dp, top = 20.dp, end = 16.dp, bottom = 0.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(10.dp))
                        .align(Alignment.Center)
                ) {
                    AMSCategoryComposeView.CategoryImage(
                        view,
                        item,
                        Modifier
                            .width(70.dp)
                            .fillMaxHeight()
                            .background(view.imageBackgroundColor, view.imageShape)
                            .aspectRatio(view.imageAspectRatio)
                            .clickable {
                                AMSCategoryComposeView.onCategoryClick(view, item)
                            }
                            .clip(view.imageShape)
                            .align(Alignment.CenterVertically)
                    )
                    // Left-to-right this gives start 0, top 20, end 16, bottom 20.
                    val defaultPadding = PaddingValues(0.dp, 20.dp, 16.dp, 20.dp)
                    // RTL uses 16dp on both sides and no vertical padding.
                    val textPadding = if (view.isRtl) PaddingValues(16.dp, 0.dp, 16.dp, 0.dp) else defaultPadding
                    // As in the compact branch, padding precedes clickable, so the padded margin
                    // around the title is not tappable.
                    Text(
                        text = titleState.value,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(textPadding)
                            .weight(1f)
                            .clickable {
                                AMSCategoryComposeView.onCategoryClick(view, item)
                            },
                        color = view.primaryTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = view.titleTextStyle
                    )
                    // Same child check and half-opacity tinted arrow as the compact image-first
                    // layout.
                    if (!item.children.isNullOrEmpty()) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_arrow_next),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(14.dp)
                                    .align(Alignment.CenterEnd)
                                    .clickable {
                                        AMSCategoryComposeView.onCategoryClick(view, item)
                                    },
                                colorFilter = ColorFilter.tint(view.primaryTextColor.copy(alpha = 0.5f))
                            )
                        }
                    }
                }
            }
        }
    }
}
