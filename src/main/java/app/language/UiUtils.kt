/*
 * Gathers view helpers: HTML-to-text stripping, aspect-ratio and corner-shape parsing for Compose
 * layouts, a text-quality check, Glide image loading with a shimmer placeholder, and a debounced
 * click setter. The image loaders take their error drawable from ThemeColors.getPlaceholderImage,
 * so it follows ThemeColors.theme at the time of each call.
 */
package app.language

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import app.placeholder.PlaceholderScreens
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import logging.Logger2

object UiUtils {

    var lastRequestTime = 0L
    var lastClickTime = 0L

    fun stripHtml(input: String?): String {
        // Null becomes an empty string, so the result is never null; for example, "<b>Hi</b>"
        // gives "Hi". FROM_HTML_MODE_COMPACT needs API level 24 or higher.
        val safe = input ?: ""
        val result = Html.fromHtml(
            safe,
            Html.FROM_HTML_MODE_COMPACT
        )
        return result.toString()
    }

    // ---------- HELPERS ----------

    fun parseAspectRatio(ratioStr: String): Float {
        // Listed ratios are width over height, so "9:16" gives 0.5625 and "2:1" gives 2.
        return when (ratioStr) {
            "16:9" -> 16f / 9f
            "4:3" -> 4f / 3f
            "3:4" -> 3f / 4f
            "9:16" -> 9f / 16f
            "2:1" -> 2f / 1f
            else -> try {
                // Unlisted ratios divide the first part by the second, so "5:4" gives 1.25. A
                // missing or non-numeric part gives 1, while "5:0" gives Infinity.
                val parts = ratioStr.split(":")
                parts[0].toFloat() / parts[1].toFloat()
            } catch (e: Exception) {
                1f  // fallback square
            }
        }
    }


    fun createCornerShape(style: String, aspectRatio: Float): Shape {
        // The integer RoundedCornerShape overload takes a percentage of the shape's shorter side,
        // so "rounded_corner" rounds by 20% and "soft_corner" by 10%; any unknown style gets the
        // 20% shape.
        return when (style) {
            "rounded_corner" -> RoundedCornerShape(20)
            "soft_corner" -> RoundedCornerShape(10)
            "circle" -> PlaceholderScreens.AspectRatioShape(aspectRatio)
            "sharp_corner", "square" -> RectangleShape
            else -> RoundedCornerShape(20)
        }
    }


    fun isMostlyValidText(input: String): Boolean {
        var cleaned = input.replace("<", "") // remove '<' characters
        cleaned = cleaned.replace(">", "") // remove '>' characters

        cleaned = cleaned.replace("/", "") // remove forward slashes

        val allowedSymbols = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,?!'\"() "
        val allowedSet = allowedSymbols.toSet()

        val totalValidChars = cleaned.count { it in allowedSet }
        // The score divides by the cleaned length, so removed '<', '>' and '/' do not count against it.
        // For example, "<b>Hi</b>" scores 4 of 4 and passes. Empty input gives NaN,
        // which also fails. Letters outside ASCII never count as valid.
        val percentage = (totalValidChars.toDouble() / cleaned.length) * 100
        val result = "--- $totalValidChars \n ---- $percentage"
        Logger2.log("Base Library", result)
        // At least 70% must be valid: "héllo wörld" has 9 of its 11 characters in the set, about
        // 81.8%, and passes. Every call also logs the count and the percentage.
        return percentage >= 70.0
    }

    enum class VerticalPosition { TOP, CENTER, BOTTOM, DOWN }
    enum class HorizontalAlignment { START, CENTER }

    fun loadRoundedImage(context: Context, url: String, image: ImageView, radius: Int) {
        try {
            // The shimmer sweeps every 1800 ms in direction 0, which is left to right, and starts
            // by itself, so the placeholder animates without a separate start call.
            val shimmer = Shimmer.ColorHighlightBuilder()
                .setDuration(1800L)
                .setBaseAlpha(0.8f)
                .setHighlightAlpha(0.6f)
                .setDirection(0)
                .setAutoStart(true)
                .setBaseColor(PlaceholderScreens.highlightColor.toArgb())
                .setHighlightColor(PlaceholderScreens.placeholderColor.toArgb())
                .build()

            val drawable = ShimmerDrawable().apply { setShimmer(shimmer) }

            // A positive radius adds Glide's RoundedCorners, whose radius is in pixels; a radius
            // of zero or less loads the image with no transform.
            if (radius > 0) {
                Glide.with(context)
                    .load(url)
                    .transform(RoundedCorners(radius))
                    .placeholder(drawable)
                    .error(ThemeColors.getPlaceholderImage())
                    .fallback(ThemeColors.getPlaceholderImage())
                    .into(image)
            } else {
                Glide.with(context)
                    .load(url)
                    .placeholder(drawable)
                    .error(ThemeColors.getPlaceholderImage())
                    .fallback(ThemeColors.getPlaceholderImage())
                    .into(image)
            }
        } catch (e: Exception) {
            // A failure while building the request, such as Glide rejecting the context of a
            // destroyed activity, is printed and not rethrown.
            e.printStackTrace()
        }
    }

    fun loadImageWithShimmer(context: Context, url: String, image: ImageView) {
        try {
            val shimmer = Shimmer.ColorHighlightBuilder()
                .setDuration(1800L)
                .setBaseAlpha(0.7f)
                .setHighlightAlpha(0.6f)
                .setDirection(0)
                .setAutoStart(true)
                .setBaseColor(PlaceholderScreens.highlightColor.toArgb())
                .setHighlightColor(PlaceholderScreens.placeholderColor.toArgb())
                .build()

            val drawable = ShimmerDrawable().apply { setShimmer(shimmer) }

            // CenterCrop runs before RoundedCorners, so the image is first cropped to the view's
            // shape and the 20-pixel corners are cut from that result.
            Glide.with(context)
                .load(url)
                .transform(CenterCrop(), RoundedCorners(20))
                .placeholder(drawable)
                .error(ThemeColors.getPlaceholderImage())
                .fallback(ThemeColors.getPlaceholderImage())
                .into(image)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * composed runs the factory inside composition for each element that uses this modifier, so
     * every element gets its own instance.
     */
    fun Modifier.applyRotation(): Modifier = composed(factory = loadingWheelAnimation(270f, 1000, 500))

    /**
     * Lets callers pass the view as an argument; it forwards to the top-level View extension.
     */
    fun setDebouncedClickListener(view: View, onClick: (View) -> Unit) = view.setDebouncedClickListener(onClick)
}

fun View.setDebouncedClickListener(onClick: (View) -> Unit) {
    // setOnClickListener replaces any listener the view already had, and the 1000 ms value is
    // handed to DebouncedClickListener together with the callback.
    setOnClickListener(DebouncedClickListener(1000L, onClick))
}
