package app.product

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel

/**
 * The screen's frame around [content], which fills it; [centered] places content smaller than
 * the screen in its middle. [stateViewModel] is the screen's view model.
 */
@Composable
fun StatefulLayout(stateViewModel: ViewModel?, centered: Boolean, content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize(), contentAlignment = if (centered) Alignment.Center else Alignment.TopStart) {
        content()
    }
}
