/*
 * Draws a remote image for a page detail view. Coil loads it, and the view's padding, a shape and
 * a background frame it. The painter's load state picks the modifier: while loading, the shaped
 * base modifier gets UiUtils.applyRotation; on success or failure, it gets the view's back color
 * behind the shape. A tap runs PageImageClick with the same detail view and URL.
 */
package app.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.language.ThemeColors
import app.language.UiUtils
import app.placeholder.PlaceholderScreens
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.obvomex.baselibrary.custompages.AMSPageDetailView

/**
 * cornerRadius is used only as the width-to-height ratio given to aspectRatio, so 1.5 makes the
 * box 1.5 times wider than tall, and Compose rejects a value of zero or less.
 */
class PageDetailImage(
    val cornerRadius: Float,
    val shape: Shape,
    val detailView: AMSPageDetailView,
    val imageUrl: String,
    val fitContent: Boolean
) {

    @Composable
    operator fun invoke() {
        run {
            val placeHolderColor = painterResource(ThemeColors.getPlaceholderImage())
            // The placeholder is null, so nothing is painted during loading beyond the modifiers'
            // background, and the theme's placeholder image is shown only when the request fails.
            val asyncImagePainter = rememberAsyncImagePainter(
                imageUrl, placeholder = null, error = placeHolderColor
            )
            val clip = androidx.activity.ThemeHelper.layerWithShape(
                Modifier.padding(
                                detailView.paddingStart.dp,
                                detailView.paddingTop.dp,
                                detailView.paddingEnd.dp,
                                detailView.paddingBottom.dp
                            ).background(PlaceholderScreens.placeholderColor, shape)
                    .aspectRatio(cornerRadius).clickable(onClick = PageImageClick(detailView, imageUrl)), shape
            )
            val placeholderImage: Modifier = when (asyncImagePainter.state) {
                is AsyncImagePainter.State.Loading -> {
                    clip.background(PlaceholderScreens.placeholderColor, shape)
                    with(UiUtils) { clip.applyRotation() }
                }

                is AsyncImagePainter.State.Success -> {
                    clip.padding(0.dp)
                    clip.background(detailView.backColor, shape)
                }

                else -> {
                    clip.padding(0.dp)
                    clip.background(detailView.backColor, shape)
                }
            }
            // fitContent true picks Crop, false picks Fit.
            Image(
                asyncImagePainter, "", placeholderImage,
                contentScale = if (fitContent) ContentScale.Crop else ContentScale.Fit
            )
        }
    }

}
