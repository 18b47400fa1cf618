/*
 * Draws a placeholder layout in a full-size column: a tall block, two sections of rounded bars,
 * then a lazy list built by ProductDetailsPagerAdapter. backgroundColor paints the outer column,
 * dividerColor each section's background, and textColor fills every bar. Each bar is a Spacer
 * whose modifier passes through loadingPlaceholder before it draws.
 */
package app.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.compose.loadingPlaceholder

class ProductDetailsContent(
    backgroundColor: Color,
    textColor: Color,
    dividerColor: Color
) {
    private val backgroundColor: Color = backgroundColor
    private val textColor: Color = textColor
    private val dividerColor: Color = dividerColor

    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxSize().background(backgroundColor)) {
            // A 375 dp tall, full-width block comes first, above both sections.
            Spacer(loadingPlaceholder(Modifier.fillMaxWidth().height(375.dp).background(textColor)))
            // First section: a full-width bar, then fixed-width bars of 221.3, 62.7 and 102.3 dp.
            // Only the last bar has bottom padding (20 dp), which closes the section.
            Column(modifier = Modifier.fillMaxWidth().background(dividerColor)) {
                // Padding comes before height and background, so the insets stay outside the
                // coloured 8.7 dp bar. A 4.3 dp radius, about half of 8.7, gives the bar round
                // ends.
                Spacer(loadingPlaceholder(Modifier.padding(start = 16.dp, top = 20.dp, end = 23.dp, bottom = 0.dp).height(8.7.dp).fillMaxWidth().background(textColor, RoundedCornerShape(4.3.dp))))
                Spacer(loadingPlaceholder(Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp).size(221.3.dp, 8.7.dp).background(textColor, RoundedCornerShape(4.3.dp))))
                // The thinner 7 dp bars use a 3.3 dp radius, again close to half their height.
                Spacer(loadingPlaceholder(Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 0.dp).size(62.7.dp, 7.dp).background(textColor, RoundedCornerShape(3.3.dp))))
                Spacer(loadingPlaceholder(Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 20.dp).size(102.3.dp, 7.dp).background(textColor, RoundedCornerShape(3.3.dp))))
            }
            // Padding precedes background, so the 10 dp top gap shows the outer backgroundColor
            // and separates this section from the first.
            Column(modifier = Modifier.fillMaxWidth().padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp).background(dividerColor)) {
                Spacer(loadingPlaceholder(Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 0.dp).height(8.7.dp).fillMaxWidth().background(textColor, RoundedCornerShape(4.3.dp))))
                // 13.3 dp top gaps set these full-width lines closer together than the 20 dp
                // section edges.
                Spacer(loadingPlaceholder(Modifier.padding(start = 16.dp, top = 13.3.dp, end = 16.dp, bottom = 0.dp).height(8.7.dp).fillMaxWidth().background(textColor, RoundedCornerShape(4.3.dp))))
                Spacer(loadingPlaceholder(Modifier.padding(start = 16.dp, top = 13.3.dp, end = 16.dp, bottom = 0.dp).size(250.7.dp, 8.7.dp).background(textColor, RoundedCornerShape(4.3.dp))))
                // The final 6.7 dp bar, with 20 dp bottom padding, closes the second section.
                Spacer(loadingPlaceholder(Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 20.dp).size(76.7.dp, 6.7.dp).background(textColor, RoundedCornerShape(3.3.dp))))
            }
            // Background precedes padding here, so the 10 dp top gap is painted backgroundColor.
            Box(modifier = Modifier.background(backgroundColor).padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp)) {
                // remember keeps the content for each textColor and dividerColor pair.
                // Recompositions with the same colours reuse it, and a colour change builds a new
                // ProductDetailsPagerAdapter. The 16 dp horizontal padding comes after the
                // background, so it stays inside the dividerColor area.
                LazyColumn(
                    modifier = Modifier.background(dividerColor).padding(horizontal = 16.dp, vertical = 0.dp),
                    content = remember(textColor, dividerColor) { ProductDetailsPagerAdapter(textColor, dividerColor) }
                )
            }
        }
    }
}
