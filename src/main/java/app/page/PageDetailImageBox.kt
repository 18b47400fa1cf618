/*
 * Draws a remote image the same way as PageDetailImage, with two differences: a fixed 10 dp bottom
 * gap replaces the detail view's padding, and there is no click handler. The painter's load state
 * chooses between a rotated base modifier and one with the view's back color.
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

class PageDetailImageBox(
    val cornerRadius: Float,
    val shape: Shape,
    val detailView: AMSPageDetailView,
    val imageUrl: String,
    val fitContent: Boolean
) {

    @Composable
    operator fun invoke() {
        run {
            // The theme's placeholder image becomes the painter's error image, shown when loading
            // fails.
            val placeHolderColor = painterResource(ThemeColors.getPlaceholderImage())
            val asyncImagePainter = rememberAsyncImagePainter(
                imageUrl, placeholder = null, error = placeHolderColor
            )
            // cornerRadius is used as the width-to-height ratio, so 2.0 gives a box twice as wide
            // as tall, and the same shape is both painted and passed to layerWithShape.
            val shape2 = androidx.activity.ThemeHelper.layerWithShape(
                Modifier.padding(
                            0.dp, 0.dp, 0.dp, 10.dp
                        ).background(PlaceholderScreens.placeholderColor, shape).aspectRatio(cornerRadius), shape
            )
            // Loading gets the rotation from UiUtils, while Success and every other state,
            // including Error, get the detail view's back color behind the shape.
            val placeholderImage: Modifier = when (asyncImagePainter.state) {
                is AsyncImagePainter.State.Loading -> {
                    shape2.background(PlaceholderScreens.placeholderColor, shape)
                    with(UiUtils) { shape2.applyRotation() }
                }

                is AsyncImagePainter.State.Success -> {
                    shape2.padding(0.dp)
                    shape2.background(detailView.backColor, shape)
                }
                else -> {
                    shape2.padding(0.dp)
                    shape2.background(detailView.backColor, shape)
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
