// The form a view-binding build generates for layout/fragment_payment_method.xml.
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

/** Binding of the payment method screen. */
public final class FragmentPaymentMethodBinding implements ViewBinding {
  /**
   * The top view of the inflated layout; it is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final AMSButtonView btnCheckout;

  @NonNull
  public final ImageView ivNoInternet;

  @NonNull
  public final AMSPaymentsComposeView paymentMethodsComposeView;

  /**
   * This is the same object as rootView, because bind passes the root for both arguments; it is
   * not a separate child view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ComposeView shimmerView;

  /**
   * Stores the views exactly as given; bind is the path that checks each child for null before
   * calling this.
   */
  public FragmentPaymentMethodBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar amsTitleBar, @NonNull AMSButtonView btnCheckout, @NonNull ImageView ivNoInternet, @NonNull AMSPaymentsComposeView paymentMethodsComposeView, @NonNull RelativeLayout rootLayout, @NonNull ComposeView shimmerView) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.btnCheckout = btnCheckout;
    this.ivNoInternet = ivNoInternet;
    this.paymentMethodsComposeView = paymentMethodsComposeView;
    this.rootLayout = rootLayout;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; any adding
    // happens below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Each lookup sets id and then breaks out of the labeled block if the view is null, so the
    // first absent view in this order is the one reported. For example, if both btn_checkout and
    // shimmer_view are missing, only btn_checkout is named.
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
      id = R.id.payment_methods_compose_view;
      AMSPaymentsComposeView paymentMethodsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsComposeView == null) {
        break missingId;
      }
      id = R.id.shimmer_view;
      ComposeView shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException here
      // instead of the missing-view error.
      return new FragmentPaymentMethodBinding((RelativeLayout) rootView, amsTitleBar, btnCheckout, ivNoInternet, paymentMethodsComposeView, (RelativeLayout) rootView, shimmerView);
    }
    // Reached only after a break; getResourceName turns the numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
