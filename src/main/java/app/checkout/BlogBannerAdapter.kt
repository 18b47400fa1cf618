package app.checkout

import android.text.Html
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BlogBannerBinding
import app.obtanix.android.R
import app.obtanix.android.network.models.asyncDashboard.Value
import app.language.LanguageUtils
import app.language.ThemeColors
import q6.AppUtils
import coil.Coil
import androidx.activity.ThemeHelper
import androidx.viewbinding.ViewBindings
import coil.request.ImageRequest
import androidx.compose.ui.graphics.toArgb

/**
 * Adapter for displaying a list of blogs as banners in a RecyclerView.
 *  * Inflates and binds 'layout_item_blog_banner.xml', handling image loading,
 *  * translations, and click interactions.
 *  *
 *  * @property onBlogSelected callback passed to the click listener of each blog
 */
class BlogBannerAdapter(
    private val blogs: List<Value>,
    private val onBlogSelected: (Value) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * ViewHolder for blog banner items. Holds view bindings for 'layout_item_blog_banner.xml' and
     * manages UI state.
     *
     * @param binding the view binding generated from 'layout_item_blog_banner.xml'
     */
    class BlogBannerViewHolder(val binding: BlogBannerBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Creates a new [BlogBannerViewHolder] for viewing blog items in 'layout_item_blog_banner.xml'.
     *
     * @param parent the parent [RecyclerView] for context and layout inflation
     * @return a [BlogBannerViewHolder] containing the binding for the blog item view
     */
    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_blog_banner, parent, false)

        // look up the child views by id; the id of the first missing one is reported
        var missingId = R.id.iv_blog
        /**
         * missingId is advanced before each lookup, so the thrown message names the first view
         * that was absent.
         */
        val ivBlog: ImageView? = ViewBindings.findChildViewById(view, R.id.iv_blog)
        if (ivBlog != null) {
            // The root must be a LinearLayout or this cast throws. It is passed to the binding
            // both as root and as container.
            val container = view as LinearLayout
            missingId = R.id.tv_blog_date
            val tvBlogDate: TextView? = ViewBindings.findChildViewById(view, R.id.tv_blog_date)
            if (tvBlogDate != null) {
                missingId = R.id.tv_blog_title
                val tvBlogTitle: TextView? = ViewBindings.findChildViewById(view, R.id.tv_blog_title)
                if (tvBlogTitle != null) {
                    val binding = BlogBannerBinding(container, ivBlog, container, tvBlogDate, tvBlogTitle)
                    return BlogBannerViewHolder(binding)
                }
            }
        }
        /**
         * Reached only when one of the three lookups returned null.
         */
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /** Binds blog data to the views, handling images, translations, and clicks. */
     override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val blog = blogs[position]
        with(holder as BlogBannerViewHolder) {
            val imageView = binding.ivBlog
            val imageLoader = Coil.imageLoader(imageView.context)
            val requestBuilder = ImageRequest.Builder(imageView.context)
            requestBuilder.data(blog.getFeaturedImageSource())
            requestBuilder.target(imageView)
            requestBuilder.placeholder(ThemeColors.imagePlaceholder())
            // The height is resized only after the load finishes, because it depends on the
            // laid-out width.
            requestBuilder.listener(BlogImageLoadListener2(holder))
            requestBuilder.placeholder(ThemeColors.imagePlaceholder())
            imageLoader.enqueue(requestBuilder.build())
            val title = Html.fromHtml(blog.title.rendered ?: "", Html.FROM_HTML_MODE_LEGACY)
                .toString()
            // Tags and entities in the rendered title become plain text before being shown and
            // translated.
            binding.tvBlogTitle.text = title
            binding.tvBlogTitle.tag = blog
            LanguageUtils.translate(
                Html.fromHtml(blog.title.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString(),
                { if (binding.tvBlogTitle.tag === blog) BlogTitleSetter(holder)(it) }
            )
            // Falls back to "F j, Y" when no settings or date format are available. The format is
            // converted before the date is formatted.
            val dateFormat = ThemeHelper.defaultData?.date_format ?: "F j, Y"
            LanguageUtils.translate(
                AppUtils.formatDate(blog.date, AppUtils.convertPhpDateFormat(dateFormat)),
                { if (binding.tvBlogTitle.tag === blog) BlogDateSetter(holder)(it) }
            )
            binding.container.setBackgroundColor(ThemeColors.cardBackground.toArgb())
            binding.tvBlogTitle.setTextColor(ThemeColors.defaultTextColor.toArgb())
            // A listener is built per bind, so each click reports the blog currently bound to this
            // row.
            binding.container.setOnClickListener(BlogClickListener(blog, onBlogSelected))
        }
    }

    /** Returns the total number of blog items in the adapter. */
    override fun getItemCount(): Int = blogs.size
}
