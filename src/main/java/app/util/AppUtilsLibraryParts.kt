/*
 * Works out a CardView's horizontal and vertical insets from its rounded background, and measures
 * weighted rows and columns. setCardRadius writes the radius and the card's two padding flags onto
 * the background drawable only when one of them differs, then always hands over to
 * updateCardPadding. In the companion, measureFlexSize totals its children's intrinsic sizes by
 * weight, which getFlexWeight and getWeightValue read. scaleFactor picks a uniform scale, and
 * RenderComposable calls a composable lambda with a given composer.
 */
package app.util

import android.graphics.drawable.Drawable
import androidx.cardview.widget.CardView
import kotlin.math.max
import kotlin.math.min

/*
 * Library internals that the minifier merged into AppUtils (CardView's rounded-corner delegate,
 * Compose's flex-row measuring and composer call, an image scale helper): the libraries ship this
 * code, so this file stays out of the build (README, "Left out"); AppUtils.kt keeps the app's
 * preference helpers.
 */
open class AppUtils : com.bumptech.glide.manager.p_2 {
  open fun setCardRadius(delegate: u.a_2, radius: Float) {
    val cardDelegate = delegate as CardView.a
    val roundRectDrawable = cardDelegate.a as u.b_2
    val useCompatPadding = cardDelegate.`this$0`.getUseCompatPadding()
    val preventCornerOverlap = cardDelegate.`this$0`.getPreventCornerOverlap()

    // Compares against the drawable's fields e, f and g, so repeating a call with the same values
    // leaves the drawable as it is.
    if ((radius != roundRectDrawable.e) ||
        (roundRectDrawable.f != useCompatPadding) ||
        (roundRectDrawable.g != preventCornerOverlap)) {
      roundRectDrawable.e = radius
      roundRectDrawable.f = useCompatPadding
      roundRectDrawable.g = preventCornerOverlap
      roundRectDrawable.c(null)
      roundRectDrawable.invalidateSelf()
    }

    // Runs even when nothing changed, so the insets still follow the card's current compat-padding
    // flag.
    updateCardPadding(delegate)
  }
  open fun updateCardPadding(delegate: u.a_2) {
    val cardDelegate = delegate as CardView.a
    // Without compat padding, all four arguments are zero and nothing is measured.
    if (!cardDelegate.`this$0`.getUseCompatPadding()) {
      cardDelegate.a(0, 0, 0, 0)
      return
    }

    val cardBackground: Drawable = cardDelegate.a
    val elevation = (cardBackground as u.b_2).e
    val cornerRadius = cardBackground.a
    val cardView = cardDelegate.`this$0`

    val horizontalShadow = if (cardView.getPreventCornerOverlap()) {
      ((1.0 - u.c_2.a) * cornerRadius + elevation).toFloat()
    } else {
      u.c_2.b
      elevation
    }

    // Rounded up, so a shadow of 3.2 gives a horizontal inset of 4.
    val horizontal = Math.ceil(horizontalShadow.toDouble()).toInt()

    val vertical = Math.ceil(u.c_2.a(elevation, cornerRadius, cardView.getPreventCornerOverlap()).toDouble()).toInt()

    // The horizontal value goes to the first and third arguments and the vertical value to the
    // second and fourth, so the insets match on opposite sides.
    cardDelegate.a(horizontal, vertical, horizontal, vertical)
  }

  companion object {
    @JvmStatic
    fun copyLayoutConfig(s: u5.s_2): u5.l_2 {
      return u5.l_2(s.a, s.t)
    }
    // Invokes the composable lambda directly with the given composer.
    @JvmStatic
    fun RenderComposable(composer: s0.j_2, composable: Function2<*, *, *>) {
      @Suppress("UNCHECKED_CAST")
      val content = composable as Function2<s0.j_2, Int, Unit>
      // The cast is unchecked; the lambda is always called with the composer and the fixed value
      // 1.
      content(composer, 1)
    }
    @JvmStatic
    fun getFlexWeight(measurable: x1.l_2): c0.r1_2? = measurable.f() as? c0.r1_2
    /**
     * A child without weight data counts as weight 0, so it is sized as an unweighted child. Both
     * passes below skip children with a negative weight.
     */
    @JvmStatic
    fun getWeightValue(data: c0.r1_2?): Float = data?.a ?: 0f
    @JvmStatic
    fun measureFlexSize(
      flexChildren: List<x1.l_2>,
      intrinsicSize: (x1.l_2, Int) -> Int,
      intrinsicMainSize: (x1.l_2, Int) -> Int,
      containerMainAxisSize: Int,
      spaceBetweenItems: Int,
      orientation: Int,
      sizeMode: Int,
    ): Int {
      when (orientation) {
        // Along the layout's own axis sizes add up; weighted children are scaled by the largest size per weight.
        sizeMode -> {
          if (flexChildren.isNotEmpty()) {
            var fillPortion = 0f
            var materialSize = 0
            var usedCrossAxisSize = 0
            for (i in flexChildren.indices) {
              val flexChild = flexChildren[i]
              val flexId = getFlexWeight(flexChild)
              val weight = getWeightValue(flexId)
              val mainAxisSize = intrinsicSize(flexChild, containerMainAxisSize)
              if (weight == 0f) {
                materialSize += mainAxisSize
              } else if (weight > 0) {
                fillPortion += weight
                val crossSpringMainAxis = b3.b_2.D(mainAxisSize / weight)
                usedCrossAxisSize = max(usedCrossAxisSize, crossSpringMainAxis)
              }
            }
            // Example: children of size 30 (weight 0), 20 (weight 1) and 50 (weight 2). Here
            // materialSize is 30 and the per-weight sizes are 20/1 and 50/2, so 25 is kept.
            // fillPortion is 3, so b3.b_2.D(75f) is added here, plus 2 gaps.
            materialSize += b3.b_2.D(usedCrossAxisSize * fillPortion)
            return materialSize + ((flexChildren.lastIndex) * spaceBetweenItems)
          } else {
            return 0
          }
        }
        // Across the axis the largest child wins; weighted children are measured with their share of the remaining space.
        else -> {
          if (flexChildren.isNotEmpty()) {
            // Spacing is reserved first and capped at the container, so unweighted children only
            // get what remains.
            var usedMainAxisSize = min((flexChildren.lastIndex) * spaceBetweenItems, containerMainAxisSize)
            var fillPortion = 0f
            var fillCrossAxisSize = 0
            for (i in flexChildren.indices) {
              val flexChild = flexChildren[i]
              val flexId = getFlexWeight(flexChild)
              val weight = getWeightValue(flexId)
              if (weight == 0f) {
                val crossSpringMainAxis = min(intrinsicMainSize(flexChild, Int.MAX_VALUE), containerMainAxisSize - usedMainAxisSize)
                usedMainAxisSize += crossSpringMainAxis
                fillCrossAxisSize = max(fillCrossAxisSize, intrinsicSize(flexChild, crossSpringMainAxis))
              } else if (weight > 0) {
                fillPortion += weight
              }
            }
            // Example: container 100 with 20 already used leaves 80; weights totalling 2 give
            // b3.b_2.D(40f) per unit weight. With no weights the factor is 0, and an unbounded
            // container passes Int.MAX_VALUE on.
            val fillFactor = when {
              fillPortion == 0f -> 0
              containerMainAxisSize == Int.MAX_VALUE -> Int.MAX_VALUE
              else -> b3.b_2.D(max(containerMainAxisSize - usedMainAxisSize, 0) / fillPortion)
            }
            for (i in flexChildren.indices) {
              val flexChild = flexChildren[i]
              val flexId = getFlexWeight(flexChild)
              val weight = getWeightValue(flexId)
              if (weight > 0) {
                fillCrossAxisSize = max(
                  fillCrossAxisSize,
                  intrinsicSize(
                    flexChild,
                    if (fillFactor != Int.MAX_VALUE)
                      b3.b_2.D(fillFactor * weight)
                    else
                      Int.MAX_VALUE,
                  ),
                )
              }
            }
            return fillCrossAxisSize
          } else {
            return 0
          }
        }
      }
    }
    // scaleType 1 takes the larger factor, 2 the smaller one.
    @JvmStatic
    fun scaleFactor(
      srcWidth: Int,
      srcHeight: Int,
      dstWidth: Int,
      dstHeight: Int,
      scaleType: Int
    ): Double {
      // Example: a 200x100 source into a 100x100 box gives 0.5 and 1.0. Type 1 returns 1.0 and
      // type 2 returns 0.5. A zero source side gives an infinite or NaN factor.
      val widthFactor = dstWidth.toDouble() / srcWidth.toDouble()
      val heightFactor = dstHeight.toDouble() / srcHeight.toDouble()
      // Type 0 throws before the when; any value other than 1 or 2 throws in its else branch.
      if (scaleType == 0) {
        throw NullPointerException()
      }
      return when (scaleType - 1) {
        0 -> max(widthFactor, heightFactor)
        1 -> min(widthFactor, heightFactor)
        else -> throw a5.c_2()
      }
    }
  }
}
