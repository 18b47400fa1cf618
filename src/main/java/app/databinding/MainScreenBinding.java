/*
 * Stores typed, final references to the views of a main screen: a title bar, ten icons, a panel,
 * four sections, a progress bar, a Compose host view and a swipe-to-refresh container. The
 * constructor only assigns what it receives and getRoot returns the outer relative layout. Which
 * view fills each field is decided by the caller.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import androidx.viewbinding.ViewBinding;

public final class MainScreenBinding implements ViewBinding {
  public final RelativeLayout rootLayout;

  public final AMSTitleBar titleBar;

  public final ImageView iconOne;

  public final ImageView iconTwo;

  public final ImageView iconThree;

  public final ImageView iconFour;

  public final ImageView iconFive;

  public final RelativeLayout panel;

  public final ImageView iconSix;

  public final ImageView iconSeven;

  public final ImageView iconEight;

  public final ImageView iconNine;

  public final ImageView iconTen;

  public final LinearLayout sectionOne;

  public final LinearLayout sectionTwo;

  public final LinearLayout sectionThree;

  public final LinearLayout sectionFour;

  public final ProgressBar progressBar;

  /**
   * Compose host view. It shows nothing until content is set on it, and this class sets none.
   */
  public final ComposeView composeView;

  /**
   * Swipe-to-refresh container. Its refresh listener and spinner state are not set here.
   */
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Takes twenty views in field order and stores each one unchecked. The two runs of icons are
   * split by panel, so iconFive and iconSix are not adjacent arguments, and a caller who lists the
   * icons together would shift every later argument.
   */
  public MainScreenBinding(final RelativeLayout rootLayout,
      final AMSTitleBar titleBar, final ImageView iconOne,
      final ImageView iconTwo, final ImageView iconThree,
      final ImageView iconFour, final ImageView iconFive,
      final RelativeLayout panel, final ImageView iconSix,
      final ImageView iconSeven, final ImageView iconEight,
      final ImageView iconNine, final ImageView iconTen,
      final LinearLayout sectionOne, final LinearLayout sectionTwo,
      final LinearLayout sectionThree, final LinearLayout sectionFour,
      final ProgressBar progressBar, final ComposeView composeView,
      final SwipeRefreshLayout refreshLayout) {
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.panel = panel;
    this.iconSix = iconSix;
    this.iconSeven = iconSeven;
    this.iconEight = iconEight;
    this.iconNine = iconNine;
    this.iconTen = iconTen;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.progressBar = progressBar;
    this.composeView = composeView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Satisfies ViewBinding with the relative layout passed first, not the refresh container.
   */
  @Override
  public View getRoot() {
    return rootLayout;
  }
}
