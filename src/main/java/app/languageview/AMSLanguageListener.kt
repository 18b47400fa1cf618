package app.languageview

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The language screen's side of the language view: the picked language with the callbacks that
 * undo or keep the pick, and the title bar's taps and search text.
 */
interface AMSLanguageListener {
    fun onLanguageSelected(
        languageName: String,
        languageCode: String,
        languageTitle: String,
        onCancel: (() -> Unit)?,
        onLanguageChangeConfirm: () -> Unit,
    )

    fun onSetupComplete()
    fun onTextChanged(textValue: String)
    fun onBackPressed()
    fun onLeftButtonClicked(buttonType: AMSTitleBar.LeftButton)
}
