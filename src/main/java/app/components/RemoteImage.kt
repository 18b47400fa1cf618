package app.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

/** An image that Coil loads from [request] (its placeholder shows meanwhile), tinted by [colorFilter]. */
@Composable
fun RemoteImage(request: ImageRequest, modifier: Modifier, colorFilter: ColorFilter?) {
    Image(painter = rememberAsyncImagePainter(request), contentDescription = null, modifier = modifier, colorFilter = colorFilter)
}
