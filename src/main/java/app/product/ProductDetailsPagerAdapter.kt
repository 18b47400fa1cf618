package app.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.compose.loadingPlaceholder

/**
 * The last section of [ProductDetailsContent]'s skeleton: placeholder rows (a title bar and a
 * shorter line each) in [textColor] on [dividerColor], standing for the reviews and related
 * products that load after the product.
 */
class ProductDetailsPagerAdapter(
    private val textColor: Color,
    private val dividerColor: Color
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(ROWS) {
            Spacer(loadingPlaceholder(Modifier.background(dividerColor).padding(top = 20.dp).height(8.7.dp).fillMaxWidth().background(textColor, RoundedCornerShape(4.3.dp))))
            Spacer(loadingPlaceholder(Modifier.background(dividerColor).padding(top = 12.dp, bottom = 8.dp).size(150.dp, 7.dp).background(textColor, RoundedCornerShape(3.3.dp))))
        }
    }

    private companion object {
        const val ROWS = 3
    }
}
