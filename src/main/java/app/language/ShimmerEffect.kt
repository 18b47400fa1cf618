package app.language

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valentinilk.shimmer.shimmer

/** The loading skeletons' shimmer: compose-shimmer's moving highlight over this element. */
@Composable
fun Modifier.shimmerEffect(): Modifier = shimmer()
