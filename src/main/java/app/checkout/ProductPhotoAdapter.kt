/*
 * Shows product images in a list. Each image is sized by the aspect ratio in the theme's product
 * settings and is either cropped or fitted. A shimmer plays until the image loader reports success
 * or an error, and an empty source shows the placeholder image at once. Tapping an image reports
 * its position along with the whole image list.
 */
package app.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ShimmerBinding
import app.obtanix.android.R
import app.obtanix.android.network.models.asyncDashboard.Image
import app.obtanix.android.network.models.defaultData.DefaultData
import app.language.ThemeColors
import app.language.setDebouncedClickListener
import coil.imageLoader
import coil.request.ImageRequest
import com.facebook.shimmer.ShimmerFrameLayout

class ProductPhotoAdapter(
    private var data: ArrayList<Image>,
    private val defaultData: DefaultData,
    private val onPhotoClicked: (position: Int, listOfImages: ArrayList<Image>) -> Unit
) : RecyclerView.Adapter<ProductPhotoAdapter.PhotoViewHolder>() {

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) = with(data[position]) {
        // The shimmer is restarted on every bind because a recycled holder may have hidden it
        // after an earlier load.
        holder.binding.shimmerView.let { view ->
            view.visibility = View.VISIBLE
            view.startShimmer()
        }

        // The image ratio is written through a ConstraintSet copied from the layout. An empty or
        // missing setting falls back to "1:1", while "3:4" makes the image one third taller than
        // it is wide.
        val contraintSet = ConstraintSet()
        contraintSet.clone(holder.binding.contentLayout)

        contraintSet.setDimensionRatio(
            holder.binding.iconView.id, defaultData.theme?.app_settings?.product_settings?.image_ratio_on_detail_page.takeIf { !it.isNullOrEmpty() } ?: "1:1"
        )
        contraintSet.applyTo(holder.binding.contentLayout)


        // Center crop applies only when the setting is exactly 1; null or any other value gives
        // fit center.
        val scaleType = if(defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_detail_page == 1) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        holder.binding.iconView.scaleType = scaleType

        val placeholderImage = ThemeColors.getPlaceholderImage()
        // With no source, the shimmer stops at once and the placeholder itself is loaded as the
        // image.
        if(src.isEmpty()){
            holder.binding.shimmerView.stopShimmer()
            holder.binding.shimmerView.hideShimmer()
            holder.binding.iconView.context.imageLoader.run {
                enqueue(ImageRequest.Builder(holder.binding.iconView.context)
                    .data(placeholderImage)
                    .target(holder.binding.iconView).build())
            }
        }else{
            holder.binding.iconView.context.imageLoader.run {
                // For a real source the placeholder shows while loading, and both the error and
                // the success listener stop and hide the shimmer.
                enqueue(ImageRequest.Builder(holder.binding.iconView.context).
                data(src).target(holder.binding.iconView)
                    .placeholder(placeholderImage)
                    .listener(onError = { _, _ ->
                        holder.binding.shimmerView.stopShimmer()
                        holder.binding.shimmerView.hideShimmer()
                    }) { _, res ->
                        holder.binding.shimmerView.stopShimmer()
                        holder.binding.shimmerView.hideShimmer()
                        // After a successful load the scale type is set again to what
                        // the setting says.
                        holder.binding.iconView.scaleType = scaleType
                    }
                    .build())
            }
        }
       // The handler gets the position as bound and the adapter's full list, not just the tapped
       // image.
       holder.binding.iconView.setDebouncedClickListener(onClick = {
           onPhotoClicked(position, data)
       })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        // The layout's root must be a ConstraintLayout or the cast throws. missingId tracks the
        // lookup that failed, so a layout that has the image but lacks the shimmer container names
        // shimmer_view_container in the exception.
        val binding = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_product_detail_photo, parent, false) as ConstraintLayout
        var missingId = R.id.iv_product
        val photoView: ImageView? = binding.findViewById(R.id.iv_product)
        if (photoView != null) {
            missingId = R.id.shimmer_view_container
            val shimmerView: ShimmerFrameLayout? = binding.findViewById(R.id.shimmer_view_container)
            if (shimmerView != null) {
                val shimmerBinding = ShimmerBinding(binding, binding, photoView, shimmerView)
                return PhotoViewHolder(shimmerBinding)
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(binding.resources.getResourceName(missingId)))
    }

    class PhotoViewHolder(val binding: ShimmerBinding) : RecyclerView.ViewHolder(binding.rootLayout)

}
