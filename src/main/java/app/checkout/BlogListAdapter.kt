/*
 * Binds a list of blog posts into card rows of a RecyclerView and reports a tapped post through
 * onBlogSelected. onCreateViewHolder inflates the row layout and builds a PopularBlogBinding by
 * hand, failing at once if a required view id is missing. onBindViewHolder then fills that binding
 * with the post's featured image, plain-text title, formatted date and theme colours. The title is
 * shown untranslated first and is replaced when LanguageUtils.translate delivers its result, with
 * the view's tag guarding rows that were recycled in the meantime.
 */
package app.checkout

import android.text.Html
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PopularBlogBinding
import app.obtanix.android.R
import app.obtanix.android.network.models.asyncDashboard.Value
import app.language.LanguageUtils
import app.language.ThemeColors
import app.language.setDebouncedClickListener
import q6.AppUtils

class BlogListAdapter(
    private val blogs: List<Value>,
    private val onBlogSelected: (Value) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class BlogViewHolder(val binding: PopularBlogBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = blogs.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder either returns a BlogViewHolder or throws.
        val viewHolder = holder as BlogViewHolder
        val blog = blogs[position]
        with(viewHolder.binding) {
            val imageUrl = blog.getFeaturedImageSource()
            // Coil.imageLoader returns the app-wide loader. The enqueue below loads asynchronously
            // into ivGridPost, which shows the placeholder until the image arrives.
            val imageLoader = coil.Coil.imageLoader(ivGridPost.context)
            val imageRequestBuilder = coil.request.ImageRequest.Builder(ivGridPost.context)
            imageRequestBuilder.data(imageUrl)
            imageRequestBuilder.target(ivGridPost)
            imageRequestBuilder.placeholder(ThemeColors.getPlaceholderImage())
            // Falls back to the placeholder image when loading fails
            imageRequestBuilder.listener(object : coil.request.ImageRequest.Listener {
                // The fallback is a separate request with no listener of its own, so a failure
                // there is not retried.
                override fun onError(request: coil.request.ImageRequest, result: coil.request.ErrorResult) {
                    val placeholderImage = ThemeColors.getPlaceholderImage()
                    val failedImageLoader = coil.Coil.imageLoader(ivGridPost.context)
                    val failedImageRequest = coil.request.ImageRequest.Builder(ivGridPost.context)
                    failedImageRequest.data(placeholderImage)
                    failedImageRequest.target(ivGridPost)
                    failedImageLoader.enqueue(failedImageRequest.build())
                }
            })
            imageLoader.enqueue(imageRequestBuilder.build())

            // A null rendered title becomes an empty string. fromHtml strips markup and decodes
            // entities, so "Tips &amp; Tricks" shows as "Tips & Tricks".
            val description =
                Html.fromHtml(blog.title.rendered ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
            tvGridPostDescription.text = description
            // The tag records which blog this recycled row currently shows, for the identity check
            // in the translation callback.
            tvGridPostDescription.tag = blog

            LanguageUtils.translate(
                Html.fromHtml(blog.title.rendered ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
            ) {
                // === compares identity. A translation that arrives after the row has been rebound
                // to another blog is dropped instead of overwriting the newer title.
                if (tvGridPostDescription.tag === blog) tvGridPostDescription.text = it
            }

            tvGridPostDescription.setTextColor(ThemeColors.getDefaultTextColor().toArgb())
            // The PHP-style format is converted before formatting. When androidx.activity.ThemeHelper.defaultData or
            // its date_format is null, "F j, Y" is used.
            tvGridDate.text = AppUtils.formatDate(
                blog.date,
                AppUtils.convertPhpDateFormat(
                    androidx.activity.ThemeHelper.defaultData?.date_format ?: "F j, Y"
                )
            )

            rlGrid.setBackgroundColor(ThemeColors.getInverseTextColor().toArgb())
            // The lambda captures this bind's blog. Each rebind replaces the listener, so a tap
            // reports the item currently shown.
            rlGrid.setDebouncedClickListener { onBlogSelected(blog) }
        }
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_popular_blog, parent, false)
        // missingId is advanced before each lookup. When the chain breaks, it names the first view
        // that was not found.
        var missingId = R.id.cv_grid_post
        val cardView: CardView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.cv_grid_post)
        if (cardView != null) {
            missingId = R.id.iv_grid_post
            val ivGridPost: ImageView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_grid_post)
            if (ivGridPost != null) {
                missingId = R.id.rl_grid
                val rlGrid: RelativeLayout? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.rl_grid)
                if (rlGrid != null) {
                    // The root is cast to RelativeLayout for the binding; a root of another type
                    // would throw ClassCastException here.
                    val layout = view as RelativeLayout
                    missingId = R.id.tv_grid_date
                    val tvGridDate: TextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_grid_date)
                    if (tvGridDate != null) {
                        missingId = R.id.tv_grid_post_description
                        val tvGridPostDescription: TextView? =
                            androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_grid_post_description)
                        if (tvGridPostDescription != null) {
                            val binding = PopularBlogBinding(layout, ivGridPost, rlGrid, tvGridDate, tvGridPostDescription)
                            return BlogViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, a layout without iv_grid_post
        // produces a message carrying that id's resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
