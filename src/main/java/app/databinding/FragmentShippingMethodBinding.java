// The form a view-binding build generates for layout/fragment_shipping_method.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.obvomex.baselibrary.button.AMSButtonView;
import com.obvomex.baselibrary.payments.AMSPaymentsComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/** Binding of the shipping method screen. */
public final class FragmentShippingMethodBinding implements ViewBinding {
  /**
   * The top RelativeLayout of the inflated shipping layout, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final AMSButtonView btnCheckout;

  /**
   * This is the same object as rootView, because bind passes the root into this slot as well.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivNoInternet;

  @NonNull
  public final ComposeView shimmerView;

  @NonNull
  public final AMSPaymentsComposeView shippingMethodsComposeView;

  /**
   * The argument order is root, title bar, button, container, image, shimmer, list view. bind
   * passes the root in both the first and the fourth positions.
   */
  public FragmentShippingMethodBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar amsTitleBar, @NonNull AMSButtonView btnCheckout, @NonNull RelativeLayout container, @NonNull ImageView ivNoInternet, @NonNull ComposeView shimmerView, @NonNull AMSPaymentsComposeView shippingMethodsComposeView) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.btnCheckout = btnCheckout;
    this.container = container;
    this.ivNoInternet = ivNoInternet;
    this.shimmerView = shimmerView;
    this.shippingMethodsComposeView = shippingMethodsComposeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShippingMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root is left unattached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShippingMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes the layout params. When attachToParent is
    // true the view is added below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_shipping_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShippingMethodBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Five lookups run in a fixed order, and any null result breaks out with id set to that view.
    // For example, if shimmer_view and shipping_methods_compose_view are both absent, the error
    // names shimmer_view, because it is checked first.
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }
      id = R.id.btn_checkout;
      AMSButtonView btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }
      id = R.id.iv_no_internet;
      ImageView ivNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (ivNoInternet == null) {
        break missingId;
      }
      id = R.id.shimmer_view;
      ComposeView shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }
      id = R.id.shipping_methods_compose_view;
      AMSPaymentsComposeView shippingMethodsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodsComposeView == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; the same root object fills both the rootView and
      // container arguments.
      return new FragmentShippingMethodBinding((RelativeLayout) rootView, amsTitleBar, btnCheckout, (RelativeLayout) rootView, ivNoInternet, shimmerView, shippingMethodsComposeView);
    }
    // Reached only after a break; the id of the failed lookup is converted to its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
