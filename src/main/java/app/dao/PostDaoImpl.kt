package app.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.PostDetailsEntity
import app.obtanix.android.utililty.CommonTypeConverter

/** The 15 columns that post_details and custom_post_details share, in this order. */
internal const val POST_DETAIL_COLUMNS =
    "`post_id`,`author`,`content`,`date`,`excerpt`,`featured_image`,`format`,`link`,`modified`,`slug`,`status`,`sticky`,`title`,`type`,`embedded`"

/** Binds the 15 shared post-detail values in [POST_DETAIL_COLUMNS] order; author and sticky as numbers. */
internal fun SupportSQLiteStatement.bindPostDetail(values: List<Any>) = values.forEachIndexed { i, v ->
    when (v) {
        is Long -> bindLong(i + 1, v)
        is Boolean -> bindLong(i + 1, if (v) 1 else 0)
        else -> bindString(i + 1, v.toString())
    }
}

/** Reads a post_details row. */
internal fun CommonTypeConverter.readPostDetails(c: Cursor) = PostDetailsEntity(c.text("post_id"), c.long("author"),
    toContent(c.textOrNull("content")), c.text("date"), toExcerpt(c.textOrNull("excerpt")),
    c.text("featured_image"), c.text("format"), c.text("link"), c.text("modified"), c.text("slug"), c.text("status"),
    c.long("sticky") != 0L, c.text("title"), c.text("type"), toEmbedded(c.textOrNull("embedded")))

/**
 * Room implementation of [PostDao]: a post's details replace the stored ones with the same id.
 */
class PostDaoImpl(private val db: RoomDatabase) : PostDao {
    private val converter = CommonTypeConverter()

    private val adapter = db.insertAdapter<PostDetailsEntity>(
        "INSERT OR REPLACE INTO `post_details` ($POST_DETAIL_COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    ) { s, e ->
        s.bindPostDetail(listOf(e.postId, e.author, converter.fromContent(e.content), e.date, converter.fromExcerpt(e.excerpt),
            e.featuredImage, e.format, e.link, e.modified, e.slug, e.status, e.sticky, e.title, e.type,
            converter.fromEmbedded(e.embedded)))
    }

    override suspend fun insertPostDetails(postDetails: List<PostDetailsEntity>) = db.write { adapter.insert(postDetails) }

    override suspend fun getPostDetailsById(id: Int) = db.read {
        db.queryRows("SELECT * FROM post_details WHERE post_id = ?", id) { converter.readPostDetails(it) }
    }
}
