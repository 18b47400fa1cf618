package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvomex.baselibrary.language.AMSLanguageView;

import h5.a_2;

/**
 * Holds the root ConstraintLayout and the language view. getRoot returns the layout.
 */
public final class LanguageBinding implements a_2 {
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
