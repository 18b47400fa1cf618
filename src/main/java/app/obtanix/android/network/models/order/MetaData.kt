/*
 * Holds one key/value entry whose values are typed Any, so readers must check their actual type.
 */
package app.obtanix.android.network.models.order

data class MetaData(
    var id: String = "",
    var key: String = "",
    var value: Any = "",
    var display_key: String = "",
    var display_value: Any = ""
)
