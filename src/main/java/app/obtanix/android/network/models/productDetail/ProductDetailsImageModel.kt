package app.obtanix.android.network.models.productDetail

import app.obtanix.android.network.models.asyncDashboard.Image

/**
 * The images shown full screen and the one to start at.
 */
data class ProductDetailsImageModel(
    val position: Int,
    val images: ArrayList<Image>
)
