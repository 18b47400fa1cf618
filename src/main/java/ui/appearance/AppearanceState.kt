package ui.appearance

import app.language.AppTheme
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** The appearance screen's title bar, heading, version line and the theme mode now chosen. */
class AppearanceState {
    var titleBarConfig: AMSTitleBar.LeftButton? = null
    var titleText: String = ""
    var subtitleText: String = ""
    var appearanceMode: AppTheme.ThemeMode = AppTheme.ThemeMode.LIGHT
}
