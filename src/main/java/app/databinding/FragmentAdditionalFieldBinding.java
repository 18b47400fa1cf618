// The form a view-binding build generates for layout/fragment_additional_field.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.LayoutCustomFieldTextareaBinding;
import app.obtanix.android.R;
import androidx.core.widget.NestedScrollView;
import com.obvomex.baselibrary.button.AMSButtonComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/** Binding of the checkout's additional fields screen: the built-in comments area and the container of the store's extra fields. */
public final class FragmentAdditionalFieldBinding implements ViewBinding {
  /**
   * Also stored in clParent, which the constructor sets to this same root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutCustomFieldTextareaBinding layoutCustomFieldTextArea;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout clParent;

  /**
   * This field and the next three are not passed in. The constructor fills them by findViewById on
   * the root, so bind never raises the missing-view exception for them.
   */
  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final ImageView ivNoInternet;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final AMSButtonComposeView amsButton;

  /**
   * Any caller other than bind must pass a root that already contains ams_title_bar,
   * iv_no_internet, nested_scroll_view and ams_button, because the constructor looks those up
   * itself.
   */
  public FragmentAdditionalFieldBinding(@NonNull RelativeLayout rootView, @NonNull LayoutCustomFieldTextareaBinding layoutCustomFieldTextArea, @NonNull LinearLayout llContainer, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.clParent = rootView;
    // View.findViewById can also match the root itself, unlike the child search used in bind.
    this.amsTitleBar = rootView.findViewById(R.id.ams_title_bar);
    this.ivNoInternet = rootView.findViewById(R.id.iv_no_internet);
    this.nestedScrollView = rootView.findViewById(R.id.nested_scroll_view);
    this.amsButton = rootView.findViewById(R.id.ams_button);
    this.layoutCustomFieldTextArea = layoutCustomFieldTextArea;
    this.llContainer = llContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdditionalFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching is left to addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_additional_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalFieldBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Only three ids are checked here, in the order layout_custom_field_text_area, ll_container,
    // progress_bar. The first one not found is the one reported.
    missingId: {
      id = R.id.layout_custom_field_text_area;
      View layoutCustomFieldTextArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomFieldTextArea == null) {
        break missingId;
      }
      // The included layout is handed to its own binding class, and the constructor stores that
      // binding rather than the raw view. This call runs before ll_container is searched for.
      LayoutCustomFieldTextareaBinding binding_layoutCustomFieldTextArea = LayoutCustomFieldTextareaBinding.bind(layoutCustomFieldTextArea);
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails with ClassCastException here, before the
      // constructor's own lookups run.
      return new FragmentAdditionalFieldBinding((RelativeLayout) rootView, binding_layoutCustomFieldTextArea, llContainer, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
