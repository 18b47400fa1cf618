package app.product

import android.os.Bundle
import android.text.Html
import android.view.View
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.DashboardDataItem
import q6.AppUtils

/**
 * Creates and opens product list fragment when tile is clicked.
 *
 * Configures ProductListComposeFragment with:
 * - Tile label as title
 * - URL for products endpoint
 * - URL for attribute terms endpoint
 * - Order and order-by taken from the stored settings
 * - Sticky flag
 */
class OpenProductListLambda(private val owner: HomeFragment, private val label: DashboardDataItem) : (View) -> Unit {
    override fun invoke(it: View) {
        val next = ProductListComposeFragment()

        // Creates the shared ApiData on first use, so loadSettingsData below never runs on null.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        val settingsData = ApiData.loadSettingsData(owner.requireContext())
        // The pair holds order-by first and order second, as unpacked below.
        val order_order = AppUtils.getDefaultSortOrder(settingsData)

        val orderBy = order_order.first
        val order = order_order.second
        val sticky_post = true

        next.arguments = Bundle().apply {
            // A null label becomes an empty title; HTML tags and entities are reduced to plain
            // text.
            putString(
                "postTitle",
                Html.fromHtml(label.label ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
            )
            // If api_version_info or the endpoint is null, the template writes the text null
            // before the query.
            putString("product_url","${owner.defaultData.api_version_info?.api_ams_wc_get_search_products?.apiUrl}?featured=1")
            putString("filter_url","${owner.defaultData.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}?featured=1")
            putString("order", order)
            putString("order_by", orderBy)
            putString("productListTitle", Html.fromHtml(label.label ?: "", Html.FROM_HTML_MODE_LEGACY).toString())
            putBoolean("is_sticky", sticky_post)
        }
        owner.openFragment(next)
    }
}
