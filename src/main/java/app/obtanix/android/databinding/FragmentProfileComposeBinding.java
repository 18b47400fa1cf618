// The form a view-binding build generates for layout/fragment_profile_compose.xml.
package app.obtanix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/** Binding of the profile screen drawn in Compose. */
public final class FragmentProfileComposeBinding implements ViewBinding {
  /**
   * Private, returned by getRoot; a RelativeLayout because bind casts to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final ComposeView composeView;

  /**
   * Typed as plain View, so any class of view with id header binds; code needing a specific class
   * must cast it itself.
   */
  @NonNull
  public final View header;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The binding sets no text here; whatever the layout holds shows until the screen code writes to
   * it.
   */
  @NonNull
  public final TextView tvVersionName;

  /**
   * Only stores references; bind ensures each was found.
   */
  public FragmentProfileComposeBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar amsTitleBar, @NonNull ComposeView composeView, @NonNull View header, @NonNull ProgressBar progressBar, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.composeView = composeView;
    this.header = header;
    this.progressBar = progressBar;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes LayoutParams; attach stays false so bind gets the layout root, not the
   * parent.
   */
  @NonNull
  public static FragmentProfileComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_compose, parent, false);
    // True with a null parent throws NullPointerException at addView; the root is attached before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileComposeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Five lookups; the first null one leaves the block with id naming it, and later ones are
    // skipped.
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
      id = R.id.header;
      // Assigned to a View variable, so this lookup can only fail by absence, never by class.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The root cast can still throw ClassCastException after all children were found.
      return new FragmentProfileComposeBinding((RelativeLayout) rootView, amsTitleBar, composeView, header, progressBar, tvVersionName);
    }
    // For a missing tv_version_name the message ends with id/tv_version_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
