package app.checkout

import android.text.Html
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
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
) : RecyclerView.e_2<RecyclerView.b0_2>() {

    class BlogViewHolder(val binding: PopularBlogBinding) : RecyclerView.b0_2(binding.root)

    override fun a(): Int = blogs.size

    override fun d(holder: RecyclerView.b0_2, position: Int) {
        // This cast holds because e only returns BlogViewHolder instances.
        val viewHolder = holder as BlogViewHolder
        val blog = blogs[position]
        with(viewHolder.binding) {
            val imageUrl = blog.getFeaturedImageSource()
            val imageLoader = a4.a_2.c(ivGridPost.context)
            val imageRequestBuilder = c7.g_2.a_2(ivGridPost.context)
            imageRequestBuilder.c = imageUrl
            imageRequestBuilder.e(ivGridPost)
            imageRequestBuilder.c(ThemeColors.getPlaceholderImage())
            // Falls back to the placeholder image when loading fails
            imageRequestBuilder.e = object : c7.g_2.b_2 {
                // The retry builds a fresh request without this callback, so a failed placeholder
                // load does not start another retry.
                override fun a(request: c7.g_2, result: c7.e_2) {
                    val placeholderImage = ThemeColors.getPlaceholderImage()
                    val failedImageLoader = a4.a_2.c(ivGridPost.context)
                    val failedImageRequest = c7.g_2.a_2(ivGridPost.context)
                    failedImageRequest.c = placeholderImage
                    failedImageRequest.e(ivGridPost)
                    failedImageLoader.b(failedImageRequest.a())
                }
            }
            imageLoader.b(imageRequestBuilder.a())

            // The untranslated title is shown first, and the translate callback below replaces it
            // when it runs.
            val description =
                Html.fromHtml(blog.title.rendered ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
            tvGridPostDescription.text = description

            LanguageUtils.translate(
                Html.fromHtml(blog.title.rendered ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
            ) {
                tvGridPostDescription.text = it
            }

            tvGridPostDescription.setTextColor(k1.y_2.i(ThemeColors.getDefaultTextColor()))
            // The PHP-style format is converted before formatting. When androidx.activity.ThemeHelper.defaultData or
            // its date_format is null, "F j, Y" is used.
            tvGridDate.text = AppUtils.formatDate(
                blog.date,
                AppUtils.convertPhpDateFormat(
                    androidx.activity.ThemeHelper.defaultData?.date_format ?: "F j, Y"
                )
            )

            rlGrid.setBackgroundColor(k1.y_2.i(ThemeColors.getInverseTextColor()))
            rlGrid.setDebouncedClickListener { onBlogSelected(blog) }
        }
    }

    override fun e(parent: RecyclerView): RecyclerView.b0_2 {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_popular_blog, parent, false)
        // missingId tracks the view currently being looked up, so the exception names the first
        // one that is missing.
        var missingId = R.id.cv_grid_post
        val cardView: CardView? = androidx.activity.s_2.s(view, R.id.cv_grid_post)
        if (cardView != null) {
            missingId = R.id.iv_grid_post
            val ivGridPost: ImageView? = androidx.activity.s_2.s(view, R.id.iv_grid_post)
            if (ivGridPost != null) {
                missingId = R.id.rl_grid
                val rlGrid: RelativeLayout? = androidx.activity.s_2.s(view, R.id.rl_grid)
                if (rlGrid != null) {
                    // The root must be a RelativeLayout, otherwise this cast throws
                    // ClassCastException.
                    val layout = view as RelativeLayout
                    missingId = R.id.tv_grid_date
                    val tvGridDate: TextView? = androidx.activity.s_2.s(view, R.id.tv_grid_date)
                    if (tvGridDate != null) {
                        missingId = R.id.tv_grid_post_description
                        val tvGridPostDescription: TextView? =
                            androidx.activity.s_2.s(view, R.id.tv_grid_post_description)
                        if (tvGridPostDescription != null) {
                            val binding = PopularBlogBinding(layout, ivGridPost, layout, tvGridDate, tvGridPostDescription)
                            return BlogViewHolder(binding)
                        }
                    }
                }
            }
        }
        // This is reached only when a required view is absent from the inflated layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
