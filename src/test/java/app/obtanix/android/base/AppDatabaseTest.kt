package app.obtanix.android.base

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import app.entity.AllBlogCategoryEntity
import app.entity.CategoryEntity
import app.entity.CustomPostDetailsEntity
import app.entity.CustomPostEntity
import app.entity.PageDetailsEntity
import app.entity.PagesEntity
import app.entity.PostDetailsEntity
import app.entity.PostListEntity
import app.entity.PrimaryMenuEntity
import app.entity.SecondaryMenuEntity
import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.blogCategories.BlogCategoriesItem
import app.obtanix.android.network.models.commonModel.Excerpt
import app.obtanix.android.network.models.commonModel.Title
import app.obtanix.android.network.models.productCategory.Children
import app.obtanix.android.network.models.customMenu.CustomMenuItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The offline cache as the repositories use it: AppDatabase opened through its provider, written
 * and read through the DAOs it hands out, and a version-1 file migrated on open.
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    @After
    fun closeDatabase() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    private fun post(id: String, title: String, category: Int) = PostListEntity(
        id, 1, Content(false, "<p>$title</p>"), "2024-01-01", Excerpt(false, title), "", "standard", "https://x/$id",
        "2024-01-02", "slug-$id", "publish", false, title, "post", null, hashMapOf("categories" to listOf(category))
    )

    @Test
    fun postListKeepsContentCategoriesAndBookmarkFlag() = runBlocking(Dispatchers.IO) {
        val db = AppDatabase.provider.getInstance(context)
        val posts = db.getSettingsDao()
        posts.insertPosts(arrayListOf(post("1", "First", 5), post("2", "Second", 7)))
        posts.insertPosts(arrayListOf(post("2", "Second again", 7)))
        db.getBookmarkDao().updateBookmarkState(listOf(2L), 1)

        val page = posts.getPosts(10, 0).associateBy { it.postId }
        assertEquals(setOf("1", "2"), page.keys)
        assertEquals(0, page.getValue("1").isBookmarked)
        assertEquals(1, page.getValue("2").isBookmarked)
        assertEquals("<p>Second again</p>", page.getValue("2").content?.rendered)
        assertEquals(listOf(7), page.getValue("2").taxonomyMap["categories"])
        assertEquals(listOf("1"), posts.getPostsByTaxonomy(5, 10, 0).map { it.postId })
        assertEquals(listOf("2"), posts.getPostsByIds(arrayListOf(2L)).map { it.postId })
        assertEquals(1, posts.getPosts(1, 1).size)
        val search = SimpleSQLiteQuery("SELECT * FROM posts WHERE title LIKE '%' || ? || '%'", arrayOf("First"))
        assertEquals(listOf("First"), posts.queryRawPosts(search).map { it.title })

        db.getBookmarkDao().updateBookmarkState(listOf(2L), 0)
        assertEquals(0, posts.getPostsByIds(arrayListOf(2L)).single().isBookmarked)
    }

    @Test
    fun menusAndPostDetailsReadBackAsWritten() = runBlocking(Dispatchers.IO) {
        val db = AppDatabase.provider.getInstance(context)
        val child = CustomMenuItem(ID = 11, title = "Child", url = "https://x/c")
        db.getCategoryDao().insertPrimaryMenu(listOf(PrimaryMenuEntity("1", "Home", "custom", "page", "3", "page", "https://x", listOf(child))))
        db.getCategoryDao().insertPrimaryMenu(listOf(PrimaryMenuEntity("1", "Start", "custom", "page", "3", "page", "https://x", emptyList())))
        db.getCategoryDao().insertSecondaryMenu(listOf(SecondaryMenuEntity("9", "About", "post_type", "page", "4", "page", "https://x/a", listOf(child))))

        assertEquals(listOf("Start"), db.getCategoryDao().getPrimaryMenu().map { it.title })
        val secondary = db.getCategoryDao().getSecondaryMenu().single()
        assertEquals("About", secondary.title)
        assertEquals(listOf(child), secondary.children)

        val details = PostDetailsEntity("42", 3L, Content(false, "Body"), "d", null, "img", "standard", "l", "m", "s",
            "publish", true, "Title", "post", null)
        db.getUserDao().insertPostDetails(listOf(details))
        assertEquals(listOf(details), db.getUserDao().getPostDetailsById(42))
        assertEquals(listOf(details), db.getPostDao().getPostDetails(42))
        assertEquals(emptyList<PostDetailsEntity>(), db.getPostDao().getPostDetails(43))
    }

    @Test
    fun pagesCategoriesAndCustomPostsReadBackAsWritten() = runBlocking(Dispatchers.IO) {
        val db = AppDatabase.provider.getInstance(context)
        val bookmarks = db.getBookmarkDao()
        val page = PagesEntity("3", Title("About"), "publish", 0, "page", "about")
        bookmarks.insertPages(listOf(page, page.copy(page_id = "4")))
        assertEquals(listOf(page), bookmarks.getPages(1, 0))
        val details = PageDetailsEntity("3", Title("About"), "publish", 0, "page", "about", Content(false, "Hi"), "https://x/about")
        bookmarks.insertPageDetails(details)
        assertEquals(listOf(details), bookmarks.getPageById("3"))
        val category = CategoryEntity(8L, "Shoes", "0", listOf(Children(9L, "Boots")))
        bookmarks.insertProductCategories(listOf(category))
        assertEquals(listOf(category), bookmarks.getAllProductCategories())
        val blog = AllBlogCategoryEntity("5", "News", 0, "", "category", "news", listOf(BlogCategoriesItem(name = "Local", term_id = 6)))
        bookmarks.insertBlogCategories(listOf(blog))
        assertEquals(listOf(blog), bookmarks.getAllBlogCategories())

        val custom = CustomPostEntity("21", null, Content(false, "Body"), "d", null, "img", "standard", "l", "m", "s", "publish",
            false, "Event", "event", null, hashMapOf("genre" to listOf(4)), "events", "event", 0)
        db.getSettingsDao().insertCustomPosts(arrayListOf(custom, custom.copy(postId = "22", restBase = "talks")))
        assertEquals(listOf(custom), db.getSettingsDao().getCustomPostsByRestBase(10, 0, "events"))
        assertEquals(listOf(custom), db.getSettingsDao().getCustomPostsByRestBaseAndTaxonomy(4, 10, 0, "events"))
        assertEquals(listOf(custom), db.getPostDao().getCustomPosts(21))
        val customDetails = CustomPostDetailsEntity("21", 2L, null, "d", Excerpt(false, "e"), "img", "standard", "l", "m", "s",
            "publish", false, "Event", "event", null, "event")
        db.getPostDao().insertCustomPostDetails(listOf(customDetails))
        assertEquals(listOf(customDetails), db.getPostDao().getCustomPostDetails(21))
    }

    @Test
    fun versionOneFileGainsTheBookmarkColumnOnOpen() = runBlocking(Dispatchers.IO) {
        // A version-1 file: the current schema with posts lacking is_bookmarked, as migration 1->2 implies.
        AppDatabase.provider.getInstance(context).getSettingsDao().getPosts(1, 0)
        closeDatabase()
        SQLiteDatabase.openDatabase(context.getDatabasePath("local-database").path, null, SQLiteDatabase.OPEN_READWRITE).use { v1 ->
            v1.execSQL("DROP TABLE posts")
            v1.execSQL("CREATE TABLE posts (`post_id` TEXT NOT NULL, `author` INTEGER, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, `taxonomyMap` TEXT NOT NULL, PRIMARY KEY(`post_id`))")
            v1.execSQL("INSERT INTO posts VALUES ('7', 1, 'null', 'd', 'null', '', 'standard', 'l', 'm', 's', 'publish', 0, 'Old', 'post', 'null', '{}')")
            v1.version = 1
        }

        val migrated = AppDatabase.provider.getInstance(context).getSettingsDao().getPostsByIds(arrayListOf(7L)).single()
        assertEquals("Old", migrated.title)
        assertEquals(0, migrated.isBookmarked)
        assertNull(migrated.content)
    }
}
