/*
 * Holds final references to a language screen's constraint-layout root and the library's language
 * view, each stored as given. getRoot returns the root layout, not the language view.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvomex.baselibrary.language.AMSLanguageView;

import androidx.viewbinding.ViewBinding;

public final class LanguageBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AMSLanguageView languageView;

  public LanguageBinding(final ConstraintLayout rootLayout,
      final AMSLanguageView languageView) {
    this.rootLayout = rootLayout;
    this.languageView = languageView;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
