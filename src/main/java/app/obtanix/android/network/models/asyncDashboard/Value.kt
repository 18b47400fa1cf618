/*
 * Defines a data model for one dashboard entry, with product fields (prices, stock, variations,
 * shipping) and post fields (content, excerpt, guid, blog categories) side by side in one
 * constructor. Fields typed Any accept whatever shape the data holds. The one method reads
 * featured_image_src and turns it into a single image URL string, using Gson to reshape a map
 * value into FeaturedImageSource.
 */
package app.obtanix.android.network.models.asyncDashboard

import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.commonModel.Excerpt
import app.obtanix.android.network.models.commonModel.Links
import app.obtanix.android.network.models.commonModel.Title
import app.obtanix.android.network.models.order.MetaData
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap

/**
 * Nullable fields with defaults may be omitted when constructing in Kotlin; every other parameter
 * must be supplied. id, parent_id, price and ams_price_to_display are var, so they can be changed
 * after construction.
 */
data class Value(
    val image_src: String,
    val _links: Links,
    val acf: Any,
    val ams_acf: List<AmsAcf>? = null,
    val ams_default_variation_id: Long,
    var ams_price_to_display: String? = null,
    val ams_product_discount_percentage: Double,
    val ams_product_points_reward: List<Any>,
    val attributes: List<Attribute>? = arrayListOf(),
    val author: Long,
    val average_rating: String? = "",
    val backordered: Boolean,
    val backorders: String,
    val backorders_allowed: Boolean,
    val blog_categories: List<Int>,
    val blog_images: BlogImages,
    val button_text: String? = "",
    val catalog_visibility: String,
    val categories: List<Category>? = null,
    val comment_status: String,
    val content: Content,
    val count: Int,
    val cross_sell_ids: List<Any>,
    val date: String,
    val date_created: String,
    val date_created_gmt: String,
    val date_gmt: String,
    val date_modified: String,
    val date_modified_gmt: String,
    val date_on_sale_from: Any,
    val date_on_sale_from_gmt: Any,
    val date_on_sale_to: Any,
    val date_on_sale_to_gmt: Any,
    val default_attributes: List<DefaultAttribute>? = null,
    val description: String,
    val dimensions: Dimensions,
    val display: String,
    val download_expiry: Int,
    val download_limit: Int,
    val downloadable: Boolean,
    val downloads: List<Any>,
    val excerpt: Excerpt,
    val external_url: String,
    val featured: Boolean,
    val featured_image_src: Any,
    val featured_media: Int,
    val format: String,
    val grouped_products: List<Any>,
    val guid: Guid,
    val has_options: Boolean,
    var id: Long,
    val image: Image? = null,
    val images: ArrayList<Image>? = null,
    val link: String,
    val low_stock_amount: Any? = null,
    val manage_stock: Any,
    val menu_order: Int,
    val meta: Any,
    val meta_data: List<MetaData>? = null,
    val modified: String,
    val modified_gmt: String,
    val name: String? = "",
    val on_sale: Boolean,
    val parent: Int,
    var parent_id: Long? = null,
    val permalink: String? = "",
    val ping_status: String,
    var price: String? = "",
    val price_html: String,
    val purchasable: Any,
    val purchase_note: String,
    val rating_count: Int,
    val regular_price: String? = "",
    val related_ids: List<Long>,
    val reviews_allowed: Boolean,
    val sale_price: String? = "",
    val shipping_class: String,
    val shipping_class_id: Int,
    val shipping_required: Boolean,
    val shipping_taxable: Boolean,
    val short_description: String,
    val sku: String? = "",
    val slug: String,
    val sold_individually: Boolean,
    val status: String? = null,
    val sticky: Boolean,
    val stock_quantity: Int? = null,
    val stock_status: String = "",
    val tags: List<Any>,
    val target_url: String,
    val tax_class: String,
    val tax_status: String,
    val taxonomy: String,
    val template: String,
    val title: Title,
    val total_sales: Any,
    val type: String,
    val upsell_ids: List<Any>,
    val variations: List<Long>,
    val virtual: Boolean,
    val weight: String

) {

    // featured_image_src is either a plain URL or a map whose "medium" entry holds the URL first
    fun getFeaturedImageSource(): String  {
        // Stays empty when featured_image_src matches neither branch below, for example when it is
        // null or a number, so callers get "" rather than null.
        var imageURL = ""
        // featured_image_src is a val, so each is-check smart-casts it inside its own branch.
        when (featured_image_src) {
            is String -> imageURL = featured_image_src
            is LinkedTreeMap<*, *> -> {
                // A LinkedTreeMap cannot be cast to FeaturedImageSource directly, so it is
                // serialized back to JSON and parsed again into the typed class.
                val gson = Gson()
                val json = gson.toJson(featured_image_src)
                val featuredImageSource: FeaturedImageSource = gson.fromJson(json, FeaturedImageSource::class.java)
                // Takes only the first element of medium and converts it with toString. If medium
                // is missing or empty, this yields "". For example, medium = ["a.jpg", "b.jpg"]
                // gives "a.jpg".
                val featured_image_src_dict = featuredImageSource.medium?.firstOrNull()?.toString() ?: ""
                imageURL = featured_image_src_dict
            }
        }
        // Returns the plain string as-is, the first medium entry, or "" for any other case.
        return imageURL
    }
}
