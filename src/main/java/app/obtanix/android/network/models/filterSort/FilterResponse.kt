/*
 * A filter group with an id, a label and a mutable list of Values options.
 */
package app.obtanix.android.network.models.filterSort

data class FilterResponse(
    var id: String,
    var label: String,
    var values: ArrayList<Values>
)
