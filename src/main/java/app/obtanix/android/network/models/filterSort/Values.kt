/*
 * One filter option, with a label, values, term_id, a count and an isSelected flag that starts
 * false.
 */
package app.obtanix.android.network.models.filterSort

data class Values(
    var label: String,
    var values: String,
    var term_id: String,
    var count: Int,
    var isSelected: Boolean = false
)
