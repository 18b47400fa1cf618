/*
 * Adapts the platform ActionMode.Callback2 to an ActionModeController. Creation fills the menu
 * from the controller's non-null actions, and each prepare adds or removes items to match the
 * current actions. Clicks and destruction go to the controller, and the controller's content rect
 * is copied out when the mode asks where the content is.
 */
package app.actionmode

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

class ActionModeCallbackWrapper(
    private val delegate: ActionModeController
) : ActionMode.Callback2() {
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem) = delegate.handleItemClick(mode, item)

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        delegate.populateMenu(mode, menu)
        return true
    }
    override fun onDestroyActionMode(mode: ActionMode?) {
        delegate.onDestroyCallback?.invoke()
    }

    override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
        // Each edge is converted with toInt before it is written into outRect, and a null outRect
        // is left untouched.
        with(delegate.contentRect) { outRect?.set(left.toInt(), top.toInt(), right.toInt(), bottom.toInt()) }
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = with(delegate) {
        if (mode == null || menu == null) {
            false
        } else {
            menu.updateMenuItem(MENU_ITEM_COPY, onCopy)
            menu.updateMenuItem(MENU_ITEM_PASTE, onPaste)
            menu.updateMenuItem(MENU_ITEM_CUT, onCut)
            menu.updateMenuItem(MENU_ITEM_SELECT_ALL, onSelectAll)
            true
        }
    }
}
