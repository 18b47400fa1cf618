package app.obtanix.android.network.models.customerLanguage

/**
 * A language the customer can pick: English name, native name, system code ("pt-pt") and ISO code
 * ("pt").
 */
data class CustomerLanguageModel(
    val name: String,
    val nativeName: String,
    val systemCode: String,
    val code: String
)
