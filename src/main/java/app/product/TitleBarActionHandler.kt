package app.product

import com.obvomex.baselibrary.titlebar.AMSTitleBar

class TitleBarActionHandler(private val fragment: AppearanceFragment) : Function1<AMSTitleBar.Action, Unit> {
    override fun invoke(event: AMSTitleBar.Action): Unit {
        // The fragment is passed both as the receiver and as the argument.
        fragment.onTitleBarAction(event, fragment)
        return Unit
    }
}
