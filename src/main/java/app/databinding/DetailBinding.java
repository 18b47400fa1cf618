/*
 * Gathers typed, final references to the views of a detail screen so code can reach each one
 * directly: a title bar, a composed button view, rows, icons, labels, two lists and a set of text
 * views with a scroll container. Nothing is looked up here. The constructor takes every view as an
 * argument and stores it as given, and getRoot returns the outer relative layout. Every field is
 * final, so the set of views is fixed for the object's life, and a different layout needs a new
 * instance.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.obvomex.baselibrary.button.AMSButtonComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import androidx.viewbinding.ViewBinding;

public final class DetailBinding implements ViewBinding {
  /**
   * Top of the view tree and the value getRoot returns.
   */
  public final RelativeLayout rootLayout;

  public final AMSTitleBar titleBar;

  public final AMSButtonComposeView buttonView;

  public final RelativeLayout row1;

  public final RelativeLayout row2;

  public final RelativeLayout row3;

  public final RelativeLayout row4;

  public final RelativeLayout row5;

  public final RelativeLayout row6;

  public final ImageView iconOne;

  public final ImageView iconTwo;

  public final ImageView iconThree;

  public final ImageView iconFour;

  public final TextView labelOne;

  public final ImageView iconFive;

  public final ImageView iconSix;

  public final ImageView iconSeven;

  public final ImageView iconEight;

  public final TextView labelTwo;

  public final ImageView iconNine;

  public final ImageView iconTen;

  public final LinearLayout sectionOne;

  public final LinearLayout sectionTwo;

  public final NestedScrollView scrollView;

  /**
   * Stored like any other view. Its visibility stays as the layout defines it, because nothing
   * here changes it.
   */
  public final ProgressBar progressBar;

  public final RelativeLayout panelOne;

  public final RelativeLayout panelTwo;

  public final RelativeLayout panelThree;

  /**
   * Only the list widgets are held. No adapter or layout manager is set here, so whoever uses the
   * binding must attach them before the lists can show items.
   */
  public final RecyclerView listOne;

  public final RecyclerView listTwo;

  public final TextView textOne;

  public final TextView textTwo;

  public final TextView textThree;

  public final TextView textFour;

  public final TextView textFive;

  public final TextView textSix;

  public final TextView textSeven;

  public final TextView textEight;

  public final TextView textNine;

  public final TextView textTen;

  public final TextView textEleven;

  public final TextView textTwelve;

  public final TextView textThirteen;

  /**
   * Takes forty-three views and assigns each to the same-named field in one pass, with no null
   * checks and no type checks beyond the declared parameter types. The order mixes types, with
   * labelOne and labelTwo between runs of icons, so callers must pass arguments in exactly this
   * sequence. Two same-typed views swapped, such as row1 and row2, would still compile and bind to
   * the wrong fields.
   */
  public DetailBinding(final RelativeLayout rootLayout,
      final AMSTitleBar titleBar, final AMSButtonComposeView buttonView,
      final RelativeLayout row1, final RelativeLayout row2,
      final RelativeLayout row3, final RelativeLayout row4,
      final RelativeLayout row5, final RelativeLayout row6,
      final ImageView iconOne, final ImageView iconTwo,
      final ImageView iconThree, final ImageView iconFour,
      final TextView labelOne, final ImageView iconFive,
      final ImageView iconSix, final ImageView iconSeven,
      final ImageView iconEight, final TextView labelTwo,
      final ImageView iconNine, final ImageView iconTen,
      final LinearLayout sectionOne, final LinearLayout sectionTwo,
      final NestedScrollView scrollView, final ProgressBar progressBar,
      final RelativeLayout panelOne, final RelativeLayout panelTwo,
      final RelativeLayout panelThree, final RecyclerView listOne,
      final RecyclerView listTwo, final TextView textOne,
      final TextView textTwo, final TextView textThree,
      final TextView textFour, final TextView textFive,
      final TextView textSix, final TextView textSeven,
      final TextView textEight, final TextView textNine,
      final TextView textTen, final TextView textEleven,
      final TextView textTwelve, final TextView textThirteen) {
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    this.buttonView = buttonView;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.labelOne = labelOne;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.iconSeven = iconSeven;
    this.iconEight = iconEight;
    this.labelTwo = labelTwo;
    this.iconNine = iconNine;
    this.iconTen = iconTen;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.listOne = listOne;
    this.listTwo = listTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.textTwelve = textTwelve;
    this.textThirteen = textThirteen;
  }

  /**
   * Satisfies ViewBinding with the root relative layout given as the first constructor argument.
   */
  @Override
  public View getRoot() {
    return rootLayout;
  }
}
