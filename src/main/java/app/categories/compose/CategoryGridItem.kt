/*
 * Draws one category cell, choosing between a card layout and a stacked image-over-text layout by
 * the view's isCardLayout flag. The title starts as the localized name, else the name, else empty,
 * and when no localized name exists a translation is requested for the plain name. Images load
 * asynchronously from imageUrl, with the imageRes drawable used while loading and on error. Clicks
 * are handled by action objects built for each item from the view, with separate actions for the
 * container and the image.
 */
package app.categories.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.language.LanguageUtils
import coil.compose.rememberAsyncImagePainter
import extensions.itemStyle
import logging.Logger2
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import model.CategoryItem
import kotlin.jvm.internal.Ref

/**
 * The fields are captured once per grid build and shared by every cell; imageRes is read through
 * its element on each composition.
 */
class CategoryGridItem(
    val categories: List<CategoryItem>,
    val view: AMSCategoryComposeView,
    val imageRes: Ref.IntRef,
    val textStyle: TextStyle
) {

    @Composable
    operator fun invoke(
        items: LazyGridItemScope,
        index: Int
    ) {

        // The grid supplies index over 0 until categories.size, the count passed to items in
        // CategoryGridContent.
        val item = categories[index]
        // Example: localizedName null and name "Shoes" gives "Shoes"; both null gives an empty
        // title.
        val fallback = item.localizedName ?: item.name ?: ""

        // Remembered title state, created once per item
        // Created again when a different item lands at this index, so it never keeps an earlier
        // item's title.
        val title: MutableState<String> = remember(item) { androidx.compose.runtime.mutableStateOf(fallback) }

        // Without a localized name, the plain name is translated and written back into the title
        if (item.localizedName == null) {
            val fallbackText = item.name ?: ""
            // The callback is rebuilt only when the title state differs, so translate gets the
            // same callback across recompositions.
            val onTranslated = remember(title) { TranslationSetter(title) }
            // This call runs on every recomposition of an item that lacks a localized name, not
            // only the first.
            LanguageUtils.translate(fallbackText, onTranslated)
        }

        // Logs the image URL each time this cell composes.
        Logger2.w(
            "Base Library",
            "Image --- " + item.imageUrl
        )

        // True builds a fixed-aspect card with a tinted overlay and centered title; false builds a
        // full-width column with the image above a one-line title.
        val useCard = view.isCardLayout
        // startAlign holds Alignment.Center and centerBox holds Alignment.TopStart; the code below
        // uses them by these values.
        val startAlign = Alignment.Center
        val borderStyle = ContentScale.Crop
        val borderStyleSelected = ContentScale.Fit
        val centerBox = Alignment.TopStart
        val modifier = Modifier

        if (useCard) {
            val padded = modifier.padding(0.dp, 16.dp, 16.dp, 0.dp)
            val base = padded.itemStyle()
            // The background comes after the padding, so the 16dp top and end padding stays
            // outside the white rounded shape.
            val border = base.background(Color.White, view.cornerShape)

            val clipped = border.clip(view.cornerShape)
            // aspectRatio sets height from width, e.g. ratio 1.5 on a 150dp width gives 100dp.
            val sized = clipped.aspectRatio(view.aspectRatio)

            // ItemClickAction is bound to the whole card, while the image inside binds
            // ItemTapAction for its own area.
            val background = sized.clickable(onClick = ItemClickAction(view, item))
            Box(background, contentAlignment = centerBox) {

            // Category image
            if (view.showImage) {

                // The same drawable id is used as both the placeholder and the error painter.
                val painter = rememberAsyncImagePainter(
                    item.imageUrl,
                    painterResource(imageRes.element),
                    painterResource(imageRes.element)
                )

                val value = view.categoryValue
                // Fit is chosen only when a categoryValue exists and its cropImage is false; a
                // null categoryValue or cropImage true gives Crop.
                val selected = value != null && !value.cropImage

                val style = when (selected) {
                    true -> borderStyleSelected
                    else -> borderStyle
                }

                // The image has its own ItemTapAction, separate from ItemClickAction on the
                // card container.
                Image(
                    painter,
                    "",
                    modifier.fillMaxSize().background(Color.White, view.cornerShape)
                        .aspectRatio(view.aspectRatio).clip(view.cornerShape)
                        .clickable(onClick = ItemTapAction(view, item)),
                    contentScale = style
                )
            }

            // Drawn after the image in the same Box, so overlayColor tints over it with the same
            // shape and aspect ratio.
            Box(
                modifier.background(view.overlayColor, view.cornerShape).clip(view.cornerShape)
                    .aspectRatio(view.aspectRatio)
            )

            // The title is centered in the card and padded 15dp horizontally and 10dp vertically.
            val aligned = modifier.align(startAlign)
            val start = aligned.padding(15.dp, 10.dp, 15.dp, 10.dp)

            // With no maxLines, the card title can wrap to several lines, unlike the one-line
            // title in the other layout.
            Text(
                title.value,
                start,
                view.textColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                style = textStyle
            )
            }

        } else {

            // Non-card layout
            val start = PaddingValues(0.dp, 50.dp, 10.dp, 10.dp)

            // With an image, the title gets a 6dp top gap and 3dp sides; without one, it gets 50dp
            // top with 10dp end and bottom.
            val top = when {
                view.showImage -> PaddingValues(3.dp, 6.dp, 3.dp, 0.dp)
                else -> start
            }

            val modifier6 = modifier.fillMaxWidth()

            val base = modifier6.padding(0.dp, 16.dp, 16.dp, 0.dp).itemStyle()

            // Tapping the row runs ItemSelectAction, while the image binds ItemOpenAction instead.
            val background = base.clickable(onClick = ItemSelectAction(view, item))

            Box(background, contentAlignment = centerBox) {

            // The column is full width and centered inside the TopStart box.
            val modifier8 = modifier.fillMaxWidth().align(startAlign)

            Column(modifier8) {

            if (view.showImage) {

                val painter = rememberAsyncImagePainter(
                    item.imageUrl,
                    painterResource(imageRes.element),
                    painterResource(imageRes.element)
                )

                // Same crop rule as the card branch: Fit only for a present categoryValue with
                // cropImage false.
                val value = view.categoryValue
                val selected = value != null && !value.cropImage

                val style = when (selected) {
                    true -> borderStyleSelected
                    else -> borderStyle
                }

                Image(
                    painter,
                    "",
                    modifier.fillMaxSize().background(Color.White, view.cornerShape)
                        .aspectRatio(view.aspectRatio).clickable(onClick = ItemOpenAction(view, item))
                        .clip(view.cornerShape),
                    contentScale = style
                )
            }

            // Horizontal alignment comes from align; top supplies the spacing.
            val modifier2 = modifier.align(Alignment.CenterHorizontally).padding(top)

            // maxLines 1 with Ellipsis cuts a long title to one line ending in an ellipsis.
            Text(
                title.value,
                modifier2,
                view.textColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle
            )
            }
            }
        }
    }
}
