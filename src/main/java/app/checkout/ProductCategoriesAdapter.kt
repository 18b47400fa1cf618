/*
 * Renders product category entries as RecyclerView cards in one of two modes chosen by
 * style.product_categories_type. Type 1 shows an image, optionally with the name in tvCategory2.
 * Type 2 hides the image and shows the name in tvCategory1, over a solid or gradient background.
 * Both name views first receive the HTML-derived name and are then overwritten through
 * SearchTextSetter or SearchTextSetterAlt once a translation arrives, guarded by the tag on
 * tvCategory1. A debounced click reports the entry's id, name and image source to
 * onProductSelected.
 */
package app.checkout

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ThemeHelper
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProductCategoryBinding
import app.obtanix.android.R
import app.obtanix.android.network.models.asyncDashboard.Style
import app.obtanix.android.network.models.asyncDashboard.Value
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.language.LanguageUtils
import app.language.ThemeColors
import app.language.setDebouncedClickListener
import com.obvomex.baselibrary.composeview.AmsComposeView
import q6.AppHelpers
import com.google.android.material.card.MaterialCardView

/**
 * onProductSelected receives the id as a string, the name, and the image source, in that order.
 */
class ProductCategoriesAdapter(
    private val context: Context,
    private val values: ArrayList<Value>,
    private val style: Style,
    private val onProductSelected: (String, String, String) -> Unit,
) :
    RecyclerView.Adapter<ProductCategoriesAdapter.ProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_product_categories, parent, false)
        // Id of the child view being looked up, reported if it is missing
        var id = R.id.acv_category_bg
        // This is the same lookup chain as the blog adapter, with five views. id always holds the
        // view currently being looked up, so the exception names the first one that is missing.
        val acvCategoryBg = ViewBindings.findChildViewById(view, R.id.acv_category_bg) as AmsComposeView?
        if (acvCategoryBg != null) {
            val rootLayout = view as ConstraintLayout
            id = R.id.cv_image
            val cvImage = ViewBindings.findChildViewById(view, R.id.cv_image) as MaterialCardView?
            if (cvImage != null) {
                id = R.id.iv_product
                val ivProduct = ViewBindings.findChildViewById(view, R.id.iv_product) as ImageView?
                if (ivProduct != null) {
                    id = R.id.tv_category1
                    val tvCategory1 = ViewBindings.findChildViewById(view, R.id.tv_category1) as TextView?
                    if (tvCategory1 != null) {
                        id = R.id.tv_category2
                        val tvCategory2 = ViewBindings.findChildViewById(view, R.id.tv_category2) as TextView?
                        if (tvCategory2 != null) {
                            // The root is passed twice, so rootLayout and clProductCategory both
                            // refer to the inflated ConstraintLayout.
                            val binding = ProductCategoryBinding(
                                rootLayout,
                                acvCategoryBg,
                                rootLayout,
                                cvImage,
                                ivProduct,
                                tvCategory1,
                                tvCategory2
                            )
                            return ProductViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Thrown only when a lookup returned null. For example, if iv_product is missing, id is
        // R.id.iv_product at this point.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * The count reads the list given at construction, so changes to it need a notify call before
     * rows update.
     */
    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val value = values[position]

        val binding = holder.binding

        // A type other than 1 or 2 matches neither branch, so visibility and text colours stay as
        // the layout or the previous bind left them.
        when (style.product_categories_type) {
            1 -> {
                // A missing image passes an empty source to the loader.
                AppHelpers.loadImage(binding.ivProduct, value.image?.src ?: "")
                binding.cvImage.strokeWidth = 0
                // In type 1, tvCategory1 is always hidden, and the name appears in tvCategory2
                // only when show_product_category_name is on.
                if (AppHelpers.isOn(style.show_product_category_name)) {
                    binding.tvCategory1.visibility = View.GONE
                    binding.tvCategory2.visibility = View.VISIBLE
                } else {
                    binding.tvCategory1.visibility = View.GONE
                    binding.tvCategory2.visibility = View.GONE
                }
                // The colour is resolved from white and grey31 defaults, the first gradient colour
                // from the font colour object, and the hex fallback; both name views receive it.
                val textColor: Color =
                    ThemeColors.resolveColorOrHex(ThemeColors.white, (ThemeColors.grey31), ThemeHelper.gradientFromAppData(style.categories_text_font_color_object?.app_data).colors?.get(0), style.categories_text_font_color)
                binding.tvCategory1.setTextColor(textColor.toArgb())
                binding.tvCategory2.setTextColor(textColor.toArgb())

            }

            // Type 2 leaves the image hidden and shows the name in tvCategory1 only.
            2 -> {
                binding.ivProduct.visibility = View.GONE
                binding.tvCategory1.visibility = View.VISIBLE
                binding.tvCategory2.visibility = View.GONE



                // This uses the solid-mode colour fields rather than the font colour fields used
                // in type 1.
                val textColor: Color =
                    ThemeColors.resolveColorOrHex(ThemeColors.white, (ThemeColors.grey31), ThemeHelper.gradientFromAppData(style.categories_solid_text_color_object?.app_data).colors?.get(0), style.categories_solid_text_color)
                binding.tvCategory1.setTextColor(textColor.toArgb())
                binding.tvCategory2.setTextColor(textColor.toArgb())

            }
        }

        // Both name views start with the untranslated name so a row never shows the previous
        // entry's text while a translation is pending.
        binding.tvCategory1.text = AppHelpers.htmlText(value.name)
        // Only tvCategory1 is tagged, and both translation callbacks check this tag, so it alone
        // decides whether a late translation still belongs to this row.
        binding.tvCategory1.tag = value
        LanguageUtils.translate(AppHelpers.htmlText(value.name)) { if (binding.tvCategory1.tag === value) SearchTextSetter(holder)(it) }
        binding.tvCategory2.text = AppHelpers.htmlText(value.name)
        // The guard checks tvCategory1's tag because tvCategory2 carries none; a recycled holder
        // therefore drops both stale translations.
        LanguageUtils.translate(AppHelpers.htmlText(value.name)) { if (binding.tvCategory1.tag === value) SearchTextSetterAlt(holder)(it) }


        // Type 1 gets no background colour. Other types get one only when the column count is 1 to
        // 4; for example, type 2 with 5 columns leaves the card background as it was.
        if (style.product_categories_type == 1) {
        } else {
            if (style.product_categories_columns == 1 || style.product_categories_columns == 2 || style.product_categories_columns == 3 || style.product_categories_columns == 4) {
                // With no app_data, a non-empty hex sets the card colour. Otherwise, a gradient
                // with at least one colour is applied to the compose background view.
                if (style.categories_solid_bg_color_object?.app_data == null) {
                    if (!style.categories_solid_bg_color.isNullOrEmpty()) {
                        val color: Color =
                            ThemeColors.resolveColorFromHex(ThemeColors.grey65, (ThemeColors.grey228), style.categories_solid_bg_color)
                        binding.cvImage.setCardBackgroundColor(color.toArgb())
                    }
                } else {
                    if (AppHelpers.hasItems(style.categories_solid_bg_color_object.app_data.colors)) {
                        val bgStyle = ThemeColors.createBackgroundStyle(
                            lightColor = ThemeColors.grey65,
                            darkColor = (ThemeColors.grey228),
                            appColor =  ThemeHelper.gradientFromAppData(style.categories_solid_bg_color_object.app_data)
                        )
                        binding.acvCategoryBg.applyTheme(bgStyle)
                    }
                }
            }
        }


        // Values are in dp and converted using the context's display metrics. For example,
        // circular_corner at density 3.0 gives 300px, which rounds any card smaller than that
        // fully. Unknown strings change nothing.
        when (style.product_categories_shape) {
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


        // A null name or image source is sent as an empty string.
        binding.clProductCategory.setDebouncedClickListener {
            onProductSelected.invoke(value.id.toString(), value.name ?: "", value.image?.src ?: "")
        }
    }


    /**
     * This writes to the holder, not to a fixed view, so it updates whichever entry the holder
     * shows when it runs. That is why the caller guards it with the tag check.
     */
    class SearchTextSetterAlt(
        private val holder: ProductViewHolder
    ) : (String) -> Unit {

        override fun invoke(text: String) {
            holder.binding.tvCategory2.text = text
        }
    }

    /**
     * This is the counterpart of SearchTextSetterAlt for tvCategory1, and it is guarded the same
     * way.
     */
    class SearchTextSetter(
        private val holder: ProductViewHolder
    ) : (String) -> Unit {

        override fun invoke(text: String) {
            holder.binding.tvCategory1.text = text
        }
    }

    /**
     * The item view is the binding's root layout, which is also the click target.
     */
    class ProductViewHolder(val binding: ProductCategoryBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)
}
