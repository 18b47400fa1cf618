/*
 * Handles the boolean result for a sale product. On false it launches
 * SaleProductViewUpdateCoroutine on the main dispatcher with the image and container, and on true
 * it does nothing.
 */
package app.product

import android.widget.ImageView
import android.widget.RelativeLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaleProductImageCallback(
    private val imageView: ImageView,
    private val container: RelativeLayout
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {

        if (!value) {

            CoroutineScope(Dispatchers.Main).launch(
                block = SaleProductViewUpdateCoroutine(
                    imageView,
                    container
                )
            )
        }
    }
}
