// The form a view-binding build generates for layout/fragment_my_orders.xml.
package app.obtanix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/** Binding of the "my orders" screen; the root is also main. */
public final class FragmentMyOrdersBinding implements ViewBinding {
  /**
   * Private, returned by getRoot; the public field main refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final ImageView ivNoInternet;

  @NonNull
  public final ImageView ivNoOrder;

  /**
   * Not a separate child: bind passes rootView for both root and main, because findChildViewById
   * searches only below the root and would never return the root itself. So binding.main ==
   * binding.getRoot() holds for every binding made by bind.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlNoOrders;

  /**
   * No adapter or layout manager is set here; the screen code must supply them.
   */
  @NonNull
  public final RecyclerView rvMyOrders;

  /**
   * Found only; this class calls no setContent on it, so it draws nothing until the screen code
   * does.
   */
  @NonNull
  public final ComposeView shimmerComposeView;

  /**
   * No refresh listener is set by the binding, so the pull gesture calls no code until one is
   * added.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Accepts any views, including a main that differs from rootView; only bind ties the two
   * together.
   */
  public FragmentMyOrdersBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar amsTitleBar, @NonNull ImageView ivNoInternet, @NonNull ImageView ivNoOrder, @NonNull RelativeLayout main, @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlNoOrders, @NonNull RecyclerView rvMyOrders, @NonNull ComposeView shimmerComposeView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.ivNoInternet = ivNoInternet;
    this.ivNoOrder = ivNoOrder;
    this.main = main;
    this.progressBar = progressBar;
    this.rlNoOrders = rlNoOrders;
    this.rvMyOrders = rvMyOrders;
    this.shimmerComposeView = shimmerComposeView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's LayoutParams; attach is kept false so bind receives the layout
   * root, not the parent.
   */
  @NonNull
  public static FragmentMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_orders, parent, false);
    // Needs a non-null parent when true, else addView throws NullPointerException; the root is
    // added before bind can fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyOrdersBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Eight child lookups run here, main not among them; the first null one ends the block with id
    // naming it.
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }
      id = R.id.iv_no_internet;
      ImageView ivNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (ivNoInternet == null) {
        break missingId;
      }
      id = R.id.iv_no_order;
      ImageView ivNoOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivNoOrder == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.rl_no_orders;
      RelativeLayout rlNoOrders = ViewBindings.findChildViewById(rootView, id);
      if (rlNoOrders == null) {
        break missingId;
      }
      id = R.id.rv_my_orders;
      RecyclerView rvMyOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvMyOrders == null) {
        break missingId;
      }
      id = R.id.shimmer_compose_view;
      ComposeView shimmerComposeView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerComposeView == null) {
        break missingId;
      }
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The same rootView, cast twice, fills both the root and main.
      return new FragmentMyOrdersBinding((RelativeLayout) rootView, amsTitleBar, ivNoInternet, ivNoOrder, (RelativeLayout) rootView, progressBar, rlNoOrders, rvMyOrders, shimmerComposeView, swipeRefresh);
    }
    // If only swipe_refresh is missing, the seven earlier lookups pass and the message ends with
    // id/swipe_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
