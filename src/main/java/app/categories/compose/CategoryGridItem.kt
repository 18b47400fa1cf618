package app.categories.compose

import androidx.compose.foundation.layout.HorizontalAlignElement
import app.language.LanguageUtils
import logging.Logger2
import app.page.PageListItem
import c0.m1_2
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import m0.o6_2
import m0.v1_2
import z.q0_2
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Draws one category cell, as a card or as a list entry depending on view.isCardLayout. index must
 * be a valid position in categories.
 */
class CategoryGridItem(
    val categories: List<PageListItem>,
    val view: AMSCategoryComposeView,
    val imageRes: Ref.IntRef,
    val textStyle: g2.c0_2
) : Lambda<Unit>(4),
    Function4<e0.u_2, Int, s0.j_2, Int, Unit> {

    override fun invoke(
        items: e0.u_2,
        index: Int,
        composer: s0.j_2,
        changed: Int
    ) {

        // When the caller's flags carry nothing for index, the composer is asked whether index
        // changed, and 32 or 16 is recorded.
        var bits = changed
        if ((changed and 112) == 0) {
            bits = bits or when {
                composer.i(index) -> 32
                else -> 16
            }
        }

        // Skips the whole cell when the flags report no change and the composer allows skipping.
        if ((bits and 721) == 144 && composer.v()) {
            composer.z()
            return
        }

        val item = categories[index]
        // Title falls back from localizedName to name, then to an empty string.
        val fallback = item.localizedName ?: item.name ?: ""

        // Remembered title state, created once per item slot
        composer.e(-492369756)
        var remembered = composer.f()
        val empty = s0.j_2.a_2.a
        if (remembered === empty) {
            // Created only when nothing is stored yet, so a different item later landing at this
            // index keeps the earlier title.
            remembered = androidx.compose.runtime.mutableStateOf(fallback)
            composer.E(remembered)
        }
        composer.I()
        val title = remembered as s0.h1_2<String>

        // Without a localized name, the plain name is translated and written back into the title
        composer.e(-1054592500)
        if (item.localizedName == null) {
            val fallbackText = item.name ?: ""
            composer.e(1157296644)
            // The callback is rebuilt only when the title state differs or none is stored, so
            // translate gets the same callback across recompositions.
            val titleChanged = composer.K(title)
            var onTranslated = composer.f()
            if (titleChanged || onTranslated === empty) {
                onTranslated = TitleTranslationCallback(title)
                composer.E(onTranslated)
            }
            composer.I()
            // Runs on every composition of this cell while localizedName is null, not only the
            // first.
            LanguageUtils.translate(fallbackText, onTranslated as Function1<String, Unit>)
        }
        composer.I()

        // Logged on every composition of the cell.
        Logger2.w(
            "Base Library",
            "Image --- " + item.imageUrl
        )

        // Both branches read the same item, title and click targets; only layout and click actions
        // differ.
        val useCard = view.isCardLayout
        val startAlign = e1.a_2.a_3.e
        val borderStyle = x1.f_2.a_2.a
        val borderStyleSelected = x1.f_2.a_2.b
        val centerBox = e1.a_2.a_3.a
        val row = androidx.compose.foundation.layout.c_2.a
        val modifier = androidx.compose.ui.e_2.a_2.b

        if (useCard) {
            composer.e(-1054592173)
            val padded = androidx.compose.foundation.layout.f_2.g(
                modifier, 0f,
                16f, 16f, 0f
            )
            val base = k7.e_2.a(padded)
            // Border, clip, image and overlay all use view.cornerShape and view.aspectRatio, so
            // their outlines match.
            val border = androidx.compose.foundation.c_2.b(base, k1.w_2.g, view.cornerShape)

            val clipped = androidx.activity.ThemeHelper.layerWithShape(border, view.cornerShape)
            val sized = androidx.compose.foundation.layout.b_2.a(clipped, view.aspectRatio)

            // Tapping the card container runs ItemClickAction.
            val background = androidx.compose.foundation.e_2.c(sized, ItemClickAction(view, item))
            composer.e(733328855)

            val maybeBox = c0.i_2.c(centerBox, false, composer)
            composer.e(-1323940314)
            val density = composer.F()
            val localMap = composer.C()

            val constructor = z1.e_2.a_2.b_4
            val content = x1.t.a(background)

            if (composer.x() !is s0.d_2) {
                m0.d1_2.u()
            }
            composer.u()

            if (composer.m()) {
                composer.t(constructor)
            } else {
                composer.D()
            }

            s0.j3_2.a(composer, maybeBox,
                z1.e_2.a_2.f_4)
            s0.j3_2.a(composer, localMap, z1.e_2.a_2.e_4)

            val setKeyHash = z1.e_2.a_2.i
            if ((composer.m()) || (composer.f() != density)) {
                c0.j_2.d(density,
                    composer, density, setKeyHash)
            }

            v1_2.a(
                0, content, s0.o2_2(composer),
                composer, 2058660585, -1663524612
            )

            // Category image
            if (view.showImage) {

                // The same imageRes drawable is passed twice, for both the placeholder and the
                // error image.
                val painter = s6.p_2.b(
                    item.imageUrl,
                    d2.d_2.a(imageRes.element, composer),
                    d2.d_2.a(imageRes.element, composer),
                    null,
                    null,
                    null,
                    composer,
                    576,
                    504
                )

                val value = view.categoryValue
                // A null categoryValue always gives borderStyle. borderStyleSelected is used only
                // when categoryValue exists and cropImage is false.
                val selected = value != null && !value.cropImage

                val style = when (selected) {
                    true -> borderStyleSelected
                    else -> borderStyle
                }

                // The image has its own CardImageClickAction, separate from ItemClickAction on the
                // card container.
                q0_2.a(
                    painter,
                    "",
                    androidx.compose.foundation.e_2.c(
                        androidx.activity.ThemeHelper.layerWithShape(
                            androidx.compose.foundation.layout.b_2.a(androidx.compose.foundation.c_2.b(androidx.compose.foundation.layout.g_2.c(modifier),
                                k1.w_2.g, view.cornerShape), view.aspectRatio), view.cornerShape), CardImageClickAction(view, item)),
                    null,
                    style,
                    0f,
                    null,
                    composer,
                    48,
                    104
                )
            }

            composer.I()
            // Drawn after the image with view.overlayColor, sharing its cornerShape and
            // aspectRatio.
            c0.i_2.a(
                androidx.compose.foundation.layout.b_2.a(
                    androidx.activity.ThemeHelper.layerWithShape(
                        androidx.compose.foundation.c_2.a(modifier,
                            view.overlayColor,
                            view.cornerShape, 4), view.cornerShape), view.aspectRatio),
                composer, 0
            )

            val aligned = row.b(modifier, startAlign)
            val start = androidx.compose.foundation.layout.f_2.g(aligned, 15f,
                10f, 15f, 10f)

            // The title is placed after the overlay, and only title.value is shown, so a finished
            // translation updates it.
            o6_2.b(
                title.value,
                start,
                view.textColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                r2.h(3),
                0L,
                2,
                false,
                0,
                0,
                null,
                textStyle,
                composer,
                0,
                48,
                62968
            )

            composer.I()
            composer.J()
            composer.I()

            composer.I()
            composer.I()

        } else {

            // Non-card layout
            composer.e(-1054589686)

            val start = m1_2(0f, 50f, 10f, 10f)

            // Title spacing depends on showImage; without an image it reuses start's values.
            val top = when {
                view.showImage -> m1_2(3f, 6f, 3f, 0f)
                else -> start
            }

            val modifier6 = androidx.compose.foundation.layout.g_2.f(modifier)

            val base = k7.e_2.a(androidx.compose.foundation.layout.f_2.g(modifier6, 0f,
                16f, 16f, 0f))

            // Tapping the list row runs ItemSelectAction.
            val background = androidx.compose.foundation.e_2.c(base, ItemSelectAction(view, item))

            composer.e(733328855)

            val maybeBox = c0.i_2.c(centerBox, false, composer)
            composer.e(-1323940314)

            val density = composer.F()
            val localMap = composer.C()

            val constructor = z1.e_2.a_2.b_4
            val content = x1.t.a(background)

            if (composer.x() !is s0.d_2) {
                m0.d1_2.u()
            }
            composer.u()

            if (composer.m()) {
                composer.t(constructor)
            } else {
                composer.D()
            }

            val setMeasurePolicy = z1.e_2.a_2.f_4
            s0.j3_2.a(composer, maybeBox,
                setMeasurePolicy)
            val setLocalMap = z1.e_2.a_2.e_4
            s0.j3_2.a(composer, localMap, setLocalMap)

            val setKeyHash = z1.e_2.a_2.i
            if ((composer.m()) || (composer.f() != density)) {
                c0.j_2.d(density,
                    composer, density, setKeyHash)
            }

            // Unlike the card form, the list content is run directly through content.c rather than
            // v1_2.a.
            content.c(s0.o2_2(composer), composer, 0)

            composer.e(2058660585)

            val modifier8 = row.b(androidx.compose.foundation.layout.g_2.f(modifier), startAlign)

            composer.e(-483455358)
            val columnPolicy = c0.q_2.a(c0.c_2.c,
                e1.a_2.a_3.k, composer)

            composer.e(-1323940314)
            val density2 = composer.F()
            val localMap2 = composer.C()

            val columnContent = x1.t.a(modifier8)
            if (composer.x() !is s0.d_2) {
                m0.d1_2.u()
            }

            composer.u()
            if (composer.m()) {
                composer.t(constructor)
            } else {
                composer.D()
            }

            if ((androidx.activity.result.d_2.e(
                    composer,
                    columnPolicy,
                    setMeasurePolicy,
                    composer,
                    localMap2,
                    setLocalMap
                )) || (composer.f() != density2)) {

                c0.j_2.d(
                    density2,
                    composer,
                    density2,
                    setKeyHash
                )
            }

            v1_2.a(
                0, columnContent, s0.o2_2(composer),
                composer, 2058660585, -1875972529
            )

            if (view.showImage) {

                val painter = s6.p_2.b(
                    item.imageUrl,
                    d2.d_2.a(imageRes.element, composer),
                    d2.d_2.a(imageRes.element, composer),
                    null,
                    null,
                    null,
                    composer,
                    576,
                    504
                )

                val value = view.categoryValue
                val selected = value != null && !value.cropImage

                val style = when (selected) {
                    true -> borderStyleSelected
                    else -> borderStyle
                }

                // In list form the image runs ItemOpenAction, not the row's ItemSelectAction.
                q0_2.a(
                    painter,
                    "",
                    androidx.activity.ThemeHelper.layerWithShape(androidx.compose.foundation.e_2.c(
                        androidx.compose.foundation.layout.b_2.a(
                            androidx.compose.foundation.c_2.b(androidx.compose.foundation.layout.g_2.c(modifier), k1.w_2.g, view.cornerShape),
                            view.aspectRatio),
                        ItemOpenAction(view, item)), view.cornerShape),
                    null,
                    style,
                    0f,
                    null,
                    composer,
                    48,
                    104
                )
            }

            composer.I()

            // Horizontal alignment comes from HorizontalAlignElement; top supplies the spacing.
            val modifier2 = androidx.compose.foundation.layout.f_2.c(HorizontalAlignElement(e1.a_2.a_3.l),
                top)

            o6_2.b(
                title.value,
                modifier2,
                view.textColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                r2.h(3),
                0L,
                2,
                false,
                1,
                0,
                null,
                textStyle,
                composer,
                0,
                3120,
                54776
            )

            composer.I()
            composer.J()
            composer.I()

            composer.I()
            composer.I()

            composer.J()
            composer.I()

            composer.I()
            composer.I()
        }
    }
}
