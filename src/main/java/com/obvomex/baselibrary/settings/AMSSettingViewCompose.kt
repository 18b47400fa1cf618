package com.obvomex.baselibrary.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import app.language.ThemeColors
import app.titlebar.SettingsUiState
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener

/**
 * The settings screen: a title bar and one row for each setting that [setState] offers. Taps go to
 * the state's screen: appearance, language, chat, terms and the site reset, the offline switch, and
 * the title bar's left button as the screen's title-bar style; the push row runs the state's onPushClick.
 */
class AMSSettingViewCompose @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val titleBar = AMSTitleBar(context)
    val appearanceRow = TextView(context).apply { text = "Appearance" }
    val languageRow = TextView(context)
    val chatRow = TextView(context)
    val termsRow = TextView(context)
    val offlineSwitch = Switch(context)
    val siteRow = TextView(context)
    val currencyRow = TextView(context)
    val pushRow = TextView(context)
    val versionText = TextView(context)
    private var state = SettingsUiState()

    init {
        orientation = VERTICAL
        listOf(titleBar, appearanceRow, languageRow, chatRow, termsRow, offlineSwitch, siteRow, currencyRow, pushRow, versionText)
            .forEach { addView(it); (it as? TextView)?.setTextColor(ThemeColors.getDefaultTextColor().toArgb()) }
        setBackgroundColor(ThemeColors.pickByTheme(ThemeColors.grey30, ThemeColors.white).toArgb())
        appearanceRow.setOnClickListener { state.fragment?.onProfileClick() }
        languageRow.setOnClickListener { state.fragment?.onMenuClick() }
        chatRow.setOnClickListener { state.fragment?.onHomeClick() }
        termsRow.setOnClickListener { state.fragment?.onSearchClick() }
        pushRow.setOnClickListener { state.onPushClick() }
        siteRow.setOnClickListener { state.fragment?.onTitleBarReset() }
        offlineSwitch.setOnCheckedChangeListener { _, checked ->
            if (checked != state.offlineModeEnabled) {
                state.offlineModeEnabled = checked
                state.fragment?.setSearchVisible(checked)
            }
        }
        titleBar.setTitleBarListener(object : TitleBarListener {
            override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
                state.fragment?.setTitleBarStyle(button)
            }

            override fun onRightButtonClick(button: AMSTitleBar.RightButton) = Unit
        })
        setState(state)
    }

    /** Shows [state]: its title bar, the rows it offers and their texts. */
    fun setState(state: SettingsUiState) {
        this.state = state
        titleBar.setLeftButton(state.titleBarStyle)
        titleBar.setTitleBarStaticHeading(state.title)
        languageRow.text = "${state.languageTitle}  ${state.language}"
        chatRow.text = state.chatTitle
        termsRow.text = state.termsTitle
        offlineSwitch.text = state.offlineModeTitle
        offlineSwitch.isChecked = state.offlineModeEnabled
        siteRow.text = "${state.siteTitle}  ${state.siteUrl}"
        currencyRow.text = "${state.currencyTitle}  ${state.currencyCode}"
        pushRow.text = state.pushNotificationTitle
        versionText.text = state.version
        languageRow.showIf(state.languageSelectionEnabled)
        chatRow.showIf(state.chatEnabled)
        termsRow.showIf(state.termsAvailable)
        offlineSwitch.showIf(state.offlineModeAvailable)
        siteRow.showIf(state.multiSiteEnabled)
        currencyRow.showIf(state.serviceEnabled || state.showCurrencySwitcher)
    }

    private fun View.showIf(shown: Boolean) {
        visibility = if (shown) View.VISIBLE else View.GONE
    }
}
