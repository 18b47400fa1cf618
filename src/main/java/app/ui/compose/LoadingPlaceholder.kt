package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.language.shimmerEffect

/** A loading skeleton's block: [modifier]'s shape and colour under the moving shimmer highlight. */
@Composable
fun loadingPlaceholder(modifier: Modifier): Modifier = modifier.shimmerEffect()
