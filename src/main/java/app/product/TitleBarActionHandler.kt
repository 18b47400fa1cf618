/*
 * Passes each AMSTitleBar left-button event to AppearanceFragment.setTitleBarButton, with the same
 * fragment given again as the second argument.
 */
package app.product

import com.obvomex.baselibrary.titlebar.AMSTitleBar

class TitleBarActionHandler(private val fragment: AppearanceFragment) : Function1<AMSTitleBar.LeftButton, Unit> {
    override fun invoke(event: AMSTitleBar.LeftButton): Unit {
        fragment.setTitleBarButton(event, fragment)
        return Unit
    }
}
