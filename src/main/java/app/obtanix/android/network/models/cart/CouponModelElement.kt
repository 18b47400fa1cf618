/*
 * Holds one coupon's details with no behaviour of its own; nearly every property is nullable, so
 * callers must handle null, and most are var, so they can be changed in place after construction.
 */
package app.obtanix.android.network.models.cart

import app.obtanix.android.network.models.commonModel.Links

/**
 * As a data class, equals, hashCode and copy cover every constructor property, youSaved included;
 * only usage_count, usage_limit and usage_limit_per_user (default 0 but still nullable) and
 * youSaved (non-null, starts at 0.0) may be omitted.
 */
data class CouponModelElement(
    var id: Long?,
    var code: String?,
    var status: String?,
    var amount: String?,
    var date_created: String?,
    var date_created_gmt: String?,
    var date_modified: String?,
    var date_modified_gmt: String?,
    var discount_type: String?,
    var description: String?,
    var date_expires: String?,
    var date_expires_gmt: String?,
    var usage_count: Int? = 0,
    var individual_use: Boolean?,
    val product_ids: List<Long>?,
    var excluded_product_ids: List<Long>?,
    var usage_limit: Int? = 0,
    var usage_limit_per_user: Int? = 0,
    var limit_usage_to_x_items: Int?,
    var free_shipping: Boolean?,
    val product_categories: List<Long>?,
    val excluded_product_categories: List<Long>?,
    var exclude_sale_items: Boolean?,
    var minimum_amount: String?,
    var maximum_amount: String?,
    val email_restrictions: List<String>?,
    val used_by: List<String>?,
    var links: Links?,
    var youSaved: Double = 0.0
) {
}
