package app.obtanix.android.network.models.settings

/**
 * One WooCommerce setting: its id ("woocommerce_price_num_decimals"), current value (a string
 * or, for some settings, a list) and, for choice settings, the options as a key-to-label object.
 */
data class SettingsDataItem(
    val id: String = "",
    val value: Any? = null,
    val options: Any? = null
)

/**
 * The options of a choice setting as key to label, in server order; empty when the setting has
 * none.
 */
fun SettingsDataItem.getOptionsMap(): Map<String, String> {
    val map = LinkedHashMap<String, String>()
    (options as? Map<*, *>)?.forEach { (key, label) ->
        if (key != null) map[key.toString()] = label?.toString() ?: ""
    }
    return map
}
