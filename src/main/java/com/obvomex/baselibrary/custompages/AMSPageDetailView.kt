package com.obvomex.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.related.ItemId
import app.cart.related.PostListComposeAdapter
import app.page.FullscreenChromeClient
import app.page.PageDetailContent
import app.page.PageDetailImage
import app.page.PageDetailImageBox
import app.page.PageDetailTitle
import app.page.PageDetailTitleContent
import app.page.PageEventListener
import app.page.PageItem
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener
import kotlin.jvm.internal.Ref

/**
 * The maker's page and post detail view: a title bar (reporting to the page listener when that is
 * also a [TitleBarListener]), and ad slots around a Compose column of [PageItem] blocks
 * (the title, heading, image and tag blocks drawn by app.page's PageDetailTitleContent,
 * PageDetailTitle, PageDetailImage/PageDetailImageBox and PageDetailContent; text blocks, the
 * post's HTML content in a WebView whose videos can go full screen, buttons and links), each
 * tap reaching the listener; a loading state, and a timeout state whose retry asks the listener
 * to load the content again. Below the blocks, a post's related posts in a list that
 * PostListComposeAdapter draws (each tap, bookmark and sign-in request reaching the listener); and an
 * empty state's image.
 */
class AMSPageDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val pageContext: Context get() = context
    val titleBar = AMSTitleBar(context)
    val topAdView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    val bottomAdView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    val composeView = ComposeView(context)

    var listener: PageEventListener? = null
        private set

    /** The empty state's image (no such post), the timeout image, the screen's column and its blocks. */
    val imgNoBlog = ImageView(context).apply { visibility = GONE }
    val imgTimeout = ImageView(context).apply { visibility = GONE }
    val mainPageRoot = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    val scrollPage: View get() = composeView
    /** The related posts' list; its adapter is made by [refreshPostList]. */
    val utubecontentView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        isNestedScrollingEnabled = false
    }
    private var relatedImageRatio = "1:1"
    private var relatedImageShape = "soft_corner"
    private var showRelated by mutableStateOf(false)

    private var blocks: List<PageItem> = emptyList()
    private var items by mutableStateOf<List<PageItem>>(emptyList())
    private var busy by mutableStateOf(false)
    private var timedOut by mutableStateOf(false)

    /** Padding of each block, in dp; the section margins of the screen's settings set it. */
    var contentPaddingStart by mutableStateOf(16.dp)
    var contentPaddingTop by mutableStateOf(8.dp)
    var contentPaddingEnd by mutableStateOf(16.dp)
    var contentPaddingBottom by mutableStateOf(8.dp)
    /** The background of the tags and title blocks, and the title style. */
    var backColor = Color(0xFFEEEEEE)
    var titleTextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold)
    var hasSectionMargins = false
    var sectionMarginLeft: Int
        get() = contentPaddingStart.value.toInt()
        set(value) { contentPaddingStart = value.dp }
    var sectionMarginRight: Int
        get() = contentPaddingEnd.value.toInt()
        set(value) { contentPaddingEnd = value.dp }
    var sectionMarginTop: Int
        get() = contentPaddingTop.value.toInt()
        set(value) { contentPaddingTop = value.dp }
    var sectionMarginBottom: Int
        get() = contentPaddingBottom.value.toInt()
        set(value) { contentPaddingBottom = value.dp }
    /** The same margins in pixels, as the screen works them out. */
    var sectionMarginLeftPx = 0
    var sectionMarginRightPx = 0
    var sectionMarginTopPx = 0
    var sectionMarginBottomPx = 0

    init {
        val column = mainPageRoot
        column.addView(titleBar)
        column.addView(topAdView)
        column.addView(composeView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        column.addView(bottomAdView)
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(imgNoBlog, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        addView(imgTimeout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        composeView.setContent { DetailContent() }
    }

    fun setPageListener(listener: PageEventListener) {
        this.listener = listener
        titleBar.setTitleBarListener(listener as? TitleBarListener)
    }

    fun setLeftButton(button: AMSTitleBar.LeftButton) = titleBar.setLeftButton(button)

    fun setRightButton(buttons: List<AMSTitleBar.RightButton>) = titleBar.setRightButton(buttons)

    /** Shows [blocks] in their order, in place of what was shown, and ends the loading state. */
    fun setViewAdapter(blocks: List<PageItem>) {
        this.blocks = blocks
        items = ArrayList(blocks)
        busy = false
        timedOut = false
    }

    /** Shows the blocks of the list given to [setViewAdapter] again, after it changed. */
    fun refresh() {
        items = ArrayList(blocks)
    }

    /** Before new content: no timeout, no empty state. */
    fun resetPageView() {
        showTimeout(false)
        imgNoBlog.visibility = GONE
        mainPageRoot.visibility = VISIBLE
        scrollPage.visibility = VISIBLE
    }

    /** The shape and ratio of the related posts' images (post_settings of the listing page). */
    fun setImageRatio(ratio: String) {
        relatedImageRatio = ratio
    }

    fun setImageShape(shape: String) {
        relatedImageShape = shape
    }

    /**
     * Shows the related posts' list, making its adapter the first time (its rows take the shape and
     * ratio given above); later it draws its rows again.
     */
    fun refreshPostList() {
        val adapter = utubecontentView.adapter
        if (adapter == null) {
            utubecontentView.adapter = object : PostListComposeAdapter(context, false, { listener?.onPostClick(it) },
                { bookmarked, postId, done -> listener?.onBookmarkToggle(postId, done, bookmarked) },
                { listener?.onLoginRequired() }) {
                override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
                    getItem(position)?.apply {
                        imageRatio = relatedImageRatio
                        imageShape = relatedImageShape
                    }
                    super.onBindViewHolder(holder, position)
                }
            }
            showRelated = true
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    /** Shows [posts] in the related posts' list; suspends while they load. */
    suspend fun submitPostList(posts: PagingData<ItemId>) {
        (utubecontentView.adapter as? PostListComposeAdapter)?.submitData(posts)
    }

    fun setLoading(show: Boolean) {
        busy = show
    }

    fun showLoading() = setLoading(true)

    fun hideLoading() = setLoading(false)

    fun showTimeout(show: Boolean) {
        timedOut = show
        if (show) busy = false
    }

    @Composable
    private fun DetailContent() {
        Box(Modifier.fillMaxSize()) {
            when {
                timedOut -> Column(
                    Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("The page could not be loaded")
                    Button(onClick = {
                        timedOut = false
                        busy = true
                        listener?.loadContent()
                    }, modifier = Modifier.padding(top = 16.dp)) { Text("Retry") }
                }
                busy && items.isEmpty() -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                else -> LazyColumn(Modifier.fillMaxSize()) {
                    val shown = items.filter { it.visible }
                    itemsIndexed(shown) { index, item ->
                        if (index == shown.size - 1) LaunchedEffect(shown.size) { listener?.onScrollEnd() }
                        Block(item)
                    }
                    if (showRelated) item {
                        AndroidView(factory = {
                            (utubecontentView.parent as? ViewGroup)?.removeView(utubecontentView)
                            utubecontentView
                        }, modifier = Modifier.fillMaxWidth())
                    }
                }
            }
        }
    }

    @Composable
    private fun Block(item: PageItem) {
        val padding = Modifier
            .fillMaxWidth()
            .padding(contentPaddingStart, contentPaddingTop, contentPaddingEnd, contentPaddingBottom)
        val tap = Modifier.clickable {
            val link = item.link
            if (!link.isNullOrEmpty()) listener?.openWebPage(link) else listener?.onItemClick(item)
        }
        when (item.type) {
            PageItem.ItemType.TITLE, PageItem.ItemType.POST_HEADING -> PageDetailTitleContent(
                this, SolidColor(backColor), item, item.heading ?: item.text,
                Ref.LongRef().apply { element = Color.Black.value.toLong() })()
            PageItem.ItemType.HEADING ->
                PageDetailTitle(this, html(item.heading ?: item.text), Alignment.Start, 5)()
            PageItem.ItemType.IMAGE -> PageDetailImage(16f / 9f, RoundedCornerShape(8.dp), this, item.imageUrl.orEmpty(), false)()
            PageItem.ItemType.FEATURE_IMAGE -> PageDetailImageBox(16f / 9f, RoundedCornerShape(8.dp), this, item.imageUrl.orEmpty(), false)()
            PageItem.ItemType.TAG_LIST -> PageDetailContent(this, item.tags)()
            PageItem.ItemType.WEBVIEW -> AndroidView(
                factory = { ctx ->
                    WebView(ctx).apply {
                        settings.javaScriptEnabled = true
                        webChromeClient = FullscreenChromeClient(this, this@AMSPageDetailView, Ref.ObjectRef<View?>())
                    }
                },
                update = { web ->
                    val html = item.heading ?: item.text
                    if (web.tag != html) {
                        web.tag = html
                        web.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
                    }
                },
                modifier = padding
            )
            PageItem.ItemType.SEPARATOR -> HorizontalDivider(padding)
            PageItem.ItemType.SPACER -> Box(padding)
            PageItem.ItemType.BUTTON -> Button(onClick = { listener?.openWebPage(item.link) }, modifier = padding) {
                Text(item.text)
            }
            else -> Text(html(item.heading ?: item.text), tap.then(padding))
        }
    }

    private fun html(text: String): String =
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
}
