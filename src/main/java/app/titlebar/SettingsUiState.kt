package app.titlebar

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * What the settings screen shows: its title bar, which rows are offered (language, chat, terms,
 * offline mode, sites, currency) with their texts, and the screen ([fragment]) that its taps go to.
 */
class SettingsUiState {
    var fragment: TitleBarListener? = null
    /** What the push notifications row opens. */
    var onPushClick: () -> Unit = {}
    var titleBarStyle: AMSTitleBar.LeftButton = AMSTitleBar.LeftButton.BACK
    var title: String = ""
    var version: String = ""
    var isTablet: Boolean = false
    var loaded: Boolean = false
    var showCurrencySwitcher: Boolean = false
    var languageSelectionEnabled: Boolean = false
    var chatEnabled: Boolean = false
    var termsAvailable: Boolean = false
    var offlineModeAvailable: Boolean = false
    var offlineModeEnabled: Boolean = false
    var multiSiteEnabled: Boolean = false
    var serviceEnabled: Boolean = false
    var offlineModeTitle: String = ""
    var chatTitle: String = ""
    var language: String = ""
    var languageTitle: String = ""
    var siteTitle: String = ""
    var siteUrl: String = ""
    var currencyCode: String = ""
    var currencyTitle: String = ""
    var pushNotificationTitle: String = ""
    var termsTitle: String = ""
}
