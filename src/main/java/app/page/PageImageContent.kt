/*
 * Composable body for the page image, called with a composer and a flags int. It draws
 * PageImage.Content with the page's image shape and ratio, then makes the image container visible.
 */
package app.page

import android.view.View
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import image.PageImage
import kotlin.jvm.internal.Lambda

internal class PageImageContent(
    private val pageDetailView: AMSPageDetailView) : Lambda<Unit>(2),
    Function2<s0.j_2, Int, Unit> {

    override fun invoke(composer: s0.j_2, i: Int) {
        // Drawing is skipped only when (i and 0xb) equals 2 and composer.v() is true; in that case
        // composer.z() is called instead.
        if ((i and 0xb) != 2 || !composer.v()) {
            PageImage.Content(
                pageDetailView.getImageShape(),
                pageDetailView.getImageRatio(),
                composer,
                512
            )
            pageDetailView.imageContainer?.visibility = View.VISIBLE
        } else {
            composer.z()
        }
    }
}
