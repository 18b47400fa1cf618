/*
 * Pairs a FrameLayout root with a library consent compose view, both stored once in final fields,
 * and hands the root to ViewBinding callers through getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.obvomex.baselibrary.consentview.AMSConsentComposeView;

public final class ConsentBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout root;

  public final AMSConsentComposeView consentView;

  public ConsentBinding(FrameLayout root, AMSConsentComposeView consentView) {
    this.root = root;
    this.consentView = consentView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
