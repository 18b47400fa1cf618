/*
 * Holds direct references to every view of a large FrameLayout-rooted layout: a title bar and
 * action button, cards, icons and rows, lists, compose hosts, text fields, tabs, a pager and web
 * views, plus the binding of an included bottom bar. The constructor takes more than eighty
 * arguments positionally and copies each reference into the final field of the same name, so
 * nothing is looked up or checked later. Callers depend on the parameter order matching the list
 * exactly; getRoot returns only the outer FrameLayout, and every other view is reached through its
 * own field.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.obvomex.baselibrary.composeview.AmsComposeView;
import com.obvomex.baselibrary.custompost.AMSPostListView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.google.android.material.tabs.TabLayout;

public final class MainLayoutBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Only this field is reachable through the ViewBinding interface; it shares its type with
   * frameContainer.
   */
  public final FrameLayout root;

  /**
   * Declared with the library AmsComposeView type, unlike bannerComposeView and composeOne to
   * composeThree, which are declared as androidx ComposeView.
   */
  public final AmsComposeView composeView;

  public final AMSTitleBar titleBar;

  /**
   * The binding of the included bottom bar layout, passed and stored the same way as
   * the views.
   */
  public final LayoutBottomMainBinding toolbarBinding;

  public final Button actionButton;

  public final LinearLayout headerLayout;

  /**
   * The five CardView fields are interleaved with other views: menuLayout sits after thirdCard and
   * bannerComposeView after fourthCard, and the constructor expects that same interleaved order.
   */
  public final CardView firstCard;

  public final CardView secondCard;

  public final CardView thirdCard;

  public final LinearLayout menuLayout;

  public final CardView fourthCard;

  public final ComposeView bannerComposeView;

  public final CardView fifthCard;

  /**
   * Twelve ImageViews, iconOne to iconTwelve, come right after fifthCard; because they share one
   * type, an argument shifted by a single position still compiles and ends up in the neighbouring
   * field.
   */
  public final ImageView iconOne;

  public final ImageView iconTwo;

  public final ImageView iconThree;

  public final ImageView iconFour;

  public final ImageView iconFive;

  public final ImageView iconSix;

  public final ImageView iconSeven;

  public final ImageView iconEight;

  public final ImageView iconNine;

  public final ImageView iconTen;

  public final ImageView iconEleven;

  public final ImageView iconTwelve;

  /**
   * Nine LinearLayout rows follow the icons; headerLayout and menuLayout are LinearLayouts as
   * well, so mixing any of them up is not caught at compile time.
   */
  public final LinearLayout rowOne;

  public final LinearLayout rowTwo;

  public final LinearLayout rowThree;

  public final LinearLayout rowFour;

  public final LinearLayout rowFive;

  public final LinearLayout rowSix;

  public final LinearLayout rowSeven;

  public final LinearLayout rowEight;

  public final LinearLayout rowNine;

  public final NestedScrollView scrollView;

  /**
   * An inner FrameLayout, distinct from root even though both have the same declared type.
   */
  public final FrameLayout frameContainer;

  public final AMSPostListView postListView;

  public final ProgressBar progressBar;

  public final RatingBar ratingBar;

  /**
   * Five RelativeLayouts passed in sequence after ratingBar.
   */
  public final RelativeLayout relativeOne;

  public final RelativeLayout relativeTwo;

  public final RelativeLayout relativeThree;

  public final RelativeLayout relativeFour;

  public final RelativeLayout relativeFive;

  /**
   * Three RecyclerViews and then three androidx ComposeViews, each group taken in declaration
   * order by the constructor.
   */
  public final RecyclerView recyclerOne;

  public final RecyclerView recyclerTwo;

  public final RecyclerView recyclerThree;

  public final ComposeView composeOne;

  public final ComposeView composeTwo;

  public final ComposeView composeThree;

  public final SwipeRefreshLayout refreshLayout;

  public final TabLayout tabLayout;

  /**
   * Fifteen TextViews whose run in the constructor is split by searchEdit between textSix and
   * textSeven; since EditText extends TextView, an EditText given in a TextView slot would
   * compile.
   */
  public final TextView textOne;

  public final TextView textTwo;

  public final TextView textThree;

  public final TextView textFour;

  public final TextView textFive;

  public final TextView textSix;

  public final EditText searchEdit;

  public final TextView textSeven;

  public final TextView textEight;

  public final TextView textNine;

  public final TextView textTen;

  public final TextView textEleven;

  public final TextView textTwelve;

  public final TextView textThirteen;

  public final TextView textFourteen;

  public final TextView textFifteen;

  /**
   * Nine plain View fields, with viewPager placed between viewTwo and viewThree; any widget is a
   * View, so every view argument type-checks in these slots.
   */
  public final View viewOne;

  public final View viewTwo;

  public final ViewPager2 viewPager;

  public final View viewThree;

  public final View viewFour;

  public final View viewFive;

  public final View viewSix;

  public final View viewSeven;

  public final View viewEight;

  public final View viewNine;

  /**
   * The three WebViews are the final constructor parameters and the last fields assigned.
   */
  public final WebView webViewOne;

  public final WebView webViewTwo;

  public final WebView webViewThree;

  /**
   * Stores each argument by reference in the field of the same name, with no null checks, so a
   * binding only ever points at the views it was handed and a null argument leaves that field null
   * for its whole life.
   */
  public MainLayoutBinding(FrameLayout root, AmsComposeView composeView,
      AMSTitleBar titleBar, LayoutBottomMainBinding toolbarBinding, Button actionButton,
      LinearLayout headerLayout, CardView firstCard, CardView secondCard,
      CardView thirdCard, LinearLayout menuLayout, CardView fourthCard,
      ComposeView bannerComposeView, CardView fifthCard, ImageView iconOne,
      ImageView iconTwo, ImageView iconThree, ImageView iconFour,
      ImageView iconFive, ImageView iconSix, ImageView iconSeven,
      ImageView iconEight, ImageView iconNine, ImageView iconTen,
      ImageView iconEleven, ImageView iconTwelve, LinearLayout rowOne,
      LinearLayout rowTwo, LinearLayout rowThree, LinearLayout rowFour,
      LinearLayout rowFive, LinearLayout rowSix, LinearLayout rowSeven,
      LinearLayout rowEight, LinearLayout rowNine, NestedScrollView scrollView,
      FrameLayout frameContainer, AMSPostListView postListView,
      ProgressBar progressBar, RatingBar ratingBar, RelativeLayout relativeOne,
      RelativeLayout relativeTwo, RelativeLayout relativeThree,
      RelativeLayout relativeFour, RelativeLayout relativeFive,
      RecyclerView recyclerOne, RecyclerView recyclerTwo,
      RecyclerView recyclerThree, ComposeView composeOne, ComposeView composeTwo,
      ComposeView composeThree, SwipeRefreshLayout refreshLayout,
      TabLayout tabLayout, TextView textOne, TextView textTwo,
      TextView textThree, TextView textFour, TextView textFive,
      TextView textSix, EditText searchEdit, TextView textSeven,
      TextView textEight, TextView textNine, TextView textTen,
      TextView textEleven, TextView textTwelve, TextView textThirteen,
      TextView textFourteen, TextView textFifteen, View viewOne, View viewTwo,
      ViewPager2 viewPager, View viewThree, View viewFour, View viewFive,
      View viewSix, View viewSeven, View viewEight, View viewNine,
      WebView webViewOne, WebView webViewTwo, WebView webViewThree) {
    // Each final field must be assigned here or compilation fails, so adding a view means a new
    // field, parameter and assignment kept in matching positions.
    this.root = root;
    this.composeView = composeView;
    this.titleBar = titleBar;
    this.toolbarBinding = toolbarBinding;
    this.actionButton = actionButton;
    this.headerLayout = headerLayout;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.menuLayout = menuLayout;
    this.fourthCard = fourthCard;
    this.bannerComposeView = bannerComposeView;
    this.fifthCard = fifthCard;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.iconSeven = iconSeven;
    this.iconEight = iconEight;
    this.iconNine = iconNine;
    this.iconTen = iconTen;
    this.iconEleven = iconEleven;
    this.iconTwelve = iconTwelve;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.rowEight = rowEight;
    this.rowNine = rowNine;
    this.scrollView = scrollView;
    this.frameContainer = frameContainer;
    this.postListView = postListView;
    this.progressBar = progressBar;
    this.ratingBar = ratingBar;
    this.relativeOne = relativeOne;
    this.relativeTwo = relativeTwo;
    this.relativeThree = relativeThree;
    this.relativeFour = relativeFour;
    this.relativeFive = relativeFive;
    this.recyclerOne = recyclerOne;
    this.recyclerTwo = recyclerTwo;
    this.recyclerThree = recyclerThree;
    this.composeOne = composeOne;
    this.composeTwo = composeTwo;
    this.composeThree = composeThree;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.searchEdit = searchEdit;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.textTwelve = textTwelve;
    this.textThirteen = textThirteen;
    this.textFourteen = textFourteen;
    this.textFifteen = textFifteen;
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
    this.viewPager = viewPager;
    this.viewThree = viewThree;
    this.viewFour = viewFour;
    this.viewFive = viewFive;
    this.viewSix = viewSix;
    this.viewSeven = viewSeven;
    this.viewEight = viewEight;
    this.viewNine = viewNine;
    this.webViewOne = webViewOne;
    this.webViewTwo = webViewTwo;
    this.webViewThree = webViewThree;
  }

  /**
   * Returns root typed as View; callers that need FrameLayout methods read the root field instead.
   */
  @Override
  public final View getRoot() {
    return root;
  }
}
