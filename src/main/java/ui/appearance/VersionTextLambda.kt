package ui.appearance

import com.obvomex.baselibrary.appearance.AMSAppearanceView

/** Shows the translated version line in the appearance view. */
class VersionTextLambda(private val view: AMSAppearanceView) : (String) -> Unit {
    override fun invoke(text: String) {
        view.tvVersion.text = text
    }
}
