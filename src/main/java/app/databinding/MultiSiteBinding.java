// The form a view-binding build generates for layout/fragment_multi_site.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.obvomex.baselibrary.teldario.AMSMergeComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/** Binding of the multi-site (merged apps) screen. */
public final class MultiSiteBinding implements ViewBinding {
  /**
   * Root of the inflated layout; the public root field holds this same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSMergeComposeView amsTeldaRio;

  @NonNull
  public final ImageView imgNoBlog;

  @NonNull
  public final ProgressBar progressBarMerge;

  @NonNull
  public final RelativeLayout siteHead;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AMSTitleBar titleBar;

  @NonNull
  public final TextView tvHeading;

  /**
   * Stores the views unchecked. bind supplies them only after finding each one, in the order
   * ams_merge_app, img_no_blog, progressBarMerge, site_head, title_bar, tv_heading.
   */
  public MultiSiteBinding(@NonNull FrameLayout rootView, @NonNull AMSMergeComposeView amsTeldaRio, @NonNull ImageView imgNoBlog, @NonNull ProgressBar progressBarMerge, @NonNull RelativeLayout siteHead, @NonNull FrameLayout root, @NonNull AMSTitleBar titleBar, @NonNull TextView tvHeading) {
    this.rootView = rootView;
    this.amsTeldaRio = amsTeldaRio;
    this.imgNoBlog = imgNoBlog;
    this.progressBarMerge = progressBarMerge;
    this.siteHead = siteHead;
    this.root = root;
    this.titleBar = titleBar;
    this.tvHeading = tvHeading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can make the root's layout params. Attaching is done by
    // addView when attachToParent is true, which requires a non-null parent. The one-argument
    // inflate passes null and false.
    View root = inflater.inflate(R.layout.fragment_multi_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiSiteBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    missingId: {
      // amsTeldaRio is found under the id ams_merge_app, so the field name and the id differ; the
      // id, not the field name, is what the layout has to contain.
      id = R.id.ams_merge_app;
      AMSMergeComposeView amsTeldaRio = ViewBindings.findChildViewById(rootView, id);
      if (amsTeldaRio == null) {
        break missingId;
      }
      id = R.id.img_no_blog;
      ImageView imgNoBlog = ViewBindings.findChildViewById(rootView, id);
      if (imgNoBlog == null) {
        break missingId;
      }
      id = R.id.progressBarMerge;
      ProgressBar progressBarMerge = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMerge == null) {
        break missingId;
      }
      id = R.id.site_head;
      RelativeLayout siteHead = ViewBindings.findChildViewById(rootView, id);
      if (siteHead == null) {
        break missingId;
      }
      id = R.id.title_bar;
      AMSTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.tv_heading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout twice, once for the root and once for the root field. A
      // root of any other type throws ClassCastException here rather than the missing-view error.
      return new MultiSiteBinding((FrameLayout) rootView, amsTeldaRio, imgNoBlog, progressBarMerge, siteHead, (FrameLayout) rootView, titleBar, tvHeading);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // it into the full resource name, for example that of site_head, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
