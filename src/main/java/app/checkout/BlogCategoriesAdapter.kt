/*
 * Renders blog category entries as RecyclerView cards that all share one Style. onCreateViewHolder
 * inflates the row and builds a BlogCategoryBinding by hand, throwing if any required child view
 * is absent. onBindViewHolder works in a fixed order: it sets the name, asks for a translation,
 * applies the text and background colours, picks a corner radius, then attaches a debounced click.
 * A translation is applied only while the row still shows the same entry. The click hands the
 * entry's id and name to onBlogSelected.
 */
package app.checkout

import android.content.Context
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ThemeHelper
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BlogCategoryBinding
import app.obtanix.android.R
import app.obtanix.android.network.models.asyncDashboard.Style
import app.obtanix.android.network.models.asyncDashboard.Value
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.language.LanguageUtils
import app.language.ThemeColors
import app.language.setDebouncedClickListener
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.google.android.material.card.MaterialCardView

/**
 * The entries list is held by reference and indexed directly by position. onBlogSelected receives
 * the entry id as a string, followed by its name.
 */
class BlogCategoriesAdapter(
    private val context: Context,
    private val blogs: ArrayList<Value>,
    private val style: Style,
    private val onBlogSelected: (String, String) -> Unit,
) : RecyclerView.Adapter<BlogCategoriesAdapter.BlogViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_blog_categories, parent, false)
        // Id of the child view being looked up, reported if it is missing
        var id = R.id.acv_category_bg
        // Views are looked up one by one, and id is moved forward before each lookup, so when one
        // is null, id names the first view that was not found.
        val acvCategoryBg = ViewBindings.findChildViewById(view, R.id.acv_category_bg) as AmsComposeView?
        if (acvCategoryBg != null) {
            // The inflated root is passed in two argument positions, so the binding's root and
            // clBlogCategory are the same ConstraintLayout; the cast fails if the layout's root is
            // of another type.
            val rootLayout = view as ConstraintLayout
            id = R.id.cv_image
            val cvImage = ViewBindings.findChildViewById(view, R.id.cv_image) as MaterialCardView?
            if (cvImage != null) {
                id = R.id.tv_category
                val tvCategory = ViewBindings.findChildViewById(view, R.id.tv_category) as TextView?
                if (tvCategory != null) {
                    val binding = BlogCategoryBinding(rootLayout, acvCategoryBg, rootLayout, cvImage, tvCategory)
                    return BlogViewHolder(binding)
                }
            }
        }
        // Reached only when a lookup returned null. For example, if cv_image is absent, id still
        // holds R.id.cv_image and the message reports that resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * The count comes from the live list passed in, so a change to that list must be followed by a
     * notify call before rows reflect it.
     */
    override fun getItemCount(): Int = blogs.size

    override fun onBindViewHolder(holder: BlogViewHolder, position: Int) {
        val blog = blogs[position]


        val binding = holder.binding

        // A null name becomes an empty string, and the HTML markup is stripped before the text is
        // shown.
        binding.tvCategory.text =
            Html.fromHtml(blog.name ?: "", 0).toString()
        // The tag marks which entry this holder currently shows. If the translation callback runs
        // after the holder has been rebound to another entry, the identity check fails and the old
        // text is discarded.
        binding.tvCategory.tag = blog
        LanguageUtils.translate(Html.fromHtml(blog.name ?: "", 0).toString()) {
            if (binding.tvCategory.tag === blog) binding.tvCategory.text = it
        }



        // The text colour is resolved from white and grey31 defaults, the first colour of the
        // gradient built from the colour object's app_data, and the plain hex string.
        val textColor: Color =
            ThemeColors.resolveColorOrHex(ThemeColors.white, (ThemeColors.grey31), ThemeHelper.gradientFromAppData(style.blog_categories_text_color_object?.app_data).colors?.get(0), style.blog_categories_text_color)
        binding.tvCategory.setTextColor(textColor.toArgb())

        val blog_categories_bg_color_object = style.blog_categories_bg_color_object
        // A missing app_data means only the hex string is used, and only when it is non-empty.
        // Otherwise, a gradient with at least one colour is drawn on the compose background view
        // instead of the card colour.
        if (blog_categories_bg_color_object?.app_data == null) {
            if (!style.blog_categories_bg_color.isNullOrEmpty()) {
                val lightColor: Color =
                    ThemeColors.resolveColorFromHex(ThemeColors.grey65, (ThemeColors.grey228), style.blog_categories_bg_color)
                binding.cvImage.setCardBackgroundColor(lightColor.toArgb())
            }
        } else {
            if (style.blog_categories_bg_color_object.app_data.colors?.isNotEmpty() == true) {
                val bgStyle = ThemeColors.createBackgroundStyle(
                    lightColor = ThemeColors.grey65, darkColor = (ThemeColors.grey228), appColor =  ThemeHelper.gradientFromAppData(style.blog_categories_bg_color_object.app_data)
                )
                binding.acvCategoryBg.applyTheme(bgStyle)
            }
        }


        // Radii are given in dp and converted to pixels. For example, round_corner at density 2.0
        // gives 20px. Any other shape string leaves the radius unchanged.
        when (style.blog_categories_shape) {
            "sharp_corner" -> binding.cvImage.radius =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0f,
                    context.resources?.displayMetrics
                )

            "round_corner" -> binding.cvImage.radius =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    context.resources?.displayMetrics
                )

            "circular_corner" -> binding.cvImage.radius =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    100f,
                    context.resources?.displayMetrics
                )
        }

        // A null name is sent as an empty string; the id is always converted to text with
        // toString.
        binding.clBlogCategory.setDebouncedClickListener {
            onBlogSelected.invoke(blog.id.toString(), blog.name ?: "")
        }
    }

    /**
     * The item view of the holder is the binding's root layout.
     */
    class BlogViewHolder(val binding: BlogCategoryBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)
}
