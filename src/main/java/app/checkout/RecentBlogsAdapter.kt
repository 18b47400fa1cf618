/*
 * Lists recent blog posts as cards with image, title and formatted date; a tap hands the whole
 * blog Value to the BlogClickHandler. onCreateViewHolder checks that the row layout contains the
 * compose view, the image and both text views, throwing with the missing view's name otherwise.
 * onBindViewHolder rebuilds the card background on each bind, loads the featured image with Coil,
 * translates the title asynchronously and formats the date with the site's PHP-style pattern.
 */
package app.checkout

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ThemeHelper
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemRecentBlogsBinding
import app.obtanix.android.R
import app.obtanix.android.network.models.asyncDashboard.Value
import app.language.LanguageUtils
import app.language.ThemeColors
import androidx.compose.ui.graphics.toArgb
import app.language.UiUtils
import app.product.BlogClickHandler
import q6.AppUtils
import com.obvomex.baselibrary.composeview.AmsComposeView

class RecentBlogsAdapter(
    private val context: Context,
    private val blogs: List<Value>,
    private val onBlogSelected: BlogClickHandler
) : RecyclerView.Adapter<RecentBlogsAdapter.RecentBlogViewHolder>() {

    override fun getItemCount(): Int = blogs.size

    override fun onBindViewHolder(holder: RecentBlogViewHolder, position: Int) {
        val blog = blogs[position]

        // Set card background
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ThemeColors.getInverseTextColor().toArgb())
            setStroke(3, ThemeColors.getMutedColor().toArgb())
            cornerRadius = 20f
        }
        holder.binding.cvParent.background = drawable

        // Load blog image
        val imageUrl = blog.getFeaturedImageSource()
        if (!imageUrl.isNullOrEmpty()) {
            // Coil shows the placeholder while loading and the same placeholder on error, and
            // rounds each image corner by 10px.
            val imageLoader = coil.Coil.imageLoader(holder.binding.ivRecentBlog.context)
            val imageRequest = coil.request.ImageRequest.Builder(
                holder.binding.ivRecentBlog.context
            ).apply {
                data(imageUrl)
                target(holder.binding.ivRecentBlog)
                placeholder(ThemeColors.getPlaceholderImage())
                transformations(coil.transform.RoundedCornersTransformation(10f, 10f, 10f, 10f))
                error(androidx.core.content.res.ResourcesCompat.getDrawable(context.resources, ThemeColors.getPlaceholderImage(), null))
            }.build()
            imageLoader.enqueue(imageRequest)
        } else {
            // With no URL the placeholder is set directly and no request is made.
            holder.binding.ivRecentBlog.setImageResource(ThemeColors.getPlaceholderImage())
        }

        // Blog title
        val titleText = Html.fromHtml(blog.title?.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        holder.binding.tvRecentBlogTitle.text = titleText
        // The tag lets the translation callback, by identity check, ignore a result that arrives
        // after this row was rebound to another blog.
        holder.binding.tvRecentBlogTitle.tag = blog
        LanguageUtils.translate( Html.fromHtml(blog.title?.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString(),{ if (holder.binding.tvRecentBlogTitle.tag === blog) holder.binding.tvRecentBlogTitle.text = it})
        holder.binding.tvRecentBlogTitle.setTextColor(ThemeColors.getDefaultTextColor().toArgb())

        // Blog date
        val dateFormat = ThemeHelper.defaultData?.date_format ?: "F j, Y"
        val formattedDate = AppUtils.formatDate(
            blog.date,
            AppUtils.convertPhpDateFormat(dateFormat)
        )
        holder.binding.tvRecentBlogDate.text = formattedDate

        // Click listener
        UiUtils.setDebouncedClickListener(holder.binding.cvParent) {
            onBlogSelected.invoke(blog)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentBlogViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_recent_blogs, parent, false)

        // Bind the child views by hand; a missing one is reported by its resource name
        var missingId = R.id.comp_view
        // comp_view is only checked for presence and not kept; the root itself must be a CardView.
        if ((ViewBindings.findChildViewById(view, R.id.comp_view) as AmsComposeView?) != null) {
            val cvParent = view as CardView
            missingId = R.id.iv_recent_blog
            val ivRecentBlog = ViewBindings.findChildViewById(view, R.id.iv_recent_blog) as ImageView?
            if (ivRecentBlog != null) {
                missingId = R.id.tv_recent_blog_date
                val tvRecentBlogDate = ViewBindings.findChildViewById(view, R.id.tv_recent_blog_date) as TextView?
                if (tvRecentBlogDate != null) {
                    missingId = R.id.tv_recent_blog_title
                    val tvRecentBlogTitle = ViewBindings.findChildViewById(view, R.id.tv_recent_blog_title) as TextView?
                    if (tvRecentBlogTitle != null) {
                        // The root card fills two argument positions of the binding constructor.
                        val binding = ItemRecentBlogsBinding(cvParent, cvParent, ivRecentBlog, tvRecentBlogDate, tvRecentBlogTitle)
                        return RecentBlogViewHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    class RecentBlogViewHolder(
        val binding: ItemRecentBlogsBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
