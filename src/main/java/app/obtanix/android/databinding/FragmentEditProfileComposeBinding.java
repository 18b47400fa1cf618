// The form a view-binding build generates for layout/fragment_edit_profile_compose.xml.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/** Binding of the edit-profile screen. */
public final class FragmentEditProfileComposeBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; typed RelativeLayout because bind casts the given view to
   * that class after all lookups pass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  /**
   * Found but not filled: nothing here calls setContent, so this ComposeView stays empty until the
   * screen code gives it content.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView imgNoInternet;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A child container bound by its own id, rl_no_internet; it is not the root, even though both
   * are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rlNoInternet;

  /**
   * Only stores references; bind is what ensures each one was found.
   */
  public FragmentEditProfileComposeBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar amsTitleBar, @NonNull ComposeView composeView, @NonNull ImageView imgNoInternet, @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlNoInternet) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.composeView = composeView;
    this.imgNoInternet = imgNoInternet;
    this.progressBar = progressBar;
    this.rlNoInternet = rlNoInternet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, only supplies LayoutParams during inflation; attaching is done below, so
   * bind always gets the layout root and not the parent.
   */
  @NonNull
  public static FragmentEditProfileComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_profile_compose, parent, false);
    // A true flag with a null parent throws NullPointerException at addView; otherwise the root is
    // in the parent before bind checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileComposeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // The first of the five lookups to return null leaves the block with id set to that lookup's
    // id; later views are not checked.
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }
      id = R.id.img_no_internet;
      ImageView imgNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (imgNoInternet == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.rl_no_internet;
      RelativeLayout rlNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (rlNoInternet == null) {
        break missingId;
      }

      return new FragmentEditProfileComposeBinding((RelativeLayout) rootView, amsTitleBar, composeView, imgNoInternet, progressBar, rlNoInternet);
    }
    // For example, with img_no_internet absent the message ends with id/img_no_internet, built
    // from the id the block stopped on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
