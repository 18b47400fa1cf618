// The form a view-binding build generates for layout/fragment_rewards_compose.xml.
package app.obtanix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.obvomex.baselibrary.rewards.AMSRedeemRewardsView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/** Binding of the redeem-points screen. */
public final class FragmentRewardsComposeBinding implements ViewBinding {
  /**
   * The layout's own root view, which getRoot returns. bind casts whatever view it is given to
   * RelativeLayout, so a layout whose top element is another type fails with ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final AMSRedeemRewardsView cvRedeemRewards;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not found by id: bind hands the root view in for both rootView and rootLayout, so this field
   * and getRoot() are the same object.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  public FragmentRewardsComposeBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar amsTitleBar,
      @NonNull AMSRedeemRewardsView cvRedeemRewards, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.cvRedeemRewards = cvRedeemRewards;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached, so the root's layout params are not
    // resolved against any container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand afterwards, so that the inflated root
    // itself, not the parent, reaches bind. With attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_rewards_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsComposeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Lookups run in order: title bar, redeem view, progress bar. The first one that returns null
    // breaks to the throw below, so only that view is named even if later ones are also missing.
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }
      id = R.id.cv_redeem_rewards;
      AMSRedeemRewardsView cvRedeemRewards = ViewBindings.findChildViewById(rootView, id);
      if (cvRedeemRewards == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // No lookup happens here; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;
      return new FragmentRewardsComposeBinding((RelativeLayout) rootView, amsTitleBar, cvRedeemRewards,
          progressBar, rootLayout);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // exception names the view from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
