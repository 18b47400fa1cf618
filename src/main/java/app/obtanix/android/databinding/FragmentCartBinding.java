// The form a view-binding build generates for layout/fragment_cart.xml.
package app.obtanix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.obvomex.baselibrary.button.AMSButtonComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/** Binding of the cart screen. */
public final class FragmentCartBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; the field is a RelativeLayout because bind casts the
   * view it is given to that class, so a layout whose top element is another class cannot produce
   * a binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and is set once in the constructor, so a binding keeps
   * pointing at the views of the one tree it was made from; inflating the layout again gives new
   * views and needs a new binding.
   */
  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final AMSButtonComposeView btnCheckout;

  @NonNull
  public final CardView cvApplyCoupon;

  @NonNull
  public final CardView cvPriceDetails;

  @NonNull
  public final CardView cvRedeemRewards;

  /**
   * Bound to its own id, cv_redeem_rewards1, which bind checks separately from cv_redeem_rewards;
   * both cards must be present for a binding to be built.
   */
  @NonNull
  public final CardView cvRedeemRewards1;

  @NonNull
  public final CardView cvRewardPoints;

  @NonNull
  public final ImageView ivAppliedRewardsCross;

  @NonNull
  public final ImageView ivApplyCoupon;

  @NonNull
  public final ImageView ivCouponArrow;

  @NonNull
  public final ImageView ivCouponDiscount;

  /**
   * A TextView despite a name that starts like the ImageView fields; bind looks up iv_coupon_text
   * as a TextView, so a view of another class with that id makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView ivCouponText;

  @NonNull
  public final ImageView ivEmptyCart;

  @NonNull
  public final ImageView ivNoInternet;

  @NonNull
  public final ImageView ivRedeemArrow;

  @NonNull
  public final ImageView ivRedeemRewards;

  /**
   * Also a TextView, looked up from iv_redeem_text; the same cast rule as for ivCouponText
   * applies.
   */
  @NonNull
  public final TextView ivRedeemText;

  @NonNull
  public final ImageView ivRewardsCancel;

  @NonNull
  public final ImageView ivRewardsNext;

  @NonNull
  public final LinearLayout llAdBottom;

  @NonNull
  public final LinearLayout llAdTop;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Bound in whatever visibility the layout gives it; this class never shows or hides it.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlCartProducts;

  @NonNull
  public final RelativeLayout rlEmptyCart;

  @NonNull
  public final RelativeLayout rlRedeemRewards;

  /**
   * Only found, not set up: no adapter or layout manager is attached in this class, so the screen
   * code must supply both before this list lays out any item.
   */
  @NonNull
  public final RecyclerView rvAppliedCoupons;

  /**
   * Likewise left without adapter or layout manager by the binding.
   */
  @NonNull
  public final RecyclerView rvCartProducts;

  @NonNull
  public final TextView tvAppliedRewards;

  @NonNull
  public final TextView tvCartTaxAmount;

  @NonNull
  public final TextView tvCartTaxHead;

  @NonNull
  public final TextView tvCouponDiscountAmount;

  @NonNull
  public final TextView tvCouponHeading;

  @NonNull
  public final TextView tvPriceHead;

  @NonNull
  public final TextView tvRewardPoints;

  @NonNull
  public final TextView tvRewardsAmount;

  @NonNull
  public final TextView tvRewardsHeading;

  @NonNull
  public final TextView tvSubtotalAmount;

  @NonNull
  public final TextView tvSubtotalHeading;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalHeading;

  /**
   * Stores the references and checks nothing; the NonNull marks are lint hints, not runtime
   * checks, so only bind guarantees that every argument was found. Many parameters share a type,
   * so arguments given in the wrong order still compile and wire views to the wrong fields; the
   * call in bind lists them in field order.
   */
  public FragmentCartBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar amsTitleBar, @NonNull AMSButtonComposeView btnCheckout, @NonNull CardView cvApplyCoupon, @NonNull CardView cvPriceDetails, @NonNull CardView cvRedeemRewards, @NonNull CardView cvRedeemRewards1, @NonNull CardView cvRewardPoints, @NonNull ImageView ivAppliedRewardsCross, @NonNull ImageView ivApplyCoupon, @NonNull ImageView ivCouponArrow, @NonNull ImageView ivCouponDiscount, @NonNull TextView ivCouponText, @NonNull ImageView ivEmptyCart, @NonNull ImageView ivNoInternet, @NonNull ImageView ivRedeemArrow, @NonNull ImageView ivRedeemRewards, @NonNull TextView ivRedeemText, @NonNull ImageView ivRewardsCancel, @NonNull ImageView ivRewardsNext, @NonNull LinearLayout llAdBottom, @NonNull LinearLayout llAdTop, @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlCartProducts, @NonNull RelativeLayout rlEmptyCart, @NonNull RelativeLayout rlRedeemRewards, @NonNull RecyclerView rvAppliedCoupons, @NonNull RecyclerView rvCartProducts, @NonNull TextView tvAppliedRewards, @NonNull TextView tvCartTaxAmount, @NonNull TextView tvCartTaxHead, @NonNull TextView tvCouponDiscountAmount, @NonNull TextView tvCouponHeading, @NonNull TextView tvPriceHead, @NonNull TextView tvRewardPoints, @NonNull TextView tvRewardsAmount, @NonNull TextView tvRewardsHeading, @NonNull TextView tvSubtotalAmount, @NonNull TextView tvSubtotalHeading, @NonNull TextView tvTotalAmount, @NonNull TextView tvTotalHeading) {
    // Plain reference copies: binding changes no view's text, visibility or listeners.
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.btnCheckout = btnCheckout;
    this.cvApplyCoupon = cvApplyCoupon;
    this.cvPriceDetails = cvPriceDetails;
    this.cvRedeemRewards = cvRedeemRewards;
    this.cvRedeemRewards1 = cvRedeemRewards1;
    this.cvRewardPoints = cvRewardPoints;
    this.ivAppliedRewardsCross = ivAppliedRewardsCross;
    this.ivApplyCoupon = ivApplyCoupon;
    this.ivCouponArrow = ivCouponArrow;
    this.ivCouponDiscount = ivCouponDiscount;
    this.ivCouponText = ivCouponText;
    this.ivEmptyCart = ivEmptyCart;
    this.ivNoInternet = ivNoInternet;
    this.ivRedeemArrow = ivRedeemArrow;
    this.ivRedeemRewards = ivRedeemRewards;
    this.ivRedeemText = ivRedeemText;
    this.ivRewardsCancel = ivRewardsCancel;
    this.ivRewardsNext = ivRewardsNext;
    this.llAdBottom = llAdBottom;
    this.llAdTop = llAdTop;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.rlCartProducts = rlCartProducts;
    this.rlEmptyCart = rlEmptyCart;
    this.rlRedeemRewards = rlRedeemRewards;
    this.rvAppliedCoupons = rvAppliedCoupons;
    this.rvCartProducts = rvCartProducts;
    this.tvAppliedRewards = tvAppliedRewards;
    this.tvCartTaxAmount = tvCartTaxAmount;
    this.tvCartTaxHead = tvCartTaxHead;
    this.tvCouponDiscountAmount = tvCouponDiscountAmount;
    this.tvCouponHeading = tvCouponHeading;
    this.tvPriceHead = tvPriceHead;
    this.tvRewardPoints = tvRewardPoints;
    this.tvRewardsAmount = tvRewardsAmount;
    this.tvRewardsHeading = tvRewardsHeading;
    this.tvSubtotalAmount = tvSubtotalAmount;
    this.tvSubtotalHeading = tvSubtotalHeading;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalHeading = tvTotalHeading;
  }

  /**
   * Returns the same root on every call, the one bind received, so the view fields are all
   * descendants of it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a parent and is not attached;
   * the caller must add getRoot() to a container or return it where a view is expected.
   */
  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater only so the root's layout_ attributes become LayoutParams of
   * the parent's type; attach is always passed as false because inflating with attach true returns
   * the parent, not the layout root, and bind must run on the layout root.
   */
  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException. The
    // root is added before bind runs, so if a required view is missing the exception comes after
    // the root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from fragment_cart; it must be that layout's root, since
   * lookups search only the root's descendants and the root itself is cast to RelativeLayout.
   */
  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // The labeled block lets a failed lookup jump straight past the return to the error code, with
    // id still holding the id that failed; only a pass in which every lookup succeeds reaches the
    // constructor call. Just the first missing view is reported, even if several are absent.
    missingId: {
      // The checks run in field order, which is alphabetical by id, so that order decides the
      // report: with both cv_price_details and tv_total_amount missing, the block stops at
      // cv_price_details and names only it.
      id = R.id.ams_title_bar;
      // findChildViewById is generic, so assigning its result to an AMSTitleBar variable casts it;
      // a view that has this id but another class throws ClassCastException here instead of taking
      // the missing-view path. The same holds for each typed lookup below.
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }
      id = R.id.btn_checkout;
      AMSButtonComposeView btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }
      id = R.id.cv_apply_coupon;
      CardView cvApplyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (cvApplyCoupon == null) {
        break missingId;
      }
      id = R.id.cv_price_details;
      CardView cvPriceDetails = ViewBindings.findChildViewById(rootView, id);
      if (cvPriceDetails == null) {
        break missingId;
      }
      id = R.id.cv_redeem_rewards;
      CardView cvRedeemRewards = ViewBindings.findChildViewById(rootView, id);
      if (cvRedeemRewards == null) {
        break missingId;
      }
      // cv_redeem_rewards1 is checked right after cv_redeem_rewards; the ids differ only by the
      // trailing 1, so a layout edit that renames either one shows up here as a missing-view error
      // naming that id.
      id = R.id.cv_redeem_rewards1;
      CardView cvRedeemRewards1 = ViewBindings.findChildViewById(rootView, id);
      if (cvRedeemRewards1 == null) {
        break missingId;
      }
      id = R.id.cv_reward_points;
      CardView cvRewardPoints = ViewBindings.findChildViewById(rootView, id);
      if (cvRewardPoints == null) {
        break missingId;
      }
      id = R.id.iv_applied_rewards_cross;
      ImageView ivAppliedRewardsCross = ViewBindings.findChildViewById(rootView, id);
      if (ivAppliedRewardsCross == null) {
        break missingId;
      }
      id = R.id.iv_apply_coupon;
      ImageView ivApplyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyCoupon == null) {
        break missingId;
      }
      id = R.id.iv_coupon_arrow;
      ImageView ivCouponArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponArrow == null) {
        break missingId;
      }
      id = R.id.iv_coupon_discount;
      ImageView ivCouponDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponDiscount == null) {
        break missingId;
      }
      id = R.id.iv_coupon_text;
      // iv_coupon_text is fetched as a TextView, matching the field's type, not as an ImageView
      // like its neighbours.
      TextView ivCouponText = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponText == null) {
        break missingId;
      }
      id = R.id.iv_empty_cart;
      ImageView ivEmptyCart = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyCart == null) {
        break missingId;
      }
      id = R.id.iv_no_internet;
      ImageView ivNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (ivNoInternet == null) {
        break missingId;
      }
      id = R.id.iv_redeem_arrow;
      ImageView ivRedeemArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRedeemArrow == null) {
        break missingId;
      }
      id = R.id.iv_redeem_rewards;
      ImageView ivRedeemRewards = ViewBindings.findChildViewById(rootView, id);
      if (ivRedeemRewards == null) {
        break missingId;
      }
      id = R.id.iv_redeem_text;
      TextView ivRedeemText = ViewBindings.findChildViewById(rootView, id);
      if (ivRedeemText == null) {
        break missingId;
      }
      id = R.id.iv_rewards_cancel;
      ImageView ivRewardsCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardsCancel == null) {
        break missingId;
      }
      id = R.id.iv_rewards_next;
      ImageView ivRewardsNext = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardsNext == null) {
        break missingId;
      }
      id = R.id.ll_ad_bottom;
      LinearLayout llAdBottom = ViewBindings.findChildViewById(rootView, id);
      if (llAdBottom == null) {
        break missingId;
      }
      id = R.id.ll_ad_top;
      LinearLayout llAdTop = ViewBindings.findChildViewById(rootView, id);
      if (llAdTop == null) {
        break missingId;
      }
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.rl_cart_products;
      RelativeLayout rlCartProducts = ViewBindings.findChildViewById(rootView, id);
      if (rlCartProducts == null) {
        break missingId;
      }
      id = R.id.rl_empty_cart;
      RelativeLayout rlEmptyCart = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyCart == null) {
        break missingId;
      }
      id = R.id.rl_redeem_rewards;
      RelativeLayout rlRedeemRewards = ViewBindings.findChildViewById(rootView, id);
      if (rlRedeemRewards == null) {
        break missingId;
      }
      id = R.id.rv_applied_coupons;
      RecyclerView rvAppliedCoupons = ViewBindings.findChildViewById(rootView, id);
      if (rvAppliedCoupons == null) {
        break missingId;
      }
      id = R.id.rv_cart_products;
      RecyclerView rvCartProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvCartProducts == null) {
        break missingId;
      }
      id = R.id.tv_applied_rewards;
      TextView tvAppliedRewards = ViewBindings.findChildViewById(rootView, id);
      if (tvAppliedRewards == null) {
        break missingId;
      }
      id = R.id.tv_cart_tax_amount;
      TextView tvCartTaxAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCartTaxAmount == null) {
        break missingId;
      }
      id = R.id.tv_cart_tax_head;
      TextView tvCartTaxHead = ViewBindings.findChildViewById(rootView, id);
      if (tvCartTaxHead == null) {
        break missingId;
      }
      id = R.id.tv_coupon_discount_amount;
      TextView tvCouponDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDiscountAmount == null) {
        break missingId;
      }
      id = R.id.tv_coupon_heading;
      TextView tvCouponHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponHeading == null) {
        break missingId;
      }
      id = R.id.tv_price_head;
      TextView tvPriceHead = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceHead == null) {
        break missingId;
      }
      id = R.id.tv_reward_points;
      TextView tvRewardPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardPoints == null) {
        break missingId;
      }
      id = R.id.tv_rewards_amount;
      TextView tvRewardsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsAmount == null) {
        break missingId;
      }
      id = R.id.tv_rewards_heading;
      TextView tvRewardsHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsHeading == null) {
        break missingId;
      }
      id = R.id.tv_subtotal_amount;
      TextView tvSubtotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalAmount == null) {
        break missingId;
      }
      id = R.id.tv_subtotal_heading;
      TextView tvSubtotalHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalHeading == null) {
        break missingId;
      }
      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }
      id = R.id.tv_total_heading;
      TextView tvTotalHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalHeading == null) {
        break missingId;
      }

      // rootView is cast only after every child was found, so a root of another class fails with
      // ClassCastException rather than the missing-view message.
      return new FragmentCartBinding((RelativeLayout) rootView, amsTitleBar, btnCheckout, cvApplyCoupon, cvPriceDetails, cvRedeemRewards, cvRedeemRewards1, cvRewardPoints, ivAppliedRewardsCross, ivApplyCoupon, ivCouponArrow, ivCouponDiscount, ivCouponText, ivEmptyCart, ivNoInternet, ivRedeemArrow, ivRedeemRewards, ivRedeemText, ivRewardsCancel, ivRewardsNext, llAdBottom, llAdTop, nestedScrollView, progressBar, rlCartProducts, rlEmptyCart, rlRedeemRewards, rvAppliedCoupons, rvCartProducts, tvAppliedRewards, tvCartTaxAmount, tvCartTaxHead, tvCouponDiscountAmount, tvCouponHeading, tvPriceHead, tvRewardPoints, tvRewardsAmount, tvRewardsHeading, tvSubtotalAmount, tvSubtotalHeading, tvTotalAmount, tvTotalHeading);
    }
    // getResourceName turns the int id kept from the failed lookup into package:type/entry text,
    // so a missing tv_total_heading yields a message ending in id/tv_total_heading rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown, never returned as null, so any binding that bind returns has every field
    // filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
