// The form a view-binding build generates for layout/fragment_new_review_new.xml.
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

/** Binding of the write-a-review screen. */
public final class FragmentNewReviewNewBinding implements ViewBinding {
  /**
   * Private, returned by getRoot; a RelativeLayout because bind casts the given view to that
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  /**
   * Found only; nothing here calls setContent, so the screen code decides what this ComposeView
   * draws.
   */
  @NonNull
  public final ComposeView composeView;

  /**
   * The only no-internet view in this binding is this image; the binding leaves its visibility as
   * the layout sets it.
   */
  @NonNull
  public final ImageView ivNoInternet;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only stores the four views and the root; bind is what ensures none was missing.
   */
  public FragmentNewReviewNewBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar amsTitleBar, @NonNull ComposeView composeView, @NonNull ImageView ivNoInternet, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.composeView = composeView;
    this.ivNoInternet = ivNoInternet;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewReviewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams; attach stays false so bind gets the layout root rather than
   * the parent.
   */
  @NonNull
  public static FragmentNewReviewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_review_new, parent, false);
    // A true flag with no parent throws NullPointerException at addView, and the root is attached
    // before bind checks it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewReviewNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Four lookups in order; the first that returns null leaves the block with id still naming it.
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
      id = R.id.iv_no_internet;
      ImageView ivNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (ivNoInternet == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root cast can still throw
      // ClassCastException.
      return new FragmentNewReviewNewBinding((RelativeLayout) rootView, amsTitleBar, composeView, ivNoInternet, progressBar);
    }
    // With compose_view absent, the message ends with id/compose_view, since amsTitleBar was found
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
