/*
 * Each test starts HomeActivity through the base class's startStandInHome. It opens a screen
 * either through createFragment with a CustomProMenus item or by building the fragment with
 * arguments. It then idles the main looper so the transaction runs, and reads home.topScreen().
 * Results arrive asynchronously, so assertions go through waitFor and titles(), which wait for an
 * adapter or view model value. Navigation is chained: a category pushes a post list, a search
 * pushes a results list, and a taxonomy term pushes a custom post list whose row pushes a detail.
 */
package app.product

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.luminance
import app.cart.related.PostListComposeAdapter
import app.network.Resource
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.CustomProMenus
import app.obtanix.android.ui.activities.HomeActivity
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The blog's category and custom post type lists as HomeActivity opens them, against the stand-in
 * store: a blog category (from the "blog_categories" item's list, or the dashboard's Topics section)
 * shows its posts, a post search from the posts list shows the matching posts, a custom post
 * type lists its items, a custom taxonomy ("taxonomy" item) its terms and a term its posts, whose
 * detail comes from the custom-posts API; the dashboard's sticky section shows the sticky posts.
 */
@RunWith(RobolectricTestRunner::class)
class ContentScreensTest : StandInServerTest() {
    private lateinit var home: HomeActivity

    @Before
    fun startHome() {
        // server and app are inherited from StandInServerTest.
        home = startStandInHome(server, app)
    }

    /** The titles of the rows [adapter] holds, once it holds [count]. */
    private fun titles(adapter: () -> PostListComposeAdapter?, count: Int): Set<String> {
        // Waits until the adapter exists and holds exactly count rows, so a half-loaded list is
        // never read; a count never reached makes waitFor fail after its timeout.
        waitFor { adapter()?.takeIf { it.itemCount == count } }
        // adapter() is read again after the wait, and the titles go into a Set so the comparison
        // ignores row order.
        return adapter()!!.snapshot().items.map { it.title }.toSet()
    }

    @Test
    fun blogCategoryShowsItsPosts() {
        // The non-null assertion fails the test if createFragment builds no screen for this item
        // type; showFragment then pushes the screen it returns.
        home.showFragment(home.createFragment(CustomProMenus(item_type = "blog_categories"), false)!!, true)
        // Runs the pending fragment transaction so topScreen() returns the new screen.
        shadowOf(Looper.getMainLooper()).idle()
        val categories = home.topScreen() as PageListFragment2
        // The categories are only read once the result is a Success, since an earlier list could
        // still be empty.
        waitFor { categories.viewModel.blogCategoriesResult.value as? Resource.Success }
        val guides = waitFor { categories.binding.pageListView.getList().firstOrNull { it.name == "Guides" } }

        // Calling the long-click handler directly on the Guides row pushes its posts list, which
        // the next lines read as the top screen.
        categories.onItemLongClick(guides)
        shadowOf(Looper.getMainLooper()).idle()
        val posts = home.topScreen() as PostComposeListFragment
        val rows = titles({ posts.binding.postListView.recyclerView.adapter as? PostListComposeAdapter }, 2)
        assertEquals(setOf("How to wash a cotton tee", "Choosing sunglasses"), rows)
        // The light theme's card title reads on the card.
        val adapter = posts.binding.postListView.recyclerView.adapter as PostListComposeAdapter
        // luminance() runs from 0 (black) to 1 (white), so a gap above 0.5 means a light card with
        // a much darker title; for example, 1.0 against 0.2 gives 0.8.
        assertTrue(adapter.cardBackgroundColor.luminance() - adapter.titleStyle.color.luminance() > 0.5f)
    }

    @Test
    fun aTappedPageOpensItsDetail() {
        home.showFragment(home.createFragment(CustomProMenus(item_type = "pages"), false)!!, true)
        shadowOf(Looper.getMainLooper()).idle()
        val list = (home.topScreen() as PageListFragment).binding.pageListView
        // composeTexts and composeTaps come from the base class; the first text is kept so the
        // detail's pageTitle can be compared with the row tapped.
        val first = waitFor { composeTexts(list).firstOrNull() }
        // first()() takes the first row's tap action and invokes it.
        composeTaps(list).first()()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(first, (home.topScreen() as PostDetailFragment).requireArguments().getString("pageTitle"))
    }

    @Test
    fun dashboardBlogCategoryShowsItsPosts() {
        val news = waitFor { findText(home.window.decorView, "News") }
        // Climbs from the label through its parents to the first view with a click listener, and
        // clicks that one.
        generateSequence(news) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val posts = home.topScreen() as PostComposeListFragment
        val rows = titles({ posts.binding.postListView.recyclerView.adapter as? PostListComposeAdapter }, 1)
        assertEquals(setOf("Winter collection is here"), rows)
    }

    @Test
    fun postSearchShowsTheMatchingPostsAndAnEmptyQuerySearchesNothing() {
        home.showFragment(home.createFragment(CustomProMenus(item_type = "posts"), false)!!, true)
        shadowOf(Looper.getMainLooper()).idle()
        val posts = home.topScreen() as PostComposeListFragment
        posts.onRightButtonClick(AMSTitleBar.RightButton.SEARCH)
        val search = waitFor { home.topScreen() as? SearchFragment }
        // An empty query must leave the search screen on top, with no results list pushed.
        search.onSearchTextChanged("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(search, home.topScreen())

        search.onSearchTextChanged("sunglasses")
        // The identity check keeps waiting until a PostComposeListFragment other than the original
        // list, the results, is on top.
        val results = waitFor { (home.topScreen() as? PostComposeListFragment)?.takeIf { it !== posts } }
        val rows = titles({ results.binding.postListView.recyclerView.adapter as? PostListComposeAdapter }, 1)
        assertEquals(setOf("Choosing sunglasses"), rows)
    }

    @Test
    fun customPostTypeListsItsItems() {
        // The custom-posts endpoint comes from the saved default data; the post type is then
        // appended as the last path segment.
        val url = ApiData.loadDefaultData(app).api_version_info?.api_ams_wc_get_custom_posts?.apiUrl
        home.showFragment(CustomPostComposeListFragment().apply {
            arguments = Bundle().apply {
                putString("url", "$url/book")
                putString("post_type", "book")
                putString("postTitle", "Books")
            }
        }, true)
        shadowOf(Looper.getMainLooper()).idle()
        val books = home.topScreen() as CustomPostComposeListFragment
        val rows = titles({ books.binding.postListView.recyclerView.adapter as? PostListComposeAdapter }, 3)
        assertEquals(setOf("The Quiet Harbour", "Night Train", "Stars Explained"), rows)
    }

    /** The posts of the genre [name], tapped in the book genres' list ("taxonomy" item of the genre taxonomy). */
    private fun openGenre(name: String): CustomPostComposeListFragment {
        // rest_base names the taxonomy and post_type the type its terms belong to; the same item
        // opens the genre list for both tests that use it.
        val item = CustomProMenus(item_type = "taxonomy", rest_base = "genre", post_type = "book", item_name = "Genres")
        home.showFragment(home.createFragment(item, false)!!, true)
        shadowOf(Looper.getMainLooper()).idle()
        val genres = home.topScreen() as PageListFragment3
        // Waits until the term named name has loaded, then clicks it to push that term's posts
        // list.
        genres.onItemClick(waitFor { genres.binding.pageListView.getList().firstOrNull { it.title == name } })
        shadowOf(Looper.getMainLooper()).idle()
        return home.topScreen() as CustomPostComposeListFragment
    }

    @Test
    fun customTaxonomyListsItsTermsAndATermItsPosts() {
        val books = openGenre("Science")
        assertEquals(setOf("Stars Explained"), titles({ books.binding.postListView.recyclerView.adapter as? PostListComposeAdapter }, 1))
    }

    @Test
    fun aCustomPostShowsItsContentFromTheCustomPostsApi() {
        val books = openGenre("Science")
        // addItem with the list's first row is the path that pushes the detail screen for that
        // post.
        books.addItem(waitFor { (books.binding.postListView.recyclerView.adapter as? PostListComposeAdapter)?.snapshot()?.items?.firstOrNull() })
        shadowOf(Looper.getMainLooper()).idle()
        val detail = home.topScreen() as PostDetailFragment
        // Waiting for a Success with data skips the loading state and would time out on an
        // ApiError.
        val post = waitFor { (detail.getViewModel().customPostResponse.value as? Resource.Success)?.data }
        assertEquals("Stars Explained", post.title?.rendered)
        assertTrue(post.content?.rendered!!.contains("Astronomy for beginners."))
    }

    @Test
    fun dashboardStickySectionShowsTheStickyPostsAndItsViewAllListsThem() {
        // The header's parent holds the dashboard sections in order, so the section body is the
        // sibling right after the header.
        val header = waitFor { findText(home.window.decorView, "Pinned posts") }.parent as ViewGroup
        val sections = header.parent as ViewGroup
        val texts = waitFor { visibleTexts(sections.getChildAt(sections.indexOfChild(header) + 1)).takeIf { it.isNotEmpty() } }
        // The message carries the visible texts so a failure shows them; the sticky post must
        // appear and the non-sticky one must not.
        assertTrue(texts.toString(), "Winter collection is here" in texts && "New album on vinyl" !in texts)

        // The View all link is looked up inside this header only, so another section's link is not
        // clicked.
        findText(header, app.getString(R.string.view_all))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sticky = home.topScreen() as StickyPostFragment
        assertEquals(setOf("Winter collection is here"), titles({ sticky.binding.postListView.recyclerView.adapter as? PostListComposeAdapter }, 1))
    }
}
