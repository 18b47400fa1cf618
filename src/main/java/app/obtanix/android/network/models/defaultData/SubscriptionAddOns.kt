package app.obtanix.android.network.models.defaultData

/**
 * The paid add-ons of the app and whether each is on (status 1).
 */
data class SubscriptionAddOns(
    val consent_form_feature: ConsentFormFeature? = null,
    val customer_support_modules: CustomerSupportModules? = null,
    val iap: Iap? = null,
    val language_support_feature: Feature? = null,
    val multisite_support_feature: Feature? = null,
    val white_label_feature: Feature? = null
)

/**
 * An add-on that is only on or off.
 */
data class Feature(
    val status: Int? = null
)

/**
 * The consent form add-on; data.form_bool 1 shows the form.
 */
data class ConsentFormFeature(
    val status: Int? = null,
    val data: ConsentFormData? = null
)

/**
 * The consent form's switch.
 */
data class ConsentFormData(
    val form_bool: Int? = null
)

/**
 * The in-app purchase add-on, per platform.
 */
data class Iap(
    val status: Int? = null,
    val data: IapData? = null
)

/**
 * The in-app purchase platforms.
 */
data class IapData(
    val android: Feature? = null
)

/**
 * The customer-support add-on: its modules and the chat link's texts and icon.
 */
data class CustomerSupportModules(
    val status: Int? = null,
    val chatSetting: ChatSetting? = null,
    val data: List<SupportModule>? = null
)

/**
 * One support module.
 */
data class SupportModule(
    val module_name: String? = null,
    val module_status: Int? = null
)

/**
 * Where the chat link shows and what it says.
 */
data class ChatSetting(
    val showChatLinkInProfile: Int? = null,
    val showChatLinkInSettings: Int? = null,
    val chatLinkTextInProfile: String? = null,
    val chatLinkTextInSettings: String? = null,
    val chatLinkIconNameInProfile: String? = null
)
