/*
 * Shows blog categories as tappable rows in a RecyclerView, styled from one shared Style and
 * reporting a tap to a callback with the category's id and name. onCreateViewHolder inflates the
 * row layout and looks up its child views by hand, throwing if any is absent. onBindViewHolder
 * fills the label, starts an asynchronous translation, applies text and background colors, sets
 * the card's corner radius from the shape name and wires a debounced click. The blogs list and
 * style are read on every bind.
 */
package app.checkout

import android.content.Context
import android.content.res.ColorStateList
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ThemeHelper
import androidx.compose.ui.graphics.toArgb
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBlogCategoriesColumns1Binding
import app.obtanix.android.R
import app.obtanix.android.network.models.asyncDashboard.Style
import app.obtanix.android.network.models.asyncDashboard.Value
import app.language.LanguageUtils
import app.language.ThemeColors
import app.language.setDebouncedClickListener
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.google.android.material.card.MaterialCardView

class BlogCategoriesAdapter2(
    private val context: Context,
    private val blogs: ArrayList<Value>,
    private val style: Style,
    private val onBlogSelected: Function2<String, String, kotlin.Unit>
) : RecyclerView.Adapter<BlogCategoriesAdapter2.BlogCategoriesViewHolder>() {

    override fun getItemCount(): Int = blogs.size

    override fun onBindViewHolder(holder: BlogCategoriesViewHolder, position: Int) {
        val blog = blogs[position]

        // HTML markup is stripped so the label shows plain text; a null name gives an empty label.
        holder.binding.tvCategory.setText(
            Html.fromHtml(blog.name ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )

        val translateText = Html.fromHtml(blog.name ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        // The tag records which blog this recycled row shows now; the translation callback
        // compares it by identity, so a late result for an earlier position is dropped instead of
        // overwriting the rebound row.
        holder.binding.tvCategory.tag = blog
        LanguageUtils.translate(
            translateText,
            { if (holder.binding.tvCategory.tag === blog) PhotoTextSetter(holder)(it) }
        )

        // Set text color
        val textColorObject = style.blog_categories_text_color_object
        // A color object with app_data takes priority; otherwise the plain hex string is used, and
        // when that is null or empty no text color is set here.
        if (textColorObject?.app_data == null) {
            val textColor = style.blog_categories_text_color
            if (!textColor.isNullOrEmpty()) {
                // ThemeColors.parseHexColor takes six or eight digits and falls back to white otherwise.
                holder.binding.tvCategory.setTextColor(ThemeColors.parseHexColor(textColor).toArgb())
            }
        } else {
            val colors = textColorObject.app_data.colors
            if (!colors.isNullOrEmpty()) {
                // Only the first color in the list is used for text; a null entry or null hex
                // falls back to black.
                val colorHex = colors[0]?.hex ?: "#000000"
                holder.binding.tvCategory.setTextColor(ThemeColors.parseHexColor(colorHex).toArgb())
            }
        }

        // Set background color
        val bgColorObject = style.blog_categories_bg_color_object
        // The plain hex string colors the card itself, while the app_data case builds a gradient
        // and applies it to the compose view behind the card.
        if (bgColorObject?.app_data == null) {
            val bgColor = style.blog_categories_bg_color
            if (!bgColor.isNullOrEmpty()) {
                holder.binding.cvImage.setCardBackgroundColor(
                    ColorStateList.valueOf(ThemeColors.parseHexColor(bgColor).toArgb())
                )
            }
        } else {
            val colors = bgColorObject.app_data.colors
            if (!colors.isNullOrEmpty()) {
                // The whole app_data is handed over, not just its first color.
                val backgroundDrawable = ThemeHelper.gradientFromAppData(bgColorObject.app_data)
                holder.binding.acvCategoryBg.applyTheme(backgroundDrawable)
            }
        }

        // Set corner radius
        when (style.blog_categories_shape) {
            "round_corner" -> {
                // Dp values are converted to pixels with the screen density, e.g. 10dp at density
                // 2.0 gives a 20px radius; any shape name other than the three handled leaves the
                // radius unchanged.
                val radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f,
                    context.resources?.displayMetrics
                )
                holder.binding.cvImage.radius = radius
            }
            "sharp_corner" -> {
                val radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 0f,
                    context.resources?.displayMetrics
                )
                holder.binding.cvImage.radius = radius
            }
            "circular_corner" -> {
                // A fixed 100dp radius, converted the same way, e.g. 300px at density 3.0.
                val radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 100f,
                    context.resources?.displayMetrics
                )
                holder.binding.cvImage.radius = radius
            }
        }

        // Set click listener
        holder.binding.clBlogCategory.setDebouncedClickListener {
            // The id is passed in its string form together with the name, which becomes empty when
            // null.
            onBlogSelected.invoke(blog.id.toString(), blog.name ?: "")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogCategoriesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_blog_categories_columns_1, parent, false)

        // Bind the child views by hand; a missing one is reported by its resource name
        var missingId = R.id.acv_category_bg
        val acvCategoryBg = ViewBindings.findChildViewById(view, R.id.acv_category_bg) as AmsComposeView?
        if (acvCategoryBg != null) {
            // The inflated root must be a ConstraintLayout; it fills two argument positions of the
            // binding constructor.
            val root = view as ConstraintLayout
            missingId = R.id.cv_image
            val cvImage = ViewBindings.findChildViewById(view, R.id.cv_image) as MaterialCardView?
            if (cvImage != null) {
                missingId = R.id.tv_category
                val tvCategory = ViewBindings.findChildViewById(view, R.id.tv_category) as TextView?
                if (tvCategory != null) {
                    val binding = ItemBlogCategoriesColumns1Binding(root, acvCategoryBg, root, cvImage, tvCategory)
                    return BlogCategoriesViewHolder(binding)
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the id's full
        // package:type/name form.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    class BlogCategoriesViewHolder(
        val binding: ItemBlogCategoriesColumns1Binding
    ) : RecyclerView.ViewHolder(binding.root)
}
