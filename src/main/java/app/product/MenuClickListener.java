/*
 * Dispatches a view click by the integer action code fixed at construction, casting the stored
 * target to the type that code needs. The codes toggle a checkout fragment's shipping section,
 * cancel an alert dialog, switch a post list to list layout, leave the forgot-password screen or
 * hide a slider menu's submenu. Any other code steps back one level in a side submenu. That last
 * case keeps the submenu's menuStack, whose top entry is the level on screen, in step with the
 * shown title and adapter contents.
 */
package app.product;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.obtanix.android.R;
import app.forgotpassword.ForgotPasswordListener;
import app.menumodels.MenuItem2;
import app.sidemenu.MenuAdapter;
import app.sidemenu.SideMenuListener;

import com.obvomex.baselibrary.custompost.AMSPostListView;
import com.obvomex.baselibrary.forgotPassword.AMSForgotPasswordView;
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu;
import com.obvomex.baselibrary.sidemenu.AMSSubSideMenuView;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;

// ─── Click actions for Views ───────────────────────────────────────────────
public final class MenuClickListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick; every value above 4 runs the submenu back-navigation.
     */
    public final int action;
    /**
     * Object the chosen branch casts and acts on; its runtime type must match the action code.
     */
    public final Object target;

    public MenuClickListener(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                final CheckoutFieldEditorFragment fragment = (CheckoutFieldEditorFragment)this.target;
                fragment.toggleShippingSection();
                return;
            }
            case 1: {
                // Cancel, rather than dismiss, also fires any cancel listener set on the dialog.
                final Dialog dialog = (AlertDialog)this.target;
                dialog.cancel();
                return;
            }
            case 2: {
                final AMSPostListView postListView = (AMSPostListView)this.target;
                // Marks list layout, swaps the icons to list-selected and grid-unselected, then
                // refreshes; either icon may be null and is then skipped.
                postListView.isGridView = false;
                final ImageView listIcon = postListView.listIcon;
                if (listIcon != null) {
                    listIcon.setImageDrawable(postListView.loadDrawable(R.drawable.menu_list_select));
                }
                final ImageView gridIcon = postListView.gridIcon;
                if (gridIcon != null) {
                    gridIcon.setImageDrawable(postListView.loadDrawable(R.drawable.menu_grid));
                }
                Log.i("Base Library", "Inside List");
                postListView.refreshLayout();
                return;
            }
            case 3: {
                final AMSForgotPasswordView forgotPasswordView = (AMSForgotPasswordView)this.target;
                final ForgotPasswordListener listener = forgotPasswordView.forgotPasswordListener;
                if (listener != null) {
                    listener.goBack();
                }
                return;
            }
            case 4: {
                final AMSNewSliderMenu sliderMenu = (AMSNewSliderMenu)this.target;
                final SideMenuListener listener = sliderMenu.sideMenuListener;
                if (listener != null) {
                    listener.hideSubMenu();
                }
                return;
            }
            default: {
                final AMSSubSideMenuView subSideMenuView = (AMSSubSideMenuView)this.target;
                final ArrayList<MenuItem2> menuStack = subSideMenuView.menuStack;
                // Pop the current submenu level and show its parent; at the top level, hide the menu
                if (!menuStack.isEmpty() && menuStack.size() != 1) {
                    if (menuStack.isEmpty()) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    // Example: a stack of [root, shoes, boots] drops boots and then shows shoes as
                    // the current level, using its title and children.
                    menuStack.remove(CollectionsKt.getLastIndex(menuStack));
                    final MenuItem2 menuItem2 = CollectionsKt.last(menuStack);
                    // A null title shows as an empty title rather than failing.
                    final String title = menuItem2.title;
                    String s2;
                    if (title != null) {
                        s2 = title;
                    }
                    else {
                        s2 = "";
                    }
                    subSideMenuView.setTitleName(s2);
                    // A null children list becomes a new empty list, so the adapter shows no rows
                    // instead of failing.
                    final List<MenuItem2> children = menuItem2.childrens;
                    List<MenuItem2> list;
                    if (children != null) {
                        list = children;
                    }
                    else {
                        list = new ArrayList<MenuItem2>();
                    }
                    // menuAdapter is preferred; subMenuAdapter is updated only when menuAdapter is
                    // null, and nothing changes when both are null.
                    final MenuAdapter menuAdapter = subSideMenuView.menuAdapter;
                    if (menuAdapter != null) {
                        menuAdapter.children = list;
                        menuAdapter.refresh();
                    }
                    else {
                        final MenuAdapter subMenuAdapter = subSideMenuView.subMenuAdapter;
                        if (subMenuAdapter != null) {
                            subMenuAdapter.children = list;
                            subMenuAdapter.refresh();
                        }
                    }
                }
                else {
                    // With one entry, as in [root], that entry is removed so the stack is empty
                    // before the submenu hides; an empty stack just hides.
                    if (menuStack.size() == 1) {
                        if (menuStack.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        menuStack.remove(CollectionsKt.getLastIndex(menuStack));
                    }
                    // Hiding is delegated to the listener and skipped when none is attached.
                    final SideMenuListener listener = subSideMenuView.sideMenuListener;
                    if (listener != null) {
                        listener.hideSubMenu();
                    }
                }
                return;
            }
        }
    }
}
