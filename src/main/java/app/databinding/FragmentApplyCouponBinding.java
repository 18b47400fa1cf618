// The form a view-binding build generates for layout/fragment_apply_coupon.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.obvomex.baselibrary.button.AMSButtonComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/** Binding of the apply-coupon screen. */
public final class FragmentApplyCouponBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting the view it is given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final AMSButtonComposeView btnApplyCoupon;

  @NonNull
  public final EditText etCoupon;

  @NonNull
  public final ImageView ivCouponStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvCoupons;

  @NonNull
  public final TextView tvCouponStatus;

  /**
   * Stores the views exactly as given, without checking them; bind is the path that makes sure
   * each one is present.
   */
  public FragmentApplyCouponBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar amsTitleBar, @NonNull AMSButtonComposeView btnApplyCoupon, @NonNull EditText etCoupon, @NonNull ImageView ivCouponStatus, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvCoupons, @NonNull TextView tvCouponStatus) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.btnApplyCoupon = btnApplyCoupon;
    this.etCoupon = etCoupon;
    this.ivCouponStatus = ivCouponStatus;
    this.progressBar = progressBar;
    this.rvCoupons = rvCoupons;
    this.tvCouponStatus = tvCouponStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplyCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplyCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is done by addView below, so
    // a null parent with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.fragment_apply_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplyCouponBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Seven lookups in field order, from ams_title_bar through tv_coupon_status. Each one sets id
    // before searching, so a miss leaves that id for the message.
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }
      id = R.id.btn_apply_coupon;
      AMSButtonComposeView btnApplyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyCoupon == null) {
        break missingId;
      }
      id = R.id.et_coupon;
      // If a view with this id exists but is not an EditText, the implicit cast here throws
      // ClassCastException instead of the missing-view exception.
      EditText etCoupon = ViewBindings.findChildViewById(rootView, id);
      if (etCoupon == null) {
        break missingId;
      }
      id = R.id.iv_coupon_status;
      ImageView ivCouponStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponStatus == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      // progress_bar is the same id name the additional-field binding uses; it resolves to this
      // screen's view because the search covers only this root's children.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.rv_coupons;
      RecyclerView rvCoupons = ViewBindings.findChildViewById(rootView, id);
      if (rvCoupons == null) {
        break missingId;
      }
      id = R.id.tv_coupon_status;
      TextView tvCouponStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponStatus == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point, so each @NonNull field receives a non-null view.
      return new FragmentApplyCouponBinding((RelativeLayout) rootView, amsTitleBar, btnApplyCoupon, etCoupon, ivCouponStatus, progressBar, rvCoupons, tvCouponStatus);
    }
    // Reached only by break. getResourceName turns the int id into its package:id/entry name; for
    // example, the name ends in id/rv_coupons if the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
