/*
 * Stores and loads post rows in two Room tables, posts and custom_post, converting each row to and
 * from PostListEntity or CustomPostEntity. The constructor builds one upsert adapter per table,
 * each pairing an insert statement with an update statement. insertPosts and insertCustomPosts
 * push a whole list through an adapter inside a single transaction. The page readers bind filters,
 * LIMIT and OFFSET, walk a cursor and rebuild entities, using the shared CommonTypeConverter to
 * turn stored text back into Content, Excerpt, Embedded and the taxonomy map. Apart from
 * getPostsByIds, which hands its statement to a coroutine callable, each method opens a Sentry
 * child span under the current span when one exists and finishes it as OK or INTERNAL_ERROR.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.obtanix.android.network.models.commonModel.Content;
import app.obtanix.android.network.models.commonModel.Excerpt;
import app.obtanix.android.network.models.postDetailResponse.Embedded;
import app.obtanix.android.utililty.CommonTypeConverter;

import app.entity.CustomPostEntity;
import app.entity.PostListEntity;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

/**
 * Database access for the {@code posts} and {@code custom_post} tables.
 * Every operation is wrapped in a Sentry child span.
 */
@SuppressWarnings("unchecked")
public final class PostListDaoImpl implements PostListDao {
    /**
     * The Room database that every adapter and query in this class runs against. The constructor
     * stores it and hands it to the four statement adapters, so they share its connections and
     * transaction state with the read methods.
     */
    public final RoomDatabase __db;

    /**
     * One converter instance serves all four binders and every reader. It turns Content, Excerpt,
     * Embedded and the taxonomy map into text on write and back into objects on read, so the same
     * instance handles both directions of each column.
     */
    public final CommonTypeConverter __commonTypeConverter = new CommonTypeConverter();

    /**
     * Upsert adapter for the posts table, built once in the constructor and used by insertPosts.
     * Room's upsertion adapter tries the insert for each entity and runs the update instead when
     * that insert fails on a unique-key conflict.
     */
    public final EntityUpsertionAdapter __insertionAdapterOfPostListEntity;

    /**
     * The same insert-then-update pairing for custom_post, used by insertCustomPosts. Its
     * statements also carry rest_base and post_type, two columns the posts table lacks.
     */
    public final EntityUpsertionAdapter __insertionAdapterOfCustomPostEntity;

    /**
     * Builds both upsert adapters up front, each holding an anonymous insert binder and an
     * anonymous update binder. The SQL text and the bind indexes inside them have to stay in step
     * with each other and with the entity fields.
     */
    public PostListDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Insert statement first, update statement (keyed on post_id) second.
        this.__insertionAdapterOfPostListEntity = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
            // Room prepares this insert text and then calls bind below to fill its placeholders.
            // The column list fixes the numbers bind uses, from post_id at 1 through is_bookmarked
            // at 17.
            @Override
            public final String createQuery() {
                // Seventeen placeholders, one per column. Adding a column means adding a
                // placeholder here, a bind call below, a SET entry in the update statement, and a
                // read step in each reader.
                return "INSERT INTO `posts` (`post_id`,`author`,`content`,`date`,`excerpt`,`featured_image`,`format`,`link`,`modified`,`slug`,`status`,`sticky`,`title`,`type`,`embedded`,`taxonomyMap`,`is_bookmarked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the 17 placeholders from one PostListEntity, binding NULL for each nullable
            // field that is null and the value otherwise.
            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object object) {
                // The adapter passes entities as Object, so this cast ties the binder to
                // PostListEntity; handing it any other type fails with ClassCastException.
                final PostListEntity entity = (PostListEntity) object;
                // post_id is the key the update half matches on. A row stored with NULL here
                // cannot be reached by WHERE post_id = ?, because NULL never equals NULL in SQL.
                if (entity.postId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.postId);
                }
                // author is unboxed into bindLong, so the stored value is a 64-bit integer even
                // though the posts readers bring it back with getInt.
                if (entity.author == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.author);
                }
                // content, excerpt and embedded have no null branch: the converter's string goes
                // straight to bindString, so these three converters are expected to return a
                // string for every entity they are given.
                final String _tmp = __commonTypeConverter.fromContent(entity.content);
                statement.bindString(3, _tmp);
                if (entity.date == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.date);
                }
                final String _tmp_1 = __commonTypeConverter.fromExcerpt(entity.excerpt);
                statement.bindString(5, _tmp_1);
                if (entity.featuredImage == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.featuredImage);
                }
                if (entity.format == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.format);
                }
                if (entity.link == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.link);
                }
                if (entity.modified == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.modified);
                }
                if (entity.slug == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.slug);
                }
                if (entity.status == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.status);
                }
                // sticky is a primitive boolean stored as 1 or 0; the readers turn it back into a
                // boolean with a != 0 test.
                final int _tmp_2 = entity.sticky ? 1 : 0;
                statement.bindLong(12, _tmp_2);
                if (entity.title == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.title);
                }
                if (entity.type == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.type);
                }
                final String _tmp_3 = __commonTypeConverter.fromEmbedded(entity.embedded);
                statement.bindString(15, _tmp_3);
                // The taxonomy map is the one converted field checked for null. A null result is
                // stored as NULL, and such a row is then left out by the LIKE filters in
                // getPostsByTaxonomy and getCustomPostsByRestBaseAndTaxonomy.
                final String _tmp_4 = __commonTypeConverter.fromTaxonomyMap(entity.taxonomyMap);
                if (_tmp_4 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_4);
                }
                // isBookmarked is nullable on this entity and bound as NULL when absent, unlike
                // the custom_post binder, which writes its bookmark value with no null check.
                if (entity.isBookmarked == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, entity.isBookmarked);
                }
            }
        }, new EntityDeletionOrUpdateAdapter(__db) {
            // The update half of the posts upsert, run for an entity whose insert hit a unique-key
            // conflict.
            @Override
            public final String createQuery() {
                // SET rewrites every column, post_id included, and WHERE selects the row by that
                // same post_id. The key therefore stays as it was, while each other column takes
                // the entity's value, with null fields becoming NULL.
                return "UPDATE `posts` SET `post_id` = ?,`author` = ?,`content` = ?,`date` = ?,`excerpt` = ?,`featured_image` = ?,`format` = ?,`link` = ?,`modified` = ?,`slug` = ?,`status` = ?,`sticky` = ?,`title` = ?,`type` = ?,`embedded` = ?,`taxonomyMap` = ?,`is_bookmarked` = ? WHERE `post_id` = ?";
            }

            // Placeholders 1 to 17 are bound exactly as in the insert binder and 18 is the extra
            // WHERE key, so any change to one binder has to be made in the other too.
            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object object) {
                final PostListEntity entity = (PostListEntity) object;
                if (entity.postId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.postId);
                }
                if (entity.author == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.author);
                }
                final String _tmp = __commonTypeConverter.fromContent(entity.content);
                statement.bindString(3, _tmp);
                if (entity.date == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.date);
                }
                final String _tmp_1 = __commonTypeConverter.fromExcerpt(entity.excerpt);
                statement.bindString(5, _tmp_1);
                if (entity.featuredImage == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.featuredImage);
                }
                if (entity.format == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.format);
                }
                if (entity.link == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.link);
                }
                if (entity.modified == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.modified);
                }
                if (entity.slug == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.slug);
                }
                if (entity.status == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.status);
                }
                final int _tmp_2 = entity.sticky ? 1 : 0;
                statement.bindLong(12, _tmp_2);
                if (entity.title == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.title);
                }
                if (entity.type == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.type);
                }
                final String _tmp_3 = __commonTypeConverter.fromEmbedded(entity.embedded);
                statement.bindString(15, _tmp_3);
                final String _tmp_4 = __commonTypeConverter.fromTaxonomyMap(entity.taxonomyMap);
                if (_tmp_4 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_4);
                }
                if (entity.isBookmarked == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, entity.isBookmarked);
                }
                // Index 18 feeds WHERE post_id = ? and repeats the value bound at index 1.
                if (entity.postId == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.postId);
                }
            }
        });
        // The custom_post adapter has the same shape as the posts one with two more columns,
        // giving 19 placeholders for the insert and 20 for the update.
        this.__insertionAdapterOfCustomPostEntity = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                // Columns 17 and 18 are rest_base and post_type, which moves is_bookmarked to 19.
                // The bind indexes below follow this list, not the posts numbering.
                return "INSERT INTO `custom_post` (`post_id`,`author`,`content`,`date`,`excerpt`,`featured_image`,`format`,`link`,`modified`,`slug`,`status`,`sticky`,`title`,`type`,`embedded`,`taxonomyMap`,`rest_base`,`post_type`,`is_bookmarked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object object) {
                // Casts to CustomPostEntity; passing a PostListEntity to this adapter fails here.
                final CustomPostEntity entity = (CustomPostEntity) object;
                if (entity.postId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.postId);
                }
                if (entity.author == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.author);
                }
                final String _tmp = __commonTypeConverter.fromContent(entity.content);
                statement.bindString(3, _tmp);
                if (entity.date == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.date);
                }
                final String _tmp_1 = __commonTypeConverter.fromExcerpt(entity.excerpt);
                statement.bindString(5, _tmp_1);
                if (entity.featuredImage == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.featuredImage);
                }
                if (entity.format == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.format);
                }
                if (entity.link == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.link);
                }
                if (entity.modified == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.modified);
                }
                if (entity.slug == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.slug);
                }
                if (entity.status == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.status);
                }
                final int _tmp_2 = entity.sticky ? 1 : 0;
                statement.bindLong(12, _tmp_2);
                if (entity.title == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.title);
                }
                if (entity.type == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.type);
                }
                final String _tmp_3 = __commonTypeConverter.fromEmbedded(entity.embedded);
                statement.bindString(15, _tmp_3);
                final String _tmp_4 = __commonTypeConverter.fromTaxonomyMap(entity.taxonomyMap);
                if (_tmp_4 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_4);
                }
                // rest_base is the value getCustomPostsByRestBase and
                // getCustomPostsByRestBaseAndTaxonomy filter on with equality, so a row stored
                // with NULL here is returned by neither.
                if (entity.restBase == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.restBase);
                }
                // post_type is written here and only read back into the entity; no query in this
                // class filters on it.
                if (entity.postType == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.postType);
                }
                // is_bookmarked is bound with no null branch; the readers rebuild it as a
                // primitive int, so whatever number is stored here comes back unchanged.
                statement.bindLong(19, entity.isBookmarked);
            }
        }, new EntityDeletionOrUpdateAdapter(__db) {
            // The update half of the custom_post upsert, used when the insert above hits a
            // unique-key conflict.
            @Override
            public final String createQuery() {
                // SET covers all 19 columns and WHERE takes post_id once more, for 20 placeholders
                // in total.
                return "UPDATE `custom_post` SET `post_id` = ?,`author` = ?,`content` = ?,`date` = ?,`excerpt` = ?,`featured_image` = ?,`format` = ?,`link` = ?,`modified` = ?,`slug` = ?,`status` = ?,`sticky` = ?,`title` = ?,`type` = ?,`embedded` = ?,`taxonomyMap` = ?,`rest_base` = ?,`post_type` = ?,`is_bookmarked` = ? WHERE `post_id` = ?";
            }

            // Indexes 1 to 19 repeat the insert binder's order, and 20 is the WHERE key.
            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object object) {
                final CustomPostEntity entity = (CustomPostEntity) object;
                if (entity.postId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.postId);
                }
                if (entity.author == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.author);
                }
                final String _tmp = __commonTypeConverter.fromContent(entity.content);
                statement.bindString(3, _tmp);
                if (entity.date == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.date);
                }
                final String _tmp_1 = __commonTypeConverter.fromExcerpt(entity.excerpt);
                statement.bindString(5, _tmp_1);
                if (entity.featuredImage == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.featuredImage);
                }
                if (entity.format == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.format);
                }
                if (entity.link == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.link);
                }
                if (entity.modified == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.modified);
                }
                if (entity.slug == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.slug);
                }
                if (entity.status == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.status);
                }
                final int _tmp_2 = entity.sticky ? 1 : 0;
                statement.bindLong(12, _tmp_2);
                if (entity.title == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.title);
                }
                if (entity.type == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.type);
                }
                final String _tmp_3 = __commonTypeConverter.fromEmbedded(entity.embedded);
                statement.bindString(15, _tmp_3);
                final String _tmp_4 = __commonTypeConverter.fromTaxonomyMap(entity.taxonomyMap);
                if (_tmp_4 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_4);
                }
                if (entity.restBase == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.restBase);
                }
                if (entity.postType == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.postType);
                }
                statement.bindLong(19, entity.isBookmarked);
                // Index 20 repeats post_id for WHERE post_id = ?, the same value bound at index 1.
                if (entity.postId == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.postId);
                }
            }
        });
    }

    /**
     * Upserts the whole list inside one transaction. Either every row is written, or any exception
     * leaves the transaction unmarked and endTransaction rolls back all rows from this call. An
     * empty list runs an empty transaction that commits with no change.
     */
    @Override
    public void insertPosts(final ArrayList<PostListEntity> posts) {
        // Sentry.getSpan returns the span active in the current scope, or null when none is
        // running. A null parent means no child span is created and each span call below is
        // skipped.
        final ISpan _parentSpan = Sentry.getSpan();
        // The child span carries the operation name db.sql.room and a description naming the DAO
        // interface, shared by every span this class opens.
        final ISpan _span = _parentSpan != null
                ? _parentSpan.startChild("db.sql.room", "app.obtanix.android.dao.PostListDao") : null;
        // Room throws here when a coroutine-based transaction is active on this thread, so this
        // blocking method has to be called outside such a block.
        __db.assertNotSuspendingTransaction();
        // Begin, mark successful and end must run in this order, because only a transaction marked
        // successful before endTransaction is committed.
        __db.beginTransaction();
        try {
            // The whole list goes through one adapter call. setTransactionSuccessful() is reached only if that call
            // returns without throwing. An exception thrown partway through the list skips it and
            // goes straight to the catch and finally.
            __insertionAdapterOfPostListEntity.upsert(posts);
            __db.setTransactionSuccessful();
            if (_span != null) {
                _span.setStatus(SpanStatus.OK);
            }
        } catch (Exception _exception) {
            // On failure the span records INTERNAL_ERROR and the exception before the rethrow, and
            // the finally block then finishes it with that status kept.
            if (_span != null) {
                _span.setStatus(SpanStatus.INTERNAL_ERROR);
                _span.setThrowable(_exception);
            }
            // Rethrowing a caught Exception compiles without a throws clause because the try body
            // can only throw unchecked exceptions; the caller receives the original exception
            // object.
            throw _exception;
        } finally {
            // finally makes endTransaction() and the span's finish run whether the adapter succeeded or threw.
            // finish comes after endTransaction(), so the span covers the whole step.
            __db.endTransaction();
            if (_span != null) {
                _span.finish();
            }
        }
    }

    /**
     * The same transactional upsert as insertPosts, for custom_post rows through the second
     * adapter. The two methods share no transaction, so writing both tables means two separate
     * commits.
     */
    @Override
    public void insertCustomPosts(final ArrayList<CustomPostEntity> posts) {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null
                ? _parentSpan.startChild("db.sql.room", "app.obtanix.android.dao.PostListDao") : null;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A unique-key conflict on one row turns into an update of that row; any other failure
            // propagates out of the adapter and rolls back the whole list.
            __insertionAdapterOfCustomPostEntity.upsert(posts);
            __db.setTransactionSuccessful();
            if (_span != null) {
                _span.setStatus(SpanStatus.OK);
            }
        } catch (Exception _exception) {
            if (_span != null) {
                _span.setStatus(SpanStatus.INTERNAL_ERROR);
                _span.setThrowable(_exception);
            }
            throw _exception;
        } finally {
            __db.endTransaction();
            if (_span != null) {
                _span.finish();
            }
        }
    }

    /**
     * Suspending lookup of posts by id. It builds an IN list with one placeholder per id, binds
     * the ids, and hands the statement to a callable that CoroutinesRoom runs for the coroutine.
     * Unlike the blocking methods, it opens no span of its own.
     */
    @Override
    public Object getPostsByIds(final ArrayList<Long> ids, Continuation<? super List<PostListEntity>> $completion) {
        // For ids [7, 9, 12] the loop below yields SELECT * FROM posts WHERE post_id IN (?,?,?).
        // An empty list yields IN (), which SQLite accepts and which matches no row.
        final StringBuilder _sb = new StringBuilder();
        _sb.append("SELECT * FROM posts WHERE post_id IN (");
        final int _inputSize = ids.size();
        // One placeholder per id, comma separated.
        for (int _i = 0; _i < _inputSize; _i++) {
            _sb.append("?");
            if (_i < _inputSize - 1) {
                _sb.append(",");
            }
        }
        _sb.append(")");
        final String _sql = _sb.toString();
        // The query has no fixed arguments, so the count is just the list size: 3 in the example
        // above.
        final int _argCount = 0 + _inputSize;
        // acquire takes a statement object sized for this many arguments from Room's shared pool,
        // and whoever finishes with it has to release it back.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Bind indexes are 1-based, as SQLite requires, and ids are bound in list order, so 7 goes
        // to 1, 9 to 2 and 12 to 3.
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null id is bound as NULL, which equals nothing inside IN, so it adds no row to the
            // result.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The signal lets CoroutinesRoom cancel the running query when the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The callable receives this DAO and the bound statement and runs when CoroutinesRoom
        // invokes it.
        final GetPostsByIdsCallable _callable = new GetPostsByIdsCallable(this, _stmt);
        // false means no transaction wraps the query. The list reaches the caller through
        // $completion, and the returned Object is either the coroutine suspension marker or the
        // finished result.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, $completion);
    }

    /**
     * Blocking page query over posts filtered by one category. It binds category, page size and
     * offset, reads each row with fixed column indexes, and returns the rows in the order SQLite
     * produced them. The span ends OK on success and keeps the error set in the inner catch on
     * failure.
     */
    @Override
    public ArrayList<PostListEntity> getPostsByTaxonomy(final int category, final int perPage,
            final int offset) {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null
                ? _parentSpan.startChild("db.sql.room", "app.obtanix.android.dao.PostListDao") : null;
        // The category is matched as an element of the stored taxonomyMap lists, with brackets read
        // as commas. For category 5 the pattern becomes '%,5,%', so a row whose text holds only 15,
        // 25 or 50 does not match. A row with a NULL taxonomyMap gets NULL from LIKE and is left
        // out.
        final String _sql = "SELECT * FROM posts WHERE replace(replace(taxonomyMap, '[', ','), ']', ',') LIKE '%,' || ? || ',%'  LIMIT ? OFFSET ?";
        // Three placeholders in SQL order: the category inside the LIKE pattern, then LIMIT, then
        // OFFSET.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Binding the category as an integer works because || converts it to text before LIKE
        // compares. The whole stored text is scanned, so a stored fragment [3,5,12] becomes
        // ,3,5,12, and matches category 5 no matter which key of the map holds that list.
        _statement.bindLong(_argIndex, category);
        _argIndex = 2;
        // perPage is the LIMIT, so 20 with offset 40 returns rows 41 to 60 of the filtered set.
        // SQLite reads a negative LIMIT as no limit, so -1 returns every match.
        _statement.bindLong(_argIndex, perPage);
        _argIndex = 3;
        // offset counts skipped rows, not pages: page 3 at 20 per page is offset 40. With no ORDER
        // BY, pages follow whatever row order SQLite returns.
        _statement.bindLong(_argIndex, offset);
        // The same guard as in the write methods: this read blocks the calling thread and must not
        // run inside a coroutine-based transaction.
        __db.assertNotSuspendingTransaction();
        // DBUtil.query runs the statement on the calling thread with no copy of the cursor and no
        // cancellation signal; the cursor then has to be closed on every path below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final ArrayList<PostListEntity> _result;
        try {
            // The inner try only tags the span when an Exception is thrown. The outer catch
            // handles any Throwable, closing the cursor, finishing the span and releasing the
            // statement before rethrowing; an Error skips the inner catch, so its span finishes
            // without the error status.
            try {
                // Indexes are looked up once before the loop. OrThrow makes a missing column fail
                // with IllegalArgumentException rather than read from a wrong position.
                final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
                final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
                final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_image");
                final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
                final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfSticky = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "embedded");
                final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomyMap");
                final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
                // getCount presizes the list to the number of result rows, so the loop never has
                // to grow it.
                _result = new ArrayList<PostListEntity>(_cursor.getCount());
                // The cursor starts before the first row and moveToNext returns false after the
                // last, so an empty result gives an empty list, never null.
                while (_cursor.moveToNext()) {
                    final PostListEntity _item;
                    final String _tmpPostId;
                    if (_cursor.isNull(_cursorIndexOfPostId)) {
                        _tmpPostId = null;
                    } else {
                        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
                    }
                    final Integer _tmpAuthor;
                    if (_cursor.isNull(_cursorIndexOfAuthor)) {
                        _tmpAuthor = null;
                    } else {
                        // author comes back through getInt into an Integer here, while the
                        // custom_post readers use getLong into a Long.
                        _tmpAuthor = _cursor.getInt(_cursorIndexOfAuthor);
                    }
                    final Content _tmpContent;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfContent)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfContent);
                    }
                    // A NULL content column still goes through the converter, as toContent(null);
                    // what that yields is up to the converter.
                    _tmpContent = __commonTypeConverter.toContent(_tmp);
                    final String _tmpDate;
                    if (_cursor.isNull(_cursorIndexOfDate)) {
                        _tmpDate = null;
                    } else {
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                    }
                    final Excerpt _tmpExcerpt;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfExcerpt)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfExcerpt);
                    }
                    _tmpExcerpt = __commonTypeConverter.toExcerpt(_tmp_1);
                    final String _tmpFeaturedImage;
                    if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
                        _tmpFeaturedImage = null;
                    } else {
                        _tmpFeaturedImage = _cursor.getString(_cursorIndexOfFeaturedImage);
                    }
                    final String _tmpFormat;
                    if (_cursor.isNull(_cursorIndexOfFormat)) {
                        _tmpFormat = null;
                    } else {
                        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                    }
                    final String _tmpLink;
                    if (_cursor.isNull(_cursorIndexOfLink)) {
                        _tmpLink = null;
                    } else {
                        _tmpLink = _cursor.getString(_cursorIndexOfLink);
                    }
                    final String _tmpModified;
                    if (_cursor.isNull(_cursorIndexOfModified)) {
                        _tmpModified = null;
                    } else {
                        _tmpModified = _cursor.getString(_cursorIndexOfModified);
                    }
                    final String _tmpSlug;
                    if (_cursor.isNull(_cursorIndexOfSlug)) {
                        _tmpSlug = null;
                    } else {
                        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                    }
                    final String _tmpStatus;
                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                        _tmpStatus = null;
                    } else {
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                    }
                    final boolean _tmpSticky;
                    final int _tmp_2;
                    // sticky is read without a NULL check. Android cursors give 0 from getInt for
                    // NULL, which reads as false, and any nonzero value reads as true.
                    _tmp_2 = _cursor.getInt(_cursorIndexOfSticky);
                    _tmpSticky = _tmp_2 != 0;
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpType;
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpType = null;
                    } else {
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                    }
                    final Embedded _tmpEmbedded;
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfEmbedded)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfEmbedded);
                    }
                    _tmpEmbedded = __commonTypeConverter.toEmbedded(_tmp_3);
                    final HashMap<String, List<Integer>> _tmpTaxonomyMap;
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
                    }
                    // Text read here is the same text the taxonomy LIKE filter scanned;
                    // toTaxonomyMap turns it back into a map of keys to integer lists.
                    _tmpTaxonomyMap = __commonTypeConverter.toTaxonomyMap(_tmp_4);
                    final Integer _tmpIsBookmarked;
                    if (_cursor.isNull(_cursorIndexOfIsBookmarked)) {
                        _tmpIsBookmarked = null;
                    } else {
                        _tmpIsBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
                    }
                    // Argument order must match the PostListEntity constructor: 17 values in the
                    // same sequence as the table columns.
                    _item = new PostListEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpIsBookmarked);
                    _result.add(_item);
                }
            } catch (Exception _exception) {
                // Only an Exception lands here; status and throwable are set before the outer
                // catch finishes the span.
                if (_span != null) {
                    _span.setStatus(SpanStatus.INTERNAL_ERROR);
                    _span.setThrowable(_exception);
                }
                // The rethrow passes the exception on unchanged to the outer catch, which does the
                // cleanup.
                throw _exception;
            }
        } catch (Throwable _throwable) {
            // Cleanup on failure runs in the same order as on success: cursor, then span, then
            // statement.
            _cursor.close();
            if (_span != null) {
                // finish() without a status keeps whatever the inner catch set, so a failed read
                // shows INTERNAL_ERROR.
                _span.finish();
            }
            // release returns the statement to Room's pool; it must not be used after this line.
            _statement.release();
            throw _throwable;
        }
        // The success path cleans up outside any finally block, which is why the failure path
        // repeats each step before rethrowing.
        _cursor.close();
        if (_span != null) {
            // finish(OK) sets the status and ends the span in one call.
            _span.finish(SpanStatus.OK);
        }
        _statement.release();
        // The list holds fully built entities, so nothing in it depends on the now closed cursor.
        return _result;
    }

    /**
     * Unfiltered page of posts, with the same read loop, cleanup and span handling as
     * getPostsByTaxonomy and only LIMIT and OFFSET bound.
     */
    @Override
    public ArrayList<PostListEntity> getPosts(final int perPage, final int offset) {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null
                ? _parentSpan.startChild("db.sql.room", "app.obtanix.android.dao.PostListDao") : null;
        // No WHERE and no ORDER BY, so perPage 10 with offset 0 returns the first ten rows in
        // SQLite's order.
        final String _sql = "SELECT * FROM posts LIMIT ? OFFSET ?";
        // Two placeholders: 1 is LIMIT and 2 is OFFSET, bound in that order below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, perPage);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        // Runs on the calling thread; the cursor is closed on both the success and the failure
        // path below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final ArrayList<PostListEntity> _result;
        try {
            try {
                final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
                final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
                final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_image");
                final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
                final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfSticky = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "embedded");
                final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomyMap");
                final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
                // Presized to the row count, at most perPage when perPage is not negative.
                _result = new ArrayList<PostListEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final PostListEntity _item;
                    final String _tmpPostId;
                    if (_cursor.isNull(_cursorIndexOfPostId)) {
                        _tmpPostId = null;
                    } else {
                        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
                    }
                    final Integer _tmpAuthor;
                    if (_cursor.isNull(_cursorIndexOfAuthor)) {
                        _tmpAuthor = null;
                    } else {
                        _tmpAuthor = _cursor.getInt(_cursorIndexOfAuthor);
                    }
                    final Content _tmpContent;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfContent)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfContent);
                    }
                    _tmpContent = __commonTypeConverter.toContent(_tmp);
                    final String _tmpDate;
                    if (_cursor.isNull(_cursorIndexOfDate)) {
                        _tmpDate = null;
                    } else {
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                    }
                    final Excerpt _tmpExcerpt;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfExcerpt)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfExcerpt);
                    }
                    _tmpExcerpt = __commonTypeConverter.toExcerpt(_tmp_1);
                    final String _tmpFeaturedImage;
                    if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
                        _tmpFeaturedImage = null;
                    } else {
                        _tmpFeaturedImage = _cursor.getString(_cursorIndexOfFeaturedImage);
                    }
                    final String _tmpFormat;
                    if (_cursor.isNull(_cursorIndexOfFormat)) {
                        _tmpFormat = null;
                    } else {
                        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                    }
                    final String _tmpLink;
                    if (_cursor.isNull(_cursorIndexOfLink)) {
                        _tmpLink = null;
                    } else {
                        _tmpLink = _cursor.getString(_cursorIndexOfLink);
                    }
                    final String _tmpModified;
                    if (_cursor.isNull(_cursorIndexOfModified)) {
                        _tmpModified = null;
                    } else {
                        _tmpModified = _cursor.getString(_cursorIndexOfModified);
                    }
                    final String _tmpSlug;
                    if (_cursor.isNull(_cursorIndexOfSlug)) {
                        _tmpSlug = null;
                    } else {
                        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                    }
                    final String _tmpStatus;
                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                        _tmpStatus = null;
                    } else {
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                    }
                    final boolean _tmpSticky;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfSticky);
                    _tmpSticky = _tmp_2 != 0;
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpType;
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpType = null;
                    } else {
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                    }
                    final Embedded _tmpEmbedded;
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfEmbedded)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfEmbedded);
                    }
                    _tmpEmbedded = __commonTypeConverter.toEmbedded(_tmp_3);
                    final HashMap<String, List<Integer>> _tmpTaxonomyMap;
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
                    }
                    _tmpTaxonomyMap = __commonTypeConverter.toTaxonomyMap(_tmp_4);
                    final Integer _tmpIsBookmarked;
                    if (_cursor.isNull(_cursorIndexOfIsBookmarked)) {
                        _tmpIsBookmarked = null;
                    } else {
                        _tmpIsBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
                    }
                    // Same 17-argument constructor order as the other posts readers; a column
                    // added to the table has to be added here as well.
                    _item = new PostListEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpIsBookmarked);
                    _result.add(_item);
                }
            } catch (Exception _exception) {
                // Marks the span failed before the outer catch closes the cursor and releases the
                // statement.
                if (_span != null) {
                    _span.setStatus(SpanStatus.INTERNAL_ERROR);
                    _span.setThrowable(_exception);
                }
                throw _exception;
            }
        } catch (Throwable _throwable) {
            _cursor.close();
            if (_span != null) {
                _span.finish();
            }
            _statement.release();
            throw _throwable;
        }
        // On success the cursor is closed before the span ends, so the span covers reading every
        // row.
        _cursor.close();
        if (_span != null) {
            _span.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
    }

    /**
     * Page of custom_post rows for one rest_base value and one category, combining the equality
     * filter of getCustomPostsByRestBase with the whole-element category match of
     * getPostsByTaxonomy.
     */
    @Override
    public ArrayList<CustomPostEntity> getCustomPostsByRestBaseAndTaxonomy(final int   category,
            final int perPage, final int offset, final String restBase) {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null
                ? _parentSpan.startChild("db.sql.room", "app.obtanix.android.dao.PostListDao") : null;
        // Placeholders run rest_base, category, LIMIT, OFFSET, which is not the order of the
        // method's parameters. The binds below follow the SQL order, so an edit to the query means
        // renumbering them. Category matching is the same whole-element LIKE as in getPostsByTaxonomy,
        // so 5 does not match text holding only 15 or 50.
        final String _sql = "SELECT * FROM custom_post WHERE rest_base = ? AND replace(replace(taxonomyMap, '[', ','), ']', ',') LIKE '%,' || ? || ',%'  LIMIT ? OFFSET ?";
        // Four arguments in SQL order: rest_base, category, LIMIT, OFFSET.
        final int _argCount = 4;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // rest_base is compared with =, so only rows whose stored value is exactly this string
        // match, and rows with NULL rest_base never do.
        _statement.bindString(_argIndex, restBase);
        _argIndex = 2;
        // Category sits at index 2 although it is the first method parameter, following the
        // placeholder order in the SQL.
        _statement.bindLong(_argIndex, category);
        _argIndex = 3;
        _statement.bindLong(_argIndex, perPage);
        _argIndex = 4;
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final ArrayList<CustomPostEntity> _result;
        try {
            try {
                final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
                final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
                final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_image");
                final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
                final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfSticky = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "embedded");
                final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomyMap");
                // custom_post has 19 columns, so this reader looks up two more indexes than the
                // posts readers.
                final int _cursorIndexOfRestBase = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_base");
                final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type");
                final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
                // Presized to the row count of the filtered page.
                _result = new ArrayList<CustomPostEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final CustomPostEntity _item;
                    final String _tmpPostId;
                    if (_cursor.isNull(_cursorIndexOfPostId)) {
                        _tmpPostId = null;
                    } else {
                        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
                    }
                    final Long _tmpAuthor;
                    if (_cursor.isNull(_cursorIndexOfAuthor)) {
                        _tmpAuthor = null;
                    } else {
                        // author for custom rows is read with getLong into a Long, matching the
                        // 64-bit value the binder stored.
                        _tmpAuthor = _cursor.getLong(_cursorIndexOfAuthor);
                    }
                    final Content _tmpContent;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfContent)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfContent);
                    }
                    _tmpContent = __commonTypeConverter.toContent(_tmp);
                    final String _tmpDate;
                    if (_cursor.isNull(_cursorIndexOfDate)) {
                        _tmpDate = null;
                    } else {
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                    }
                    final Excerpt _tmpExcerpt;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfExcerpt)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfExcerpt);
                    }
                    _tmpExcerpt = __commonTypeConverter.toExcerpt(_tmp_1);
                    final String _tmpFeaturedImage;
                    if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
                        _tmpFeaturedImage = null;
                    } else {
                        _tmpFeaturedImage = _cursor.getString(_cursorIndexOfFeaturedImage);
                    }
                    final String _tmpFormat;
                    if (_cursor.isNull(_cursorIndexOfFormat)) {
                        _tmpFormat = null;
                    } else {
                        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                    }
                    final String _tmpLink;
                    if (_cursor.isNull(_cursorIndexOfLink)) {
                        _tmpLink = null;
                    } else {
                        _tmpLink = _cursor.getString(_cursorIndexOfLink);
                    }
                    final String _tmpModified;
                    if (_cursor.isNull(_cursorIndexOfModified)) {
                        _tmpModified = null;
                    } else {
                        _tmpModified = _cursor.getString(_cursorIndexOfModified);
                    }
                    final String _tmpSlug;
                    if (_cursor.isNull(_cursorIndexOfSlug)) {
                        _tmpSlug = null;
                    } else {
                        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                    }
                    final String _tmpStatus;
                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                        _tmpStatus = null;
                    } else {
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                    }
                    final boolean _tmpSticky;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfSticky);
                    _tmpSticky = _tmp_2 != 0;
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpType;
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpType = null;
                    } else {
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                    }
                    final Embedded _tmpEmbedded;
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfEmbedded)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfEmbedded);
                    }
                    _tmpEmbedded = __commonTypeConverter.toEmbedded(_tmp_3);
                    final HashMap<String, List<Integer>> _tmpTaxonomyMap;
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
                    }
                    _tmpTaxonomyMap = __commonTypeConverter.toTaxonomyMap(_tmp_4);
                    final String _tmpRestBase;
                    if (_cursor.isNull(_cursorIndexOfRestBase)) {
                        _tmpRestBase = null;
                    } else {
                        _tmpRestBase = _cursor.getString(_cursorIndexOfRestBase);
                    }
                    final String _tmpPostType;
                    if (_cursor.isNull(_cursorIndexOfPostType)) {
                        _tmpPostType = null;
                    } else {
                        _tmpPostType = _cursor.getString(_cursorIndexOfPostType);
                    }
                    // is_bookmarked is read with no NULL check into a primitive int, so a NULL
                    // column becomes 0.
                    final int _tmpIsBookmarked;
                    _tmpIsBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
                    // 19 constructor arguments, with rest_base and post_type placed between the
                    // taxonomy map and is_bookmarked, as in the table.
                    _item = new CustomPostEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpRestBase,_tmpPostType,_tmpIsBookmarked);
                    _result.add(_item);
                }
            } catch (Exception _exception) {
                if (_span != null) {
                    _span.setStatus(SpanStatus.INTERNAL_ERROR);
                    _span.setThrowable(_exception);
                }
                throw _exception;
            }
        } catch (Throwable _throwable) {
            _cursor.close();
            if (_span != null) {
                _span.finish();
            }
            _statement.release();
            throw _throwable;
        }
        _cursor.close();
        if (_span != null) {
            _span.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
    }

    /**
     * Page of custom_post rows for one rest_base with no category filter; reading, cleanup and
     * span steps match getCustomPostsByRestBaseAndTaxonomy.
     */
    @Override
    public ArrayList<CustomPostEntity> getCustomPostsByRestBase(final int perPage, final int offset,
            final String restBase) {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null
                ? _parentSpan.startChild("db.sql.room", "app.obtanix.android.dao.PostListDao") : null;
        // The placeholders run rest_base, LIMIT, OFFSET while the parameters come as perPage,
        // offset, restBase; the binds below follow the SQL order.
        final String _sql = "SELECT * FROM custom_post WHERE rest_base = ? LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Exact string match on rest_base: a restBase of posts will not match a stored value that
        // differs in any character.
        _statement.bindString(_argIndex, restBase);
        _argIndex = 2;
        _statement.bindLong(_argIndex, perPage);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        // Runs on the calling thread; the cursor is closed on both paths below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final ArrayList<CustomPostEntity> _result;
        try {
            try {
                final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
                final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
                final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_image");
                final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
                final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfSticky = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "embedded");
                final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomyMap");
                final int _cursorIndexOfRestBase = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_base");
                final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type");
                final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
                _result = new ArrayList<CustomPostEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final CustomPostEntity _item;
                    final String _tmpPostId;
                    if (_cursor.isNull(_cursorIndexOfPostId)) {
                        _tmpPostId = null;
                    } else {
                        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
                    }
                    final Long _tmpAuthor;
                    if (_cursor.isNull(_cursorIndexOfAuthor)) {
                        _tmpAuthor = null;
                    } else {
                        // Long rather than Integer, as in the other custom_post reader.
                        _tmpAuthor = _cursor.getLong(_cursorIndexOfAuthor);
                    }
                    final Content _tmpContent;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfContent)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfContent);
                    }
                    _tmpContent = __commonTypeConverter.toContent(_tmp);
                    final String _tmpDate;
                    if (_cursor.isNull(_cursorIndexOfDate)) {
                        _tmpDate = null;
                    } else {
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                    }
                    final Excerpt _tmpExcerpt;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfExcerpt)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfExcerpt);
                    }
                    _tmpExcerpt = __commonTypeConverter.toExcerpt(_tmp_1);
                    final String _tmpFeaturedImage;
                    if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
                        _tmpFeaturedImage = null;
                    } else {
                        _tmpFeaturedImage = _cursor.getString(_cursorIndexOfFeaturedImage);
                    }
                    final String _tmpFormat;
                    if (_cursor.isNull(_cursorIndexOfFormat)) {
                        _tmpFormat = null;
                    } else {
                        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                    }
                    final String _tmpLink;
                    if (_cursor.isNull(_cursorIndexOfLink)) {
                        _tmpLink = null;
                    } else {
                        _tmpLink = _cursor.getString(_cursorIndexOfLink);
                    }
                    final String _tmpModified;
                    if (_cursor.isNull(_cursorIndexOfModified)) {
                        _tmpModified = null;
                    } else {
                        _tmpModified = _cursor.getString(_cursorIndexOfModified);
                    }
                    final String _tmpSlug;
                    if (_cursor.isNull(_cursorIndexOfSlug)) {
                        _tmpSlug = null;
                    } else {
                        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                    }
                    final String _tmpStatus;
                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                        _tmpStatus = null;
                    } else {
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                    }
                    final boolean _tmpSticky;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfSticky);
                    _tmpSticky = _tmp_2 != 0;
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpType;
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpType = null;
                    } else {
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                    }
                    final Embedded _tmpEmbedded;
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfEmbedded)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfEmbedded);
                    }
                    _tmpEmbedded = __commonTypeConverter.toEmbedded(_tmp_3);
                    final HashMap<String, List<Integer>> _tmpTaxonomyMap;
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
                    }
                    _tmpTaxonomyMap = __commonTypeConverter.toTaxonomyMap(_tmp_4);
                    final String _tmpRestBase;
                    if (_cursor.isNull(_cursorIndexOfRestBase)) {
                        _tmpRestBase = null;
                    } else {
                        _tmpRestBase = _cursor.getString(_cursorIndexOfRestBase);
                    }
                    final String _tmpPostType;
                    if (_cursor.isNull(_cursorIndexOfPostType)) {
                        _tmpPostType = null;
                    } else {
                        _tmpPostType = _cursor.getString(_cursorIndexOfPostType);
                    }
                    final int _tmpIsBookmarked;
                    // Primitive read: a NULL bookmark value comes back as 0.
                    _tmpIsBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
                    // Constructor order matches readCustomPost and the other custom_post reader.
                    _item = new CustomPostEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpRestBase,_tmpPostType,_tmpIsBookmarked);
                    _result.add(_item);
                }
            } catch (Exception _exception) {
                if (_span != null) {
                    _span.setStatus(SpanStatus.INTERNAL_ERROR);
                    _span.setThrowable(_exception);
                }
                throw _exception;
            }
        } catch (Throwable _throwable) {
            _cursor.close();
            if (_span != null) {
                _span.finish();
            }
            _statement.release();
            throw _throwable;
        }
        _cursor.close();
        if (_span != null) {
            _span.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
    }

    /**
     * Runs a query the caller builds and maps each row through readPost, which tolerates missing
     * columns. The caller owns the query object; this method never releases it.
     */
    @Override
    public ArrayList<PostListEntity> queryRawPosts(final SupportSQLiteQuery query) {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null
                ? _parentSpan.startChild("db.sql.room", "app.obtanix.android.dao.PostListDao") : null;
        __db.assertNotSuspendingTransaction();
        // The query runs as given: its SQL and arguments come from the caller, and nothing here
        // checks which table or columns it selects.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        final ArrayList<PostListEntity> _result;
        try {
            try {
                // Presized to the row count of the caller's query.
                _result = new ArrayList<PostListEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    // readPost reads the cursor's current row, so it is called only after
                    // moveToNext has placed the cursor on one.
                    final PostListEntity _item = readPost(_cursor);
                    _result.add(_item);
                }
            } catch (Exception _exception) {
                if (_span != null) {
                    _span.setStatus(SpanStatus.INTERNAL_ERROR);
                    _span.setThrowable(_exception);
                }
                throw _exception;
            }
        } catch (Throwable _throwable) {
            _cursor.close();
            if (_span != null) {
                _span.finish();
            }
            // No release here, because this method did not acquire the query.
            throw _throwable;
        }
        _cursor.close();
        if (_span != null) {
            _span.finish(SpanStatus.OK);
        }
        return _result;
    }

    /**
     * The custom_post counterpart of queryRawPosts, mapping each row through readCustomPost.
     */
    @Override
    public ArrayList<CustomPostEntity> queryRawCustomPosts(final SupportSQLiteQuery query) {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null
                ? _parentSpan.startChild("db.sql.room", "app.obtanix.android.dao.PostListDao") : null;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        final ArrayList<CustomPostEntity> _result;
        try {
            try {
                _result = new ArrayList<CustomPostEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    // Each row gets its own CustomPostEntity, built from whatever columns the
                    // caller's query selected.
                    final CustomPostEntity _item = readCustomPost(_cursor);
                    _result.add(_item);
                }
            } catch (Exception _exception) {
                if (_span != null) {
                    _span.setStatus(SpanStatus.INTERNAL_ERROR);
                    _span.setThrowable(_exception);
                }
                throw _exception;
            }
        } catch (Throwable _throwable) {
            _cursor.close();
            if (_span != null) {
                _span.finish();
            }
            throw _throwable;
        }
        _cursor.close();
        if (_span != null) {
            _span.finish(SpanStatus.OK);
        }
        return _result;
    }

    /**
     * Builds one PostListEntity from the cursor's current row by column name, tolerating any
     * column the query left out: a missing column gives null, or false for sticky. The column
     * lookups are repeated on every call, once per row.
     */
    public final PostListEntity readPost(final Cursor _cursor) {
        // getColumnIndex returns -1 for a missing column instead of throwing, which is what the ==
        // -1 checks below test.
        final int _cursorIndexOfPostId = CursorUtil.getColumnIndex(_cursor, "post_id");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndex(_cursor, "author");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, "content");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
        final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndex(_cursor, "excerpt");
        final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndex(_cursor, "featured_image");
        final int _cursorIndexOfFormat = CursorUtil.getColumnIndex(_cursor, "format");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndex(_cursor, "link");
        final int _cursorIndexOfModified = CursorUtil.getColumnIndex(_cursor, "modified");
        final int _cursorIndexOfSlug = CursorUtil.getColumnIndex(_cursor, "slug");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
        final int _cursorIndexOfSticky = CursorUtil.getColumnIndex(_cursor, "sticky");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
        final int _cursorIndexOfEmbedded = CursorUtil.getColumnIndex(_cursor, "embedded");
        final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndex(_cursor, "taxonomyMap");
        final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndex(_cursor, "is_bookmarked");
        final String _tmpPostId;
        // A missing post_id column and a NULL post_id both produce null.
        if (_cursorIndexOfPostId == -1) {
            _tmpPostId = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfPostId)) {
                _tmpPostId = null;
            } else {
                _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            }
        }
        final Integer _tmpAuthor;
        if (_cursorIndexOfAuthor == -1) {
            _tmpAuthor = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfAuthor)) {
                _tmpAuthor = null;
            } else {
                // Read as getInt into an Integer, as in the fixed posts readers.
                _tmpAuthor = _cursor.getInt(_cursorIndexOfAuthor);
            }
        }
        final Content _tmpContent;
        // An absent content column gives null directly without calling the converter, whereas a
        // present NULL column still goes through toContent(null), so the two cases can differ.
        if (_cursorIndexOfContent == -1) {
            _tmpContent = null;
        } else {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfContent)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfContent);
            }
            _tmpContent = __commonTypeConverter.toContent(_tmp);
        }
        final String _tmpDate;
        if (_cursorIndexOfDate == -1) {
            _tmpDate = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfDate)) {
                _tmpDate = null;
            } else {
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
        }
        final Excerpt _tmpExcerpt;
        if (_cursorIndexOfExcerpt == -1) {
            _tmpExcerpt = null;
        } else {
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExcerpt)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfExcerpt);
            }
            _tmpExcerpt = __commonTypeConverter.toExcerpt(_tmp_1);
        }
        final String _tmpFeaturedImage;
        if (_cursorIndexOfFeaturedImage == -1) {
            _tmpFeaturedImage = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
                _tmpFeaturedImage = null;
            } else {
                _tmpFeaturedImage = _cursor.getString(_cursorIndexOfFeaturedImage);
            }
        }
        final String _tmpFormat;
        if (_cursorIndexOfFormat == -1) {
            _tmpFormat = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfFormat)) {
                _tmpFormat = null;
            } else {
                _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
        }
        final String _tmpLink;
        if (_cursorIndexOfLink == -1) {
            _tmpLink = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfLink)) {
                _tmpLink = null;
            } else {
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
        }
        final String _tmpModified;
        if (_cursorIndexOfModified == -1) {
            _tmpModified = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfModified)) {
                _tmpModified = null;
            } else {
                _tmpModified = _cursor.getString(_cursorIndexOfModified);
            }
        }
        final String _tmpSlug;
        if (_cursorIndexOfSlug == -1) {
            _tmpSlug = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfSlug)) {
                _tmpSlug = null;
            } else {
                _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            }
        }
        final String _tmpStatus;
        if (_cursorIndexOfStatus == -1) {
            _tmpStatus = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
            } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
        }
        final boolean _tmpSticky;
        // A missing sticky column reads as false; a present one follows the same != 0 rule as the
        // other readers.
        if (_cursorIndexOfSticky == -1) {
            _tmpSticky = false;
        } else {
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSticky);
            _tmpSticky = _tmp_2 != 0;
        }
        final String _tmpTitle;
        if (_cursorIndexOfTitle == -1) {
            _tmpTitle = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
            } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
        }
        final String _tmpType;
        if (_cursorIndexOfType == -1) {
            _tmpType = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
            } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
            }
        }
        final Embedded _tmpEmbedded;
        if (_cursorIndexOfEmbedded == -1) {
            _tmpEmbedded = null;
        } else {
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEmbedded)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfEmbedded);
            }
            _tmpEmbedded = __commonTypeConverter.toEmbedded(_tmp_3);
        }
        final HashMap<String, List<Integer>> _tmpTaxonomyMap;
        // Absent column gives a null map without calling toTaxonomyMap.
        if (_cursorIndexOfTaxonomyMap == -1) {
            _tmpTaxonomyMap = null;
        } else {
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
                _tmp_4 = null;
            } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
            }
            _tmpTaxonomyMap = __commonTypeConverter.toTaxonomyMap(_tmp_4);
        }
        final Integer _tmpIsBookmarked;
        // Absent or NULL bookmark column both give a null Integer.
        if (_cursorIndexOfIsBookmarked == -1) {
            _tmpIsBookmarked = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfIsBookmarked)) {
                _tmpIsBookmarked = null;
            } else {
                _tmpIsBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
            }
        }
        // For SELECT post_id, title FROM posts, only those two fields are filled; the rest are
        // null and sticky is false.
        return new PostListEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpIsBookmarked);
    }

    /**
     * The custom_post counterpart of readPost: one CustomPostEntity from the current row by column
     * name, with absent columns turned into null, false or 0.
     */
    public final CustomPostEntity readCustomPost(final Cursor _cursor) {
        final int _cursorIndexOfPostId = CursorUtil.getColumnIndex(_cursor, "post_id");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndex(_cursor, "author");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, "content");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
        final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndex(_cursor, "excerpt");
        final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndex(_cursor, "featured_image");
        final int _cursorIndexOfFormat = CursorUtil.getColumnIndex(_cursor, "format");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndex(_cursor, "link");
        final int _cursorIndexOfModified = CursorUtil.getColumnIndex(_cursor, "modified");
        final int _cursorIndexOfSlug = CursorUtil.getColumnIndex(_cursor, "slug");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
        final int _cursorIndexOfSticky = CursorUtil.getColumnIndex(_cursor, "sticky");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
        final int _cursorIndexOfEmbedded = CursorUtil.getColumnIndex(_cursor, "embedded");
        final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndex(_cursor, "taxonomyMap");
        final int _cursorIndexOfRestBase = CursorUtil.getColumnIndex(_cursor, "rest_base");
        final int _cursorIndexOfPostType = CursorUtil.getColumnIndex(_cursor, "post_type");
        final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndex(_cursor, "is_bookmarked");
        final String _tmpPostId;
        if (_cursorIndexOfPostId == -1) {
            _tmpPostId = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfPostId)) {
                _tmpPostId = null;
            } else {
                _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            }
        }
        final Long _tmpAuthor;
        if (_cursorIndexOfAuthor == -1) {
            _tmpAuthor = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfAuthor)) {
                _tmpAuthor = null;
            } else {
                // Read with getLong into a Long, as in the fixed custom_post readers.
                _tmpAuthor = _cursor.getLong(_cursorIndexOfAuthor);
            }
        }
        final Content _tmpContent;
        if (_cursorIndexOfContent == -1) {
            _tmpContent = null;
        } else {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfContent)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfContent);
            }
            _tmpContent = __commonTypeConverter.toContent(_tmp);
        }
        final String _tmpDate;
        if (_cursorIndexOfDate == -1) {
            _tmpDate = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfDate)) {
                _tmpDate = null;
            } else {
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
        }
        final Excerpt _tmpExcerpt;
        if (_cursorIndexOfExcerpt == -1) {
            _tmpExcerpt = null;
        } else {
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExcerpt)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfExcerpt);
            }
            _tmpExcerpt = __commonTypeConverter.toExcerpt(_tmp_1);
        }
        final String _tmpFeaturedImage;
        if (_cursorIndexOfFeaturedImage == -1) {
            _tmpFeaturedImage = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
                _tmpFeaturedImage = null;
            } else {
                _tmpFeaturedImage = _cursor.getString(_cursorIndexOfFeaturedImage);
            }
        }
        final String _tmpFormat;
        if (_cursorIndexOfFormat == -1) {
            _tmpFormat = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfFormat)) {
                _tmpFormat = null;
            } else {
                _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
        }
        final String _tmpLink;
        if (_cursorIndexOfLink == -1) {
            _tmpLink = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfLink)) {
                _tmpLink = null;
            } else {
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
        }
        final String _tmpModified;
        if (_cursorIndexOfModified == -1) {
            _tmpModified = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfModified)) {
                _tmpModified = null;
            } else {
                _tmpModified = _cursor.getString(_cursorIndexOfModified);
            }
        }
        final String _tmpSlug;
        if (_cursorIndexOfSlug == -1) {
            _tmpSlug = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfSlug)) {
                _tmpSlug = null;
            } else {
                _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            }
        }
        final String _tmpStatus;
        if (_cursorIndexOfStatus == -1) {
            _tmpStatus = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
            } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
        }
        final boolean _tmpSticky;
        if (_cursorIndexOfSticky == -1) {
            _tmpSticky = false;
        } else {
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSticky);
            _tmpSticky = _tmp_2 != 0;
        }
        final String _tmpTitle;
        if (_cursorIndexOfTitle == -1) {
            _tmpTitle = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
            } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
        }
        final String _tmpType;
        if (_cursorIndexOfType == -1) {
            _tmpType = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
            } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
            }
        }
        final Embedded _tmpEmbedded;
        if (_cursorIndexOfEmbedded == -1) {
            _tmpEmbedded = null;
        } else {
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEmbedded)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfEmbedded);
            }
            _tmpEmbedded = __commonTypeConverter.toEmbedded(_tmp_3);
        }
        final HashMap<String, List<Integer>> _tmpTaxonomyMap;
        if (_cursorIndexOfTaxonomyMap == -1) {
            _tmpTaxonomyMap = null;
        } else {
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
                _tmp_4 = null;
            } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
            }
            _tmpTaxonomyMap = __commonTypeConverter.toTaxonomyMap(_tmp_4);
        }
        final String _tmpRestBase;
        if (_cursorIndexOfRestBase == -1) {
            _tmpRestBase = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfRestBase)) {
                _tmpRestBase = null;
            } else {
                _tmpRestBase = _cursor.getString(_cursorIndexOfRestBase);
            }
        }
        final String _tmpPostType;
        if (_cursorIndexOfPostType == -1) {
            _tmpPostType = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfPostType)) {
                _tmpPostType = null;
            } else {
                _tmpPostType = _cursor.getString(_cursorIndexOfPostType);
            }
        }
        final int _tmpIsBookmarked;
        // A missing is_bookmarked column reads as 0, since the field is a primitive int here,
        // unlike the nullable Integer in readPost.
        if (_cursorIndexOfIsBookmarked == -1) {
            _tmpIsBookmarked = 0;
        } else {
            _tmpIsBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
        }
        // Same 19-argument order as the fixed custom_post readers.
        return new CustomPostEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpRestBase,_tmpPostType,_tmpIsBookmarked);
    }
}
