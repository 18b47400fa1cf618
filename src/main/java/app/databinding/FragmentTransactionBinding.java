// The form a view-binding build generates for layout/fragment_transaction.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.obvomex.baselibrary.button.AMSButtonComposeView;

/** Binding of the transaction result screen. */
public final class FragmentTransactionBinding implements ViewBinding {
  /**
   * The FrameLayout at the top of the inflated transaction layout, exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView ivTransactionStatus;

  @NonNull
  public final TextView tvTransactionLabel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final AMSButtonComposeView btnAction;

  @NonNull
  public final TextView tvHome;

  /**
   * Receives the root and six children that bind has already checked for null, in the same order
   * bind passes them.
   */
  public FragmentTransactionBinding(@NonNull FrameLayout rootView, @NonNull TextView statusText,
      @NonNull ImageView ivTransactionStatus, @NonNull TextView tvTransactionLabel,
      @NonNull TextView tvMessage, @NonNull AMSButtonComposeView btnAction, @NonNull TextView tvHome) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.ivTransactionStatus = ivTransactionStatus;
    this.tvTransactionLabel = tvTransactionLabel;
    this.tvMessage = tvMessage;
    this.btnAction = btnAction;
    this.tvHome = tvHome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent only supplies layout params. If attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Six lookups run from status_text to tv_home, and the first null one stops the sequence with
    // id naming it. If tv_message and tv_home are both missing, tv_message is reported and
    // btn_action and tv_home are never searched.
    missingId: {
      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.iv_transaction_status;
      ImageView ivTransactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivTransactionStatus == null) {
        break missingId;
      }
      id = R.id.tv_transaction_label;
      TextView tvTransactionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionLabel == null) {
        break missingId;
      }
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }
      id = R.id.btn_action;
      AMSButtonComposeView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }
      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root type throws ClassCastException instead
      // of the missing-view error.
      return new FragmentTransactionBinding((FrameLayout) rootView, statusText, ivTransactionStatus,
          tvTransactionLabel, tvMessage, btnAction, tvHome);
    }
    // Reached only by a break; the message uses the resource name of the last id assigned, which
    // is the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
