package app.obtanix.android.network.models.checkoutFields

/**
 * A filled-in custom checkout field as order meta data: key is the field name, value the user's
 * input. A list of these is saved under "saved_checkout_fields" and read back as [MetaData].
 */
data class MetaDataField(
    val key: String = "",
    val value: String = ""
)
