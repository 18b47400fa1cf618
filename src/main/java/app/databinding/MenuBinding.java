/*
 * Gives typed access to a ConstraintLayout-rooted layout: a library compose view, a title bar,
 * nine inner ConstraintLayouts, an icon, five labels and eight dividers. The constructor stores
 * each argument once in the same-named final field, and getRoot returns the outer
 * ConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvomex.baselibrary.composeview.AmsComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

public final class MenuBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Shares its type with the nine inner layouts, so it is told apart from them only by its
   * position as the first constructor argument.
   */
  public final ConstraintLayout root;

  public final AmsComposeView composeView;

  public final AMSTitleBar titleBar;

  /**
   * Nine ConstraintLayouts passed back to back after titleBar; swapping two of them compiles and
   * binds each field to the other's view.
   */
  public final ConstraintLayout firstLayout;

  public final ConstraintLayout secondLayout;

  public final ConstraintLayout thirdLayout;

  public final ConstraintLayout fourthLayout;

  public final ConstraintLayout fifthLayout;

  public final ConstraintLayout sixthLayout;

  public final ConstraintLayout seventhLayout;

  public final ConstraintLayout eighthLayout;

  public final ConstraintLayout ninthLayout;

  public final ImageView iconView;

  /**
   * Five TextView labels, taken in order straight after iconView.
   */
  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final TextView labelFour;

  public final TextView labelFive;

  /**
   * Eight plain Views form the tail of the parameter list; any widget type-checks here, so a
   * misplaced argument of any view type is not flagged.
   */
  public final View dividerOne;

  public final View dividerTwo;

  public final View dividerThree;

  public final View dividerFour;

  public final View dividerFive;

  public final View dividerSix;

  public final View dividerSeven;

  public final View dividerEight;

  /**
   * Copies each of the twenty-six references into its field without null checks; nothing else
   * runs.
   */
  public MenuBinding(ConstraintLayout root, AmsComposeView composeView,
      AMSTitleBar titleBar, ConstraintLayout firstLayout,
      ConstraintLayout secondLayout, ConstraintLayout thirdLayout,
      ConstraintLayout fourthLayout, ConstraintLayout fifthLayout,
      ConstraintLayout sixthLayout, ConstraintLayout seventhLayout,
      ConstraintLayout eighthLayout, ConstraintLayout ninthLayout,
      ImageView iconView, TextView labelOne, TextView labelTwo,
      TextView labelThree, TextView labelFour, TextView labelFive,
      View dividerOne, View dividerTwo, View dividerThree, View dividerFour,
      View dividerFive, View dividerSix, View dividerSeven,
      View dividerEight) {
    this.root = root;
    this.composeView = composeView;
    this.titleBar = titleBar;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
    this.eighthLayout = eighthLayout;
    this.ninthLayout = ninthLayout;
    this.iconView = iconView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.dividerFive = dividerFive;
    this.dividerSix = dividerSix;
    this.dividerSeven = dividerSeven;
    this.dividerEight = dividerEight;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
