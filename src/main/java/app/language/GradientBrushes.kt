/*
 * Turns gradient settings into fills. createGradientBrush maps a GradientData into a brush, and
 * setGradientContent parses parallel color, alpha and stop lists and then sets a matching box
 * composable on a ComposeView. In setGradientContent, type 1 is one color, type 2 an angled
 * gradient and type 3 a stops gradient. createGradientBrush gives type 2 an angled brush and every
 * other type except 1 the stops brush. FlowRow is a separate layout that wraps children into rows,
 * placing them by arrangement or mirrored when UiUtils.reverse is set.
 */
package app.language

import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.ComposeView
import app.gradient.AngleGradientBrush
import app.gradient.GradientStopsBrush
import logging.Logger2 as Logger
import app.model.GradientData
import java.util.Collections
import java.util.regex.Pattern
import k1.v0_2
import k1.w_2
import kotlin.math.max
import x1.c0_2
import x1.d0_2
import x1.e0_2
import x1.f0_2
import x1.t0_2

object GradientBrushes {

    /**
     * One row built during FlowRow's measure pass: items and width grow as children are appended,
     * and height keeps the largest p among them.
     */
    data class MeasuredRow(
        val items: MutableList<t0_2>,
        var width: Int,
        var height: Int
    )

    /**
     * Returns the fallback brush when data.stops is null, and also when any step throws, since the
     * catch only prints the trace; for example a stop missing its alpha, or a color
     * Color.parseColor rejects, leaves the fallback.
     */
    fun createGradientBrush(data: GradientData): v0_2 {
        // expands short hex colors such as #abc to #aabbcc
        val hexColorAlphaPattern = Pattern.compile("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])")
        Logger.w("Base Library", "Inside gradient brush")
        /**
         * Fallback fill built from two fixed colors; it is replaced only once a whole branch
         * finishes without throwing.
         */
        var gradientBrush: v0_2 = k1.q_2.a_2.a(listOf(w_2(k1.y_2.c(255, 255, 255, 0)), w_2(k1.y_2.c(235, 235, 235, 0))))

        try {
            if (data.stops != null) {
                val angle = data.angle
                val type = data.type
                val colorVal: MutableList<String> = mutableListOf()
                val opacityVal: MutableList<String> = mutableListOf()
                val alphaVal: MutableList<Float?> = mutableListOf()
                val listColor2: MutableList<w_2> = mutableListOf()
                val listofPercentage: MutableList<Float> = mutableListOf()
                val listofNumPercentage: MutableList<Float> = mutableListOf()

                // Types other than 1 read every stop, and the color, alpha and percentage lists
                // fill independently, so every stop needs all three fields for the lists to stay
                // matched by index.
                if (type != 1) {
                    val noOfItems = data.stops!!.size
                    var stringColorList: String
                    for (i: Int in 0 until noOfItems) {
                        if (data.stops!![i].color != null) {
                            stringColorList = data.stops!![i].color!!
                            colorVal.add(stringColorList)
                        }
                        if (data.stops!![i].alpha != null) {
                            val alphaV: Float = data.stops!![i].alpha!!
                            alphaVal.add(alphaV)
                        }
                        if (data.stops!![i].percentage != null) {
                            stringColorList = data.stops!![i].percentage!!
                            opacityVal.add(stringColorList.replace("%", ""))
                        }
                    }
                    // Loops over the colors, so alphaVal and opacityVal need at least as many
                    // entries or the lookup throws and the fallback is kept. Example: color
                    // #ff0000, alpha 0.5 and percentage "25%" give 127.5, which is passed with the
                    // parsed color to l3.a_2.c, and a stop of 0.25.
                    val noOfColors: Int = colorVal.size
                    for (j: Int in 0 until noOfColors) {
                        val alpha: Float = alphaVal[j]!! * 255
                        val color: Int = l3.a_2.c(
                            Color.parseColor(colorVal[j]),
                            b3.b_2.D(alpha)
                        )
                        val bgColor: Long = k1.y_2.b(color)
                        listColor2.add(w_2(bgColor))
                        listofPercentage.add((opacityVal[j].toFloat()) / 100)
                        listofNumPercentage.add(opacityVal[j].toFloat())
                    }
                    // Type 2 gets an AngleGradientBrush using data.angle; every other type in this
                    // branch gets a GradientStopsBrush, which takes no angle.
                    gradientBrush = if (2 == type) {
                        AngleGradientBrush(listColor2.toList(), listofPercentage.toList(), angle)
                    } else {
                        GradientStopsBrush(listColor2, listofPercentage)
                    }
                } else {
                    // a single stop is used for both ends of the gradient
                    val noOfItems = 2
                    var stringColorList: String
                    for (i: Int in 0 until noOfItems) {
                        if (data.stops!![0].color != null) {
                            stringColorList = data.stops!![0].color!!
                            colorVal.add(stringColorList)
                        }
                        if (data.stops!![0].alpha != null) {
                            val alphaV: Float = data.stops!![0].alpha!!
                            alphaVal.add(alphaV)
                        }
                        // A missing or blank percentage gives stop 0 on the first pass and 100 on
                        // the second, so the single color spans the whole box; a given percentage
                        // is used for both ends.
                        stringColorList = (data.stops!![0].percentage ?: "")
                        val isEmpty: Boolean = stringColorList == ""
                        if (!isEmpty) {
                            stringColorList = data.stops!![0].percentage!!
                            opacityVal.add(stringColorList.replace("%", ""))
                        } else {
                            if (i == 0) {
                                opacityVal.add("0%".replace("%", ""))
                            } else {
                                opacityVal.add("100%".replace("%", ""))
                            }
                        }
                    }
                    for (j: Int in 0 until noOfItems) {
                        val alpha: Float = alphaVal[j]!! * 255
                        val color: Int
                        // Only strings of exactly four characters go through the expansion; every
                        // other length goes straight to Color.parseColor.
                        if (colorVal[j].length != 4) {
                            color = l3.a_2.c(
                                Color.parseColor(colorVal[j]),
                                b3.b_2.D(alpha)
                            )
                        } else {
                            var hex = colorVal[j]
                            if (hex.length == 4) {
                                val m = hexColorAlphaPattern.matcher(hex)
                                hex = m.replaceAll("#$1$1$2$2$3$3")
                            }
                            color = l3.a_2.c(Color.parseColor(hex), b3.b_2.D(alpha))
                        }
                        val bgColor: Long = k1.y_2.b(color)
                        listColor2.add(w_2(bgColor))
                        // An entry left empty after stripping %, as from a percentage of just "%",
                        // adds no stop, which leaves fewer stops than colors.
                        val isEmpty: Boolean = opacityVal[j].isEmpty()
                        if (!isEmpty) {
                            listofPercentage.add((opacityVal[j].toFloat()) / 100)
                        }
                    }
                    // Type 1 always gets an AngleGradientBrush holding two copies of the same
                    // color.
                    gradientBrush = AngleGradientBrush(listColor2.toList(), listofPercentage.toList(), angle)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return gradientBrush
    }

    /**
     * Sets content on compose for types 1, 2 and 3; type 0 throws after the lists are parsed, and
     * any other type sets nothing. The stop strings must be plain numbers because no % is stripped
     * here: "50" becomes 0.5, while "50%" makes toFloat throw.
     */
    fun setGradientContent(
        compose: ComposeView,
        angle: Float,
        colorVal: java.util.ArrayList<String>,
        opacityVal: java.util.ArrayList<String>,
        type: Int,
        alphaVal: java.util.ArrayList<Float>,
        radial: Float,
        isRtl: Boolean,
    ) {
        val listColor2 = mutableListOf<w_2>()
        val listofPercentage = mutableListOf<Float>()

        // Type 1 handling (separated as it doesn't require listColor/Percentage)
        if (type == 1) {
            // Reads only index 0, so colorVal must not be empty; nothing is set when the first
            // color is empty or no alpha was given.
            if (colorVal[0].isNotEmpty() && alphaVal.size > 0) {
                Logger.w("Base Library", "Alpha---- " + alphaVal[0])

                // An alpha above 1 is multiplied by 100 and any other by 255, so 0.5 gives 127.5
                // and 2 gives 200 before b3.b_2.D is applied.
                val alpha: Float = if (alphaVal[0] > 1) {
                    alphaVal[0] * 100
                } else {
                    alphaVal[0] * 255
                }

                val color: Int = l3.a_2.c(
                    Color.parseColor(colorVal[0]),
                    b3.b_2.D(alpha)
                )

                val bgColor: Long = k1.y_2.b(color)

                // Passing 0 as changed makes the skip check in invoke fail, so the box is emitted
                // whenever this content composes.
                compose.setContent {
                    SolidBoxContent(
                        isRtl = isRtl,
                        height = radial,
                        bgColor = bgColor
                    ).invoke(currentComposer, 0)
                }
            }
        } else {
            // Each color index needs matching alphaVal and opacityVal entries, and alpha is always
            // scaled by 255 here, unlike the type 1 branch.
            for (i: Int in colorVal.indices) {
                val alpha: Float = alphaVal[i] * 255
                val color: Int = l3.a_2.c(Color.parseColor(colorVal[i]), b3.b_2.D(alpha))
                val bgColor: Long = k1.y_2.b(color)
                listColor2.add(w_2(bgColor))

                // Add percentage directly
                listofPercentage.add(opacityVal[i].toFloat() / 100)
            }

            val color = listColor2.toList()
            val listPercentage = listofPercentage.toList()

            // Type-specific background handling
            when (type) {
                0 -> {
                    // 0 is not a valid gradient type
                    throw NullPointerException()
                }

                2 -> {

                    compose.setContent {
                        GradientBoxContent(
                            colors = color,
                            stops = listPercentage,
                            angle = angle,
                            isRtl = isRtl,
                            height = radial
                        ).invoke(currentComposer, 0)
                    }

                }

                3 -> {
                    compose.setContent {
                        GradientStopsContent(
                            colors = color,
                            stops = listPercentage,
                            isRtl = isRtl,
                            height = radial
                        ).invoke(currentComposer, 0)
                    }
                }
            }
        }
    }

    /**
     * Lays children out left to right and starts a new row when the next child would pass the
     * maximum width read by u2.a_2.h(constraints). The layout is as wide as the widest row and as
     * tall as all rows plus their gaps, clamped into the constraints.
     */
    @Composable
    fun FlowRow(
        modifier: Modifier = Modifier,
        horizontalArrangement: e1.a_2.b_2 = e1.a_2.a_3.k,
        verticalSpacing: Float = 0f,
        horizontalSpacing: Float = 0f,
        content: @Composable () -> Unit
    ) {

        Layout(
            modifier = modifier,
            content = { content() },
            measurePolicy = object : d0_2 {
                // i holds horizontalSpacing and verticalSpacing1 holds verticalSpacing as returned
                // by measureScope.S0, used as the gap between items and between rows.
                override fun b(measureScope: f0_2, measurables: List<c0_2>, constraints: Long): e0_2 {
                    var i = measureScope.S0(horizontalSpacing)
                    val verticalSpacing1 = measureScope.S0(verticalSpacing)
                    val rows = mutableListOf<MeasuredRow>()
                    val itemConstraints = u2.a_2.a(constraints, 0, 0, 0, 0, 14)


                    // add all items to rows
                    for (measurable in measurables) {
                        val lastRow = rows.lastOrNull()
                        val placeable = measurable.J(itemConstraints)

                        // A child starts a new row when there is no row yet or when the row width
                        // plus i plus its o would pass the limit. Example: limit 100, row width
                        // 60, gap 8 and child 40 give 108, so a new row begins; a child wider than
                        // the limit still gets a row of its own.
                        if (lastRow == null || lastRow.width + i + placeable.o > u2.a_2.h(constraints)) {
                            val items = arrayListOf(placeable)
                            rows.add(
                                MeasuredRow(
                                    items = items,
                                    width = placeable.o,
                                    height = placeable.p,
                                )
                            )
                        } else {
                            lastRow.items.add(placeable)
                            lastRow.width = lastRow.width + i + placeable.o
                            lastRow.height = max(lastRow.height, placeable.p)
                        }
                    }

                    // the max width of all rows is our width
                    val width = rows.maxByOrNull { it.width }?.width ?: 0

                    // the height of all rows combined + space between them is our height
                    val height = (rows.sumOf { it.height } + max((rows.size - 1) * verticalSpacing1, 0))

                    // Constraint to given width/height
                    val finalWidth = width.coerceIn(u2.a_2.j(constraints),u2.a_2.h(constraints))
                    // For the height above, three rows of height 20 with a gap of 4 give 60 + 8 =
                    // 68; with no rows the max keeps the gap term at 0, so both sizes start at 0
                    // before clamping.
                    val finalHeight = height.coerceIn(u2.a_2.i(constraints),u2.a_2.g(constraints))

                    // Rows are placed top down, and each item in a row shares that row's placeY.
                    return measureScope.b0(finalWidth, finalHeight, emptyMap()) {
                        var placeY = 0
                        for (row in rows) {
                            var placeX: Int

                            // apply the horizontalArrangement
                            when (horizontalArrangement) {
                                // Start, center and end arrangements set the row's first x, and
                                // any other arrangement throws during placement; with a final
                                // width of 100 and a row width of 60 they give 0, 20 and 40.
                                e1.a_2.a_3.k -> placeX = 0
                                e1.a_2.a_3.l -> placeX = ((finalWidth - row.width) / 2)
                                e1.a_2.a_3.m -> placeX = (finalWidth - row.width)
                                else -> throw Exception("unsupported alignment")
                            }

                            // Placement works on a copy, so reversing it leaves the measured order
                            // in rows unchanged.
                            val rowItems = ArrayList(row.items)
                            // reversed rows start at the right edge
                            if (UiUtils.reverse) {
                                // This overrides whichever arrangement was chosen above, including
                                // center.
                                placeX = (finalWidth - row.width)
                                // Reversing the copy puts the first measured item at the right
                                // end.
                                Collections.reverse(rowItems)
                            }

                            for (item in rowItems) {
                                item.c(
                                    x = placeX,
                                    y = placeY,
                                    zIndex = 0f
                                )
                                placeX += item.o + i
                            }
                            placeY += row.height + verticalSpacing1
                        }
                    }
                }
            }
        )

    }
}
