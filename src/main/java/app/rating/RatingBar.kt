/*
 * Holds a five-star picker whose rating lives in composition state. It starts at zero and changes
 * only when a star is tapped.
 */
package app.rating

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A row of five stars to pick a rating: tapping the n-th star fills the first n and reports n.
 */
class RatingBar {

    @Composable
    fun RatingStars(
        filledStarIcon: Int,
        emptyStarIcon: Int,
        starSize: Float,
        onRatingChange: (Int) -> Unit
    ) {
        // The rating starts at 0 with every star empty. No parameter sets it, so a caller can't
        // preset a rating.
        var rating by remember { mutableStateOf(0) }
        Row {
            for (star in 1..5) {
                Image(
                    painter = painterResource(if (star <= rating) filledStarIcon else emptyStarIcon),
                    contentDescription = "$star",
                    modifier = Modifier
                        .padding(end = 6.dp)
                        .size(starSize.dp)
                        .clickable {
                            // The rating is stored before the callback runs, so a tap on star 4
                            // fills stars 1 to 4 and then reports 4. Tapping the same star again
                            // reports it again.
                            rating = star
                            onRatingChange(star)
                        }
                )
            }
        }
    }
}
