package app.actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import app.errors.UnexpectedResultException
import app.geometry.ContentRect

// Menu item ids; each item also uses its id as its order in the menu.
internal const val MENU_ITEM_COPY = 0
internal const val MENU_ITEM_PASTE = 1
internal const val MENU_ITEM_CUT = 2
internal const val MENU_ITEM_SELECT_ALL = 3

fun Menu.addMenuItem(type: Int) {
    // Any type other than the four constants throws.
    val stringId = when (type) {
        MENU_ITEM_SELECT_ALL -> android.R.string.selectAll
        MENU_ITEM_CUT -> android.R.string.cut
        MENU_ITEM_PASTE -> android.R.string.paste
        MENU_ITEM_COPY -> android.R.string.copy
        else -> throw UnexpectedResultException()
    }
    // The type serves as both id and order, so items sort as copy, paste, cut, select all,
    // whatever order they are added in.
    add(Menu.NONE, type, type, stringId).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
}

/**
 * Adds the item when [onActivated] is set and the item is missing, and removes it when
 * [onActivated] is null and the item is present.
 *
 * @param type Which item is being updated
 * @param onActivated The action to perform
 */
fun Menu.updateMenuItem(type: Int, onActivated: (() -> Unit)?) {
    // Checking findItem first avoids adding duplicate items and removing absent ones. In all other
    // cases the menu is left as is.
    when {
        onActivated != null && findItem(type) == null -> addMenuItem(type)
        onActivated == null && findItem(type) != null -> removeItem(type)
    }
}

class ActionModeController(
    val onDestroyCallback: (() -> Unit)?
) {
    /** The rectangle that should be kept visible on screen for this ActionMode. */
    var contentRect: ContentRect = ContentRect.Zero

    // Actions for the menu items.
    /** The action to perform when *copy* is clicked. */
    var onCopy: (() -> Unit)? = null

    /** The action to perform when *paste* is clicked. */
    var onPaste: (() -> Unit)? = null

    /** The action to perform when *cut* is clicked. */
    var onCut: (() -> Unit)? = null

    /** The action to perform when *select all* is clicked. */
    var onSelectAll: (() -> Unit)? = null

    /**
     * Handles the `menuItem` click for [ActionMode].
     *
     * @param actionMode The currently active [ActionMode]
     * @param menuItem The menu item which was selected
     * @return If the menu click was handled.
     */
    fun handleItemClick(
        actionMode: ActionMode?,
        menuItem: MenuItem
    ): Boolean {
        when (menuItem.itemId) {
            MENU_ITEM_COPY -> onCopy?.invoke()
            MENU_ITEM_PASTE -> onPaste?.invoke()
            MENU_ITEM_CUT -> onCut?.invoke()
            MENU_ITEM_SELECT_ALL -> onSelectAll?.invoke()
            // menu item was not handled
            else -> return false
        }
        // The mode finishes after any known item, even one whose action is null.
        actionMode?.finish()
        return true
    }

    fun populateMenu(
        mode: ActionMode?,
        menu: Menu?
    ) {
        // A null menu or mode throws IllegalArgumentException instead of returning.
        require(menu != null) { "onCreateActionMode requires a non-null menu" }
        require(mode != null) { "onCreateActionMode requires a non-null mode" }
        if (onCopy != null) {
            menu.addMenuItem(MENU_ITEM_COPY)
        }
        if (onPaste != null) {
            menu.addMenuItem(MENU_ITEM_PASTE)
        }
        if (onCut != null) {
            menu.addMenuItem(MENU_ITEM_CUT)
        }
        if (onSelectAll != null) {
            menu.addMenuItem(MENU_ITEM_SELECT_ALL)
        }
    }
}
