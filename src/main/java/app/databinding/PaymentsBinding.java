// The form a view-binding build generates for layout/fragment_payments.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.baselibrary.webview.AMSWebView;

/** Binding of the payment web page screen. */
public final class PaymentsBinding implements ViewBinding {
  /**
   * Root view; rootLayout is this same RelativeLayout, since bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under ams_title_bar, unlike MultiSiteBinding, which looks up title_bar.
   */
  @NonNull
  public final AMSTitleBar titleBar;

  @NonNull
  public final LinearLayout llRedirection;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvRedirection;

  @NonNull
  public final AMSWebView wvPayments;

  /**
   * Takes the views without checks; bind only calls it once each of the four looked-up views is
   * non-null.
   */
  public PaymentsBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar titleBar, @NonNull LinearLayout llRedirection, @NonNull RelativeLayout rootLayout, @NonNull TextView tvRedirection, @NonNull AMSWebView wvPayments) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.llRedirection = llRedirection;
    this.rootLayout = rootLayout;
    this.tvRedirection = tvRedirection;
    this.wvPayments = wvPayments;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for the root's layout params. The root is attached
    // afterwards by addView if attachToParent is true, so that flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Four lookups run in order, and the first null breaks out with id left at that view. For
    // example, a layout that lacks wv_payments but has the rest fails naming wv_payments.
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.ll_redirection;
      LinearLayout llRedirection = ViewBindings.findChildViewById(rootView, id);
      if (llRedirection == null) {
        break missingId;
      }
      id = R.id.tv_redirection;
      TextView tvRedirection = ViewBindings.findChildViewById(rootView, id);
      if (tvRedirection == null) {
        break missingId;
      }
      id = R.id.wv_payments;
      AMSWebView wvPayments = ViewBindings.findChildViewById(rootView, id);
      if (wvPayments == null) {
        break missingId;
      }

      // rootLayout is not looked up, because findChildViewById searches only below rootView; the
      // root is cast and passed in its place.
      return new PaymentsBinding((RelativeLayout) rootView, titleBar, llRedirection, (RelativeLayout) rootView, tvRedirection, wvPayments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the full resource name that getResourceName produced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
