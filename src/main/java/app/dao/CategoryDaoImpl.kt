/*
 * Implements the post-details queries. Inserts bind each entity through one shared statement.
 * Reads run a plain query and map every cursor row, and the converter turns the stored content,
 * excerpt, embedded and taxonomy columns back into objects.
 */
package app.dao

import androidx.room.RoomDatabase
import app.entity.CustomPostDetailsEntity
import app.entity.CustomPostEntity
import app.obtanix.android.utililty.CommonTypeConverter

/**
 * Room implementation of [CategoryDao]: custom post details replace the stored ones with the same
 * id; the rows read back through [CommonTypeConverter].
 */
class CategoryDaoImpl(private val db: RoomDatabase) : CategoryDao {
    private val converter = CommonTypeConverter()

    /**
     * Sixteen values in column order, one per placeholder: the fifteen fields shared with the
     * other post tables, then post_type. Reordering the list puts values in the wrong columns.
     */
    private val adapter = db.insertAdapter<CustomPostDetailsEntity>(
        "INSERT OR REPLACE INTO `custom_post_details` ($POST_DETAIL_COLUMNS,`post_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    ) { s, e ->
        s.bindPostDetail(listOf(e.postId, e.author, converter.fromContent(e.content), e.date, converter.fromExcerpt(e.excerpt),
            e.featuredImage, e.format, e.link, e.modified, e.slug, e.status, e.sticky, e.title, e.type,
            converter.fromEmbedded(e.embedded), e.post_type))
    }

    /**
     * The whole list goes in within one transaction, so an insert that fails leaves none of it
     * stored.
     */
    override suspend fun insertCustomPostDetails(details: List<CustomPostDetailsEntity>) = db.write { adapter.insert(details) }

    override suspend fun getCustomPostDetails(pageId: Int) = db.read {
        db.queryRows("SELECT * FROM custom_post_details WHERE post_id = ?", pageId) { c ->
            converter.readPostDetails(c).run {
                // The shared columns come from readPostDetails; only post_type is read here.
                CustomPostDetailsEntity(postId, author, content, date, excerpt, featuredImage, format, link, modified, slug,
                    status, sticky, title, type, embedded, c.text("post_type"))
            }
        }
    }

    override suspend fun getPostDetails(pageId: Int) = db.read {
        db.queryRows("SELECT * FROM post_details WHERE post_id = ?", pageId) { converter.readPostDetails(it) }
    }

    override suspend fun getCustomPosts(pageId: Int) = db.read {
        db.queryRows("SELECT * FROM custom_post WHERE post_id = ?", pageId) { c ->
            converter.readPostDetails(c).run {
                // A NULL author stays null, and any other author text is parsed to a Long.
                // is_bookmarked is narrowed from Long to Int.
                CustomPostEntity(postId, c.textOrNull("author")?.toLong(), content, date, excerpt, featuredImage, format, link,
                    modified, slug, status, sticky, title, type, embedded, converter.toTaxonomyMap(c.text("taxonomyMap")),
                    c.text("rest_base"), c.text("post_type"), c.long("is_bookmarked").toInt())
            }
        }
    }
}
