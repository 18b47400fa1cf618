/*
 * Holds fixed references to the views of one inflated screen layout, so callers reach them as
 * typed fields instead of looking each one up. The constructor only stores what it receives and
 * getRoot returns the outer frame. Whoever builds the object therefore decides which view fills
 * each field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.obvomex.baselibrary.button.AMSButtonComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import androidx.viewbinding.ViewBinding;

public final class ButtonScreenBinding implements ViewBinding {
  /**
   * Outer frame of the layout. getRoot returns this one, so it stands for the whole view tree.
   */
  public final FrameLayout rootLayout;

  public final AMSButtonComposeView buttonView;

  public final AMSTitleBar titleBar;

  public final FrameLayout frameTwo;

  public final RelativeLayout panelOne;

  public final RelativeLayout panelTwo;

  public final RelativeLayout panelThree;

  public final ImageView iconOne;

  public final ImageView iconTwo;

  public final ImageView iconThree;

  public final ImageView iconFour;

  public final LinearLayout sectionOne;

  public final LinearLayout sectionTwo;

  public final NestedScrollView scrollView;

  public final ProgressBar progressBar;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final TextView labelFour;

  public final TextView labelFive;

  public final View separator;

  /**
   * Takes twenty-one views in the same order as the fields and stores each one without checks. A
   * null argument stays null, and two same-typed arguments passed in swapped order, such as
   * iconOne and iconTwo, compile and land in the wrong fields, so callers must keep this parameter
   * order exactly.
   */
  public ButtonScreenBinding(final FrameLayout rootLayout,
      final AMSButtonComposeView buttonView, final AMSTitleBar titleBar,
      final FrameLayout frameTwo, final RelativeLayout panelOne,
      final RelativeLayout panelTwo, final RelativeLayout panelThree,
      final ImageView iconOne, final ImageView iconTwo,
      final ImageView iconThree, final ImageView iconFour,
      final LinearLayout sectionOne, final LinearLayout sectionTwo,
      final NestedScrollView scrollView, final ProgressBar progressBar,
      final TextView labelOne, final TextView labelTwo,
      final TextView labelThree, final TextView labelFour,
      final TextView labelFive, final View separator) {
    this.rootLayout = rootLayout;
    this.buttonView = buttonView;
    this.titleBar = titleBar;
    this.frameTwo = frameTwo;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.separator = separator;
  }

  /**
   * Satisfies ViewBinding with the outermost frame rather than the scroll view or title bar passed
   * alongside it.
   */
  @Override
  public View getRoot() {
    return rootLayout;
  }
}
