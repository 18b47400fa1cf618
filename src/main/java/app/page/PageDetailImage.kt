package app.page

import app.language.ThemeColors
import app.language.UiUtils
import app.placeholder.PlaceholderScreens
import com.obvomex.baselibrary.custompages.AMSPageDetailView

class PageDetailImage(
    val cornerRadius: Float,
    val shape: k1.x0_2,
    val detailView: AMSPageDetailView,
    val imageUrl: String,
    val fitContent: Boolean
) : Function2<s0.j_2, Int, Unit> {

    override fun invoke(composer: s0.j_2, changed: Int) {
        if ((changed and 11) != 2 || !composer.v()) {
            val placeHolderColor = d2.d_2.a(ThemeColors.getPlaceholderImage(), composer)
            // Loads imageUrl with the placeholder colour resolved above.
            val asyncImagePainter = s6.p_2.b(
                imageUrl, null,
                placeHolderColor,
                null, null,
                null,
                composer,
                512, 506
            )
            // Wrap order: detailView padding, placeholder background in shape, cornerRadius,
            // PageImageClick for imageUrl, then clip to shape.
            val clip = androidx.activity.ThemeHelper.layerWithShape(
                androidx.compose.foundation.e_2.c(
                    androidx.compose.foundation.layout.b_2.a(
                        androidx.compose.foundation.c_2.b(
                            androidx.compose.foundation.layout.f_2.g(
                                androidx.compose.ui.e_2.a_2.b,
                                detailView.paddingStart,
                                detailView.paddingTop,
                                detailView.paddingEnd,
                                detailView.paddingBottom
                            ), PlaceholderScreens.placeholderColor, shape
                        ), cornerRadius
                    ), PageImageClick(detailView, imageUrl)
                ), shape
            )
            // Only each branch's last expression becomes the modifier. For c_3 it is
            // applyRotation(clip); for every other state it is clip with backColor in shape.
            val placeholderImage: androidx.compose.ui.e_2 = when (asyncImagePainter.j()) {
                is s6.c_2.b_2.c_3 -> {
                    androidx.compose.foundation.c_2.b(
                        clip, PlaceholderScreens.placeholderColor,
                        shape
                    )
                    UiUtils.applyRotation(clip)
                }

                is s6.c_2.b_2.d_2 -> {
                    androidx.compose.foundation.layout.f_2.d(clip, 0.0f)
                    androidx.compose.foundation.c_2.b(
                        clip, detailView.backColor,
                        shape
                    )
                }

                else -> {
                    androidx.compose.foundation.layout.f_2.d(clip, 0.0f)
                    androidx.compose.foundation.c_2.b(
                        clip,
                        detailView.backColor,
                        shape
                    )
                }
            }
            // fitContent true picks x1.f_2.a_2.a, false picks x1.f_2.a_2.b.
            z.q0_2.a(
                asyncImagePainter, "", placeholderImage,
                null,
                if (fitContent) x1.f_2.a_2.a else x1.f_2.a_2.b,
                0.0f,
                null,
                composer,
                48, 104
            )
        } else {
            composer.z()
        }
    }

}
