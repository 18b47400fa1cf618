// The form a view-binding build generates for layout/fragment_menu.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu;
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView;
import com.obvomex.baselibrary.sidemenu.AMSSubSideMenuView;

/** Binding of the side menu screen. */
public final class SideMenuBinding implements ViewBinding {
  /**
   * Root of the side menu layout, reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three menu views are separate children with their own ids, and bind requires all of them,
   * not just one.
   */
  @NonNull
  public final AMSNewSliderMenu amsNewSideMenu;

  @NonNull
  public final AMSSideMenuView amsSideMenu;

  @NonNull
  public final AMSSubSideMenuView amsSideSubMenu;

  /**
   * Looked up under progress_bar, the same id name that ProductListComposeBinding and
   * ShippingDetailsBinding use; each search stays inside its own root.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Stores the views unchecked; bind calls it only once every lookup has returned a view.
   */
  public SideMenuBinding(@NonNull ConstraintLayout rootView, @NonNull AMSNewSliderMenu amsNewSideMenu, @NonNull AMSSideMenuView amsSideMenu, @NonNull AMSSubSideMenuView amsSideSubMenu, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.amsNewSideMenu = amsNewSideMenu;
    this.amsSideMenu = amsSideMenu;
    this.amsSideSubMenu = amsSideSubMenu;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build the root's layout params. With attachToParent true, addView
    // attaches the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // The four lookups run in order, and the first null breaks out with id on it. A layout that
    // has only progress_bar reports ams_new_side_menu.
    missingId: {
      id = R.id.ams_new_side_menu;
      AMSNewSliderMenu amsNewSideMenu = ViewBindings.findChildViewById(rootView, id);
      if (amsNewSideMenu == null) {
        break missingId;
      }
      id = R.id.ams_side_menu;
      AMSSideMenuView amsSideMenu = ViewBindings.findChildViewById(rootView, id);
      if (amsSideMenu == null) {
        break missingId;
      }
      id = R.id.ams_side_sub_menu;
      AMSSubSideMenuView amsSideSubMenu = ViewBindings.findChildViewById(rootView, id);
      if (amsSideSubMenu == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown here rather than the missing-view error.
      return new SideMenuBinding((ConstraintLayout) rootView, amsNewSideMenu, amsSideMenu, amsSideSubMenu, progressBar);
    }
    // getResourceName expands the failing id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
