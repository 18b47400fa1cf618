/*
 * Implements the page, category and taxonomy queries. Each insert adapter owns one INSERT OR
 * REPLACE statement and binds an entity's fields by placeholder position. Each read runs its query
 * through queryRows and rebuilds the entities column by column. The converter turns titles,
 * content and child lists to and from stored text. Writes run inside one transaction through
 * write, and reads run on Room's query executor through read.
 */
package app.dao

import androidx.room.RoomDatabase
import app.entity.AllBlogCategoryEntity
import app.entity.BlogCategoryEntity
import app.entity.CategoryEntity
import app.entity.MainTaxonomyEntity
import app.entity.PageDetailsEntity
import app.entity.PagesEntity
import app.obtanix.android.utililty.CommonTypeConverter

/**
 * Room implementation of [BookmarkDao]: inserts replace the row with the same key; reads map the
 * rows back through [CommonTypeConverter].
 */
class PageDaoImpl(private val db: RoomDatabase) : BookmarkDao {
    private val converter = CommonTypeConverter()

    /**
     * Indexes 1 to 6 follow the column list. parent_id, an Int, is widened and bound as an
     * integer, while the other values are bound as text.
     */
    private val pagesAdapter = db.insertAdapter<PagesEntity>(
        "INSERT OR REPLACE INTO `pages` (`page_id`,`title`,`status`,`parent_id`,`type`,`slug`) VALUES (?,?,?,?,?,?)"
    ) { s, e ->
        s.bindString(1, e.page_id); s.bindString(2, converter.fromTitle(e.title)); s.bindString(3, e.status)
        s.bindLong(4, e.parent_id.toLong()); s.bindString(5, e.type); s.bindString(6, e.slug)
    }

    /**
     * The first six bindings match those of pages, then the serialized content and the link go to
     * 7 and 8.
     */
    private val pageDetailsAdapter = db.insertAdapter<PageDetailsEntity>(
        "INSERT OR REPLACE INTO `page_details` (`page_id`,`title`,`status`,`parent_id`,`type`,`slug`,`content`,`link`) VALUES (?,?,?,?,?,?,?,?)"
    ) { s, e ->
        s.bindString(1, e.page_id); s.bindString(2, converter.fromTitle(e.title)); s.bindString(3, e.status)
        s.bindLong(4, e.parent_id.toLong()); s.bindString(5, e.type); s.bindString(6, e.slug)
        s.bindString(7, converter.fromContent(e.content)); s.bindString(8, e.link)
    }

    /**
     * Here term_id is bound as an integer and parent as text, the reverse of the two blog category
     * tables below.
     */
    private val categoriesAdapter = db.insertAdapter<CategoryEntity>(
        "INSERT OR REPLACE INTO `categories` (`term_id`,`name`,`parent`,`children`) VALUES (?,?,?,?)"
    ) { s, e ->
        s.bindLong(1, e.term_id); s.bindString(2, e.name); s.bindString(3, e.parent)
        s.bindString(4, converter.fromChildren(e.children))
    }

    /**
     * Blog categories keep term_id as text and parent as an integer; children are stored as the
     * converter's text.
     */
    private val allBlogCategoriesAdapter = db.insertAdapter<AllBlogCategoryEntity>(
        "INSERT OR REPLACE INTO `all_blog_categories` (`term_id`,`name`,`parent`,`link`,`taxonomy`,`slug`,`children`) VALUES (?,?,?,?,?,?,?)"
    ) { s, e ->
        s.bindString(1, e.term_id); s.bindString(2, e.name); s.bindLong(3, e.parent.toLong()); s.bindString(4, e.link)
        s.bindString(5, e.taxonomy); s.bindString(6, e.slug); s.bindString(7, converter.fromBlogCategories(e.children))
    }

    private val blogCategoriesAdapter = db.insertAdapter<BlogCategoryEntity>(
        "INSERT OR REPLACE INTO `blog_categories` (`term_id`,`name`,`parent`,`link`,`taxonomy`,`slug`) VALUES (?,?,?,?,?,?)"
    ) { s, e ->
        s.bindString(1, e.term_id); s.bindString(2, e.name); s.bindLong(3, e.parent.toLong()); s.bindString(4, e.link)
        s.bindString(5, e.taxonomy); s.bindString(6, e.slug)
    }

    /**
     * Every taxonomy column, id included, is bound as text.
     */
    private val taxonomyAdapter = db.insertAdapter<MainTaxonomyEntity>(
        "INSERT OR REPLACE INTO `main_taxonomy` (`id`,`slug`,`name`,`taxonomy`,`link`,`rest_base`) VALUES (?,?,?,?,?,?)"
    ) { s, e ->
        s.bindString(1, e.id); s.bindString(2, e.slug); s.bindString(3, e.name); s.bindString(4, e.taxonomy)
        s.bindString(5, e.link); s.bindString(6, e.rest_base)
    }

    /**
     * Builds one placeholder per id, then binds state first and the ids after it. For postIds [5,
     * 9] the SQL ends IN (?,?), with state at index 1, 5 at index 2 and 9 at index 3. Ids that
     * match no row change nothing.
     */
    override suspend fun updateBookmarkState(postIds: List<Long>, state: Int) = db.write {
        val placeholders = postIds.joinToString(",") { "?" }
        // use closes the compiled statement even if the update throws.
        db.compileStatement("UPDATE posts SET is_bookmarked = ? WHERE post_id IN ($placeholders)").use { statement ->
            statement.bindLong(1, state.toLong())
            postIds.forEachIndexed { i, id -> statement.bindLong(i + 2, id) }
            statement.executeUpdateDelete()
        }
    }

    override suspend fun insertPages(pages: List<PagesEntity>) = db.write { pagesAdapter.insert(pages) }

    override suspend fun getPages(limit: Int, offset: Int) = db.read {
        // Arguments bind in order to the two placeholders: limit 10 with offset 30 skips 30 rows
        // and returns up to 10. The !! makes the whole read fail with NullPointerException on any
        // row whose title the converter turns into null.
        db.queryRows("SELECT * FROM pages LIMIT ? OFFSET ?", limit, offset) { c ->
            PagesEntity(c.text("page_id"), converter.toTitle(c.text("title"))!!, c.text("status"),
                c.long("parent_id").toInt(), c.text("type"), c.text("slug"))
        }
    }

    override suspend fun insertPageDetails(pageDetails: PageDetailsEntity) =
        db.write { pageDetailsAdapter.insert(pageDetails) }

    /**
     * page_id is text, so the id is bound as a String. With no cached row the list is empty, and a
     * null title or content from the converter throws.
     */
    override suspend fun getPageById(pageId: String) = db.read {
        db.queryRows("SELECT * FROM page_details WHERE page_id = ?", pageId) { c ->
            PageDetailsEntity(c.text("page_id"), converter.toTitle(c.text("title"))!!, c.text("status"),
                c.long("parent_id").toInt(), c.text("type"), c.text("slug"),
                converter.toContent(c.text("content"))!!, c.text("link"))
        }
    }

    override suspend fun insertProductCategories(categories: List<CategoryEntity>) =
        db.write { categoriesAdapter.insert(categories) }

    /**
     * Reads every stored category into one list, with no paging.
     */
    override suspend fun getAllProductCategories() = db.read {
        db.queryRows("SELECT * FROM categories") { c ->
            CategoryEntity(c.long("term_id"), c.text("name"), c.text("parent"), converter.toChildren(c.text("children")))
        }
    }

    override suspend fun insertBlogCategories(categories: List<AllBlogCategoryEntity>) =
        db.write { allBlogCategoriesAdapter.insert(categories) }

    override suspend fun getAllBlogCategories() = db.read {
        db.queryRows("SELECT * FROM all_blog_categories") { c ->
            AllBlogCategoryEntity(c.text("term_id"), c.text("name"), c.long("parent").toInt(), c.text("link"),
                c.text("taxonomy"), c.text("slug"), converter.toBlogCategories(c.text("children")))
        }
    }

    override suspend fun saveBlogCategories(categories: List<BlogCategoryEntity>) =
        db.write { blogCategoriesAdapter.insert(categories) }

    override suspend fun getBlogCategories() = db.read {
        db.queryRows("SELECT * FROM blog_categories") { c ->
            BlogCategoryEntity(c.text("term_id"), c.text("name"), c.long("parent").toInt(), c.text("link"),
                c.text("taxonomy"), c.text("slug"))
        }
    }

    override suspend fun savePages(taxonomies: List<MainTaxonomyEntity>) = db.write { taxonomyAdapter.insert(taxonomies) }

    /**
     * Filters by rest_base before paging, so the offset counts only the rows of that one taxonomy.
     */
    override suspend fun getPages(restBase: String, perPage: Int, offset: Int) = db.read {
        db.queryRows("SELECT * FROM main_taxonomy WHERE rest_base = ? LIMIT ? OFFSET ?", restBase, perPage, offset) { c ->
            MainTaxonomyEntity(c.text("id"), c.text("slug"), c.text("name"), c.text("taxonomy"), c.text("link"), c.text("rest_base"))
        }
    }
}
