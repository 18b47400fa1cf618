package app.obtanix.android.network.models.checkoutFields

/**
 * One choice of a multiselect checkout field and whether the user ticked it.
 */
data class MultipleOptionData(
    var name: String? = null,
    var isSelected: Boolean = false
)
