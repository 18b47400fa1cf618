package app.page

import app.language.ThemeColors
import app.language.UiUtils
import app.placeholder.PlaceholderScreens
import com.obvomex.baselibrary.custompages.AMSPageDetailView

class PageDetailImageBox(
    val cornerRadius: Float,
    val shape: k1.x0_2,
    val detailView: AMSPageDetailView,
    val imageUrl: String,
    val fitContent: Boolean
) : Function2<s0.j_2, Int, Unit> {

    override fun invoke(composer: s0.j_2, changed: Int) {
        // Skipped only when changed and 11 equals 2 and v() returns true.
        if ((changed and 11) == 2 && composer.v()) {
            composer.z()
        } else {
            val placeHolderColor = d2.d_2.a(ThemeColors.getPlaceholderImage(), composer)
            val asyncImagePainter = s6.p_2.b(
                imageUrl,
                null,
                placeHolderColor,
                null,
                null,
                null,
                composer,
                512,
                506
            )
            // Unlike PageDetailImage, padding is a fixed 10 at the bottom only, and no click
            // handler is attached.
            val shape2 = androidx.activity.ThemeHelper.layerWithShape(
                androidx.compose.foundation.layout.b_2.a(
                    androidx.compose.foundation.c_2.b(
                        androidx.compose.foundation.layout.f_2.g(
                            androidx.compose.ui.e_2.a_2.b,
                            0.0f, 0.0f, 0.0f, 10.0f
                        ), PlaceholderScreens.placeholderColor, shape
                    ), cornerRadius
                ), shape
            )
            // Only each branch's last expression becomes the modifier. For c_3 it is
            // applyRotation(shape2); for every other state it is shape2 with backColor in shape.
            val placeholderImage: androidx.compose.ui.e_2 = when (asyncImagePainter.j()) {
                is s6.c_2.b_2.c_3 -> {
                    androidx.compose.foundation.c_2.b(
                        shape2, PlaceholderScreens.placeholderColor,
                        shape
                    )
                    UiUtils.applyRotation(shape2)
                }

                is s6.c_2.b_2.d_2 -> {
                    androidx.compose.foundation.layout.f_2.d(shape2, 0.0f)
                    androidx.compose.foundation.c_2.b(
                        shape2, detailView.backColor,
                        shape
                    )
                }
                else -> {
                    androidx.compose.foundation.layout.f_2.d(shape2, 0.0f)
                    androidx.compose.foundation.c_2.b(
                        shape2,
                        detailView.backColor,
                        shape
                    )
                }
            }
            // fitContent true picks x1.f_2.a_2.a, false picks x1.f_2.a_2.b.
            z.q0_2.a(
                asyncImagePainter, "", placeholderImage,
                null, if (fitContent) x1.f_2.a_2.a else x1.f_2.a_2.b,
                0.0f, null, composer, 48,
                104
            )
        }
    }

}
