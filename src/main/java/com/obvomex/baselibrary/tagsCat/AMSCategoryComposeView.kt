/*
 * Wraps one ComposeView that fills this FrameLayout: loadData stores the CategoryValue and swaps
 * in new composed content, and resetView swaps in empty content. The style fields and
 * categoryValue are plain properties, not Compose state, and are read while composing, so they
 * take effect only when content is composed again. The companion functions take the view as an
 * argument and read its listener and categoryValue from it.
 */
package com.obvomex.baselibrary.tagsCat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.categories.compose.CategoryComposeContent
import app.categories.compose.CategoryGridContent
import app.categories.compose.CategoryListBuilder
import app.categories.compose.CategoryValue
import app.categories.compose.CategoryViewComposable
import app.categories.compose.RefreshHandler
import app.categories.compose.RetryClickHandler
import app.categories.compose.TimeoutClickHandler
import app.language.ThemeColors
import coil.compose.rememberAsyncImagePainter
import kotlin.jvm.internal.Ref
import model.CategoryItem

/**
 * The maker's category view: the categories that [loadData] hands it, drawn through
 * app.categories.compose as a pull-to-refresh grid of cards or list cells ([CategoryGrid],
 * [CategoryGridContent]) or as a list of rows ([CategoryList], [CategoryListBuilder]); a tap on a
 * category reaches the listener's onCategoryClick, and the no-internet and timeout states
 * ([StateContent]) retry the load or tell the listener.
 */
class AMSCategoryComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Added as the only child in init; each setContent call replaces everything it showed before.
     */
    val composeView = ComposeView(context)
    val viewContext: Context? get() = context
    var listener: CategoryComposeListener? = null
    /**
     * Written only by loadData. CategoryImage reads its cropImage, and null (before any load)
     * gives ContentScale.Crop, because only an explicit false picks Fit.
     */
    var categoryValue: CategoryValue? = null
        private set

    /**
     * Changing any of these after loadData does not recompose by itself; calling loadData again
     * composes new content that reads the current values.
     */
    var isCardLayout = true
    var showImage = true
    var cornerShape: Shape = RoundedCornerShape(10.dp)
    var aspectRatio = 1f
    var overlayColor: Brush = SolidColor(Color.Black.copy(alpha = 0.3f))
    var textColor = Color.White
    var primaryTextColor = Color.Black
    var titleTextStyle = TextStyle(fontSize = 14.sp)
    var itemBackgroundBrush: Brush = SolidColor(Color.White)
    var imageBackgroundColor = Color.LightGray
    var imageShape: Shape = RoundedCornerShape(8.dp)
    var imageAspectRatio = 1f
    /**
     * Worked out from layoutDirection on each read, not cached.
     */
    val isRtl: Boolean get() = layoutDirection == View.LAYOUT_DIRECTION_RTL

    init {
        // MATCH_PARENT both ways so the composables' fillMaxSize covers the whole frame; they can
        // only fill what this child is given.
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows [value]'s categories, as a grid or as a list. */
    fun loadData(value: CategoryValue) {
        // Stored before setContent so CategoryImage, composed inside the new content, sees this
        // value's cropImage and not the previous one.
        categoryValue = value
        composeView.setContent {
            // Each builder call returns a composable lambda that the trailing () invokes straight
            // away inside this content.
            if (value.showAsGrid) CategoryComposeContent(this, value.categories, value, 0)()
            else CategoryViewComposable(this, value.categories, value)()
        }
    }

    /** Takes the shown categories away. */
    fun resetView() {
        // categoryValue and listener keep their last values, so a later composition still reads
        // the previous cropImage.
        composeView.setContent {}
    }

    /** The categories as a two-column grid that pull-to-refresh reloads when [scope] allows it. */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun CategoryGrid(categories: List<CategoryItem>, scope: CategoryValue) {
        // remember keeps this flag across recompositions; the same state object goes to
        // RefreshHandler, and loading.value is what both the refresh state and the indicator read.
        val loading = remember { mutableStateOf(false) }
        val refresh = rememberPullRefreshState(loading.value, RefreshHandler(scope, this, categories, loading))
        // The theme's placeholder drawable id is boxed in an IntRef for CategoryGridContent; a new
        // ref is made on each recomposition.
        val imageRes = Ref.IntRef()
        imageRes.element = ThemeColors.getPlaceholderImage()
        // The second argument of pullRefresh turns the gesture on or off, so with showRefresh
        // false a pull does nothing and no indicator is drawn.
        Box(Modifier.fillMaxSize().pullRefresh(refresh, scope.showRefresh)) {
            // Fixed(2) gives two columns at any width: five categories, for example, fill rows of
            // 2, 2 and 1.
            LazyVerticalGrid(GridCells.Fixed(2), Modifier.fillMaxSize(),
                content = CategoryGridContent(categories, this@AMSCategoryComposeView, imageRes, titleTextStyle))
            if (scope.showRefresh) PullRefreshIndicator(loading.value, refresh, Modifier.align(Alignment.TopCenter))
        }
    }

    /**
     * The no-internet (0) or timeout state; with [showButton] its button retries the load (no
     * internet) or tells the listener (timeout).
     */
    @Composable
    fun StateContent(state: Int, showButton: Boolean) {
        // Only the no-internet branch passes this state on, to RetryClickHandler.
        val loading = remember { mutableStateOf(false) }
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // Any state other than 0 counts as a timeout and gets this text and, with showButton,
            // the TimeoutClickHandler.
            Text(if (state == 0) "No internet connection" else "The request timed out")
            if (showButton) {
                Button(onClick = if (state == 0) RetryClickHandler(this@AMSCategoryComposeView, loading)
                    else TimeoutClickHandler(this@AMSCategoryComposeView),
                    modifier = Modifier.padding(top = 16.dp)) { Text("Retry") }
            }
        }
    }

    companion object {
        var staticFlag = false

        /** The categories as a list of rows. */
        @Composable
        fun CategoryList(view: AMSCategoryComposeView, items: List<CategoryItem>, value: CategoryValue) {
            LazyColumn(Modifier.fillMaxSize(), content = CategoryListBuilder(items, true, view, false))
        }

        fun onCategoryClick(view: AMSCategoryComposeView, item: CategoryItem) {
            // With no listener set, the tap is dropped and nothing else happens.
            view.listener?.onCategoryClick(item)
        }

        /** A category's image, cropped or fitted as the shown [CategoryValue] says. */
        @Composable
        fun CategoryImage(view: AMSCategoryComposeView, item: CategoryItem, modifier: Modifier) {
            // The same painter is passed as both the placeholder and the error image, so a URL
            // that fails to load also shows the theme placeholder.
            val placeholder = painterResource(ThemeColors.getPlaceholderImage())
            Image(
                rememberAsyncImagePainter(item.imageUrl, placeholder, placeholder), "", modifier,
                contentScale = if (view.categoryValue?.cropImage == false) ContentScale.Fit else ContentScale.Crop
            )
        }
    }
}
