package app.obtanix.android.network.models.commonModel

/**
 * The `_links` object of a WordPress or WooCommerce item. No caller reads it, so its keys are kept
 * as they come.
 */
class Links : LinkedHashMap<String, Any?>()
