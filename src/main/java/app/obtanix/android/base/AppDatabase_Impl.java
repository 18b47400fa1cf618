/*
 * Builds the Room database behind AppDatabase: it declares thirteen tables, creates them on a
 * fresh file, checks them on an existing one, and hands out one DAO instance per getter. Room
 * calls createOpenHelper while it initialises; the returned helper runs the anonymous delegate,
 * whose createAllTables and onCreate run for a new file, while an existing file goes through
 * version and identity-hash checks, any migration, and then onValidateSchema. onOpen stores the
 * opened connection in mDatabase and starts the invalidation tracker before any user callback
 * runs. The tracker watches the same thirteen table names that clearAllTables empties and
 * dropAllTables removes. Each DAO getter lazily builds its implementation with this database as
 * its argument, guarded by double-checked locking on this instance.
 */
package app.obtanix.android.base;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.BookmarkDao;
import app.dao.BookmarkDao2;
import app.dao.CategoryDao;
import app.dao.CategoryDao2;
import app.dao.CategoryDaoImpl;
import app.dao.DashboardDaoImpl;
import app.dao.PageDaoImpl;
import app.dao.PostDao;
import app.dao.PostDaoImpl;
import app.dao.PostListDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass that Room instantiates for AppDatabase; it fills in the schema hooks and the
 * abstract DAO getters declared there.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * These five volatile caches hold the DAO implementations; each stays null until its getter
     * first runs and is then set once under the lock on this. Being volatile lets the getters'
     * unlocked first check see a fully built object. Note the pairing: pageDao backs
     * getBookmarkDao, dashboardDao backs getCategoryDao, menuDao backs getSettingsDao, categoryDao
     * backs getPostDao, and postDao backs getUserDao.
     */
    public volatile CategoryDaoImpl categoryDao;
    public volatile DashboardDaoImpl dashboardDao;
    public volatile PostListDaoImpl menuDao;
    public volatile PageDaoImpl pageDao;
    public volatile PostDaoImpl postDao;

    @Override
    public void clearAllTables() {
        // Room throws here if the caller is on the main thread and main-thread queries were not
        // allowed, so callers must clear the tables from a background thread.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            // All thirteen deletes share one transaction, so a failure in any of them skips
            // setTransactionSuccessful and endTransaction rolls every delete back, leaving the
            // tables as they were.
            beginTransaction();
            // None of the CREATE statements declares a foreign key, so the order of these deletes
            // carries no constraint; a table added with a REFERENCES clause would need its
            // children deleted first.
            writableDatabase.execSQL("DELETE FROM `pages`");
            writableDatabase.execSQL("DELETE FROM `page_details`");
            writableDatabase.execSQL("DELETE FROM `categories`");
            writableDatabase.execSQL("DELETE FROM `blog_categories`");
            writableDatabase.execSQL("DELETE FROM `custom_post`");
            writableDatabase.execSQL("DELETE FROM `all_blog_categories`");
            writableDatabase.execSQL("DELETE FROM `async_dashboard`");
            writableDatabase.execSQL("DELETE FROM `post_details`");
            writableDatabase.execSQL("DELETE FROM `posts`");
            writableDatabase.execSQL("DELETE FROM `main_taxonomy`");
            writableDatabase.execSQL("DELETE FROM `custom_post_details`");
            writableDatabase.execSQL("DELETE FROM `primary_menu`");
            writableDatabase.execSQL("DELETE FROM `secondary_menu`");
            // Marking success is the last step inside try; only when every delete has run does
            // endTransaction commit instead of rolling back.
            setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so the transaction is closed even when a delete
            // throws; the exception still propagates after the remaining cleanup lines.
            endTransaction();
            // A FULL write-ahead-log checkpoint copies committed pages back into the main file;
            // the returned cursor is closed at once because only the side effect matters.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open, for example when clearAllTables was called from within a
            // caller's own transaction.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views to track. The listed
        // names are the tables whose writes notify observers; a table left out here would never
        // trigger a refresh of queries that read it.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "pages", "page_details", "categories", "blog_categories", "custom_post", "all_blog_categories", "async_dashboard", "post_details", "posts", "main_taxonomy", "custom_post_details", "primary_menu", "secondary_menu");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate's version 2 is compared with the version stored in the file to decide
        // whether migration runs. The first hash passed after the delegate must match the value
        // that createAllTables writes into room_master_table; a mismatch on an existing file makes
        // Room refuse to open it as changed without a version bump.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS makes each statement a no-op for a table already present, so
                // rerunning createAllTables, as after dropAllTables, cannot fail on a table that
                // survived.
                db.execSQL("CREATE TABLE IF NOT EXISTS `pages` (`page_id` TEXT NOT NULL, `title` TEXT NOT NULL, `status` TEXT NOT NULL, `parent_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `slug` TEXT NOT NULL, PRIMARY KEY(`page_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `page_details` (`page_id` TEXT NOT NULL, `title` TEXT NOT NULL, `status` TEXT NOT NULL, `parent_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `slug` TEXT NOT NULL, `content` TEXT NOT NULL, `link` TEXT NOT NULL, PRIMARY KEY(`page_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`term_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `parent` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`term_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `blog_categories` (`term_id` TEXT NOT NULL, `name` TEXT NOT NULL, `parent` INTEGER NOT NULL, `link` TEXT NOT NULL, `taxonomy` TEXT NOT NULL, `slug` TEXT NOT NULL, PRIMARY KEY(`term_id`))");
                // custom_post has nineteen columns; author, content, excerpt and embedded are the
                // only nullable ones, and is_bookmarked is NOT NULL here while the same column in
                // posts allows null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `custom_post` (`post_id` TEXT NOT NULL, `author` INTEGER, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, `taxonomyMap` TEXT NOT NULL, `rest_base` TEXT NOT NULL, `post_type` TEXT NOT NULL, `is_bookmarked` INTEGER NOT NULL, PRIMARY KEY(`post_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `all_blog_categories` (`term_id` TEXT NOT NULL, `name` TEXT NOT NULL, `parent` INTEGER NOT NULL, `link` TEXT NOT NULL, `taxonomy` TEXT NOT NULL, `slug` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`term_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `async_dashboard` (`item_type` TEXT NOT NULL, `enable` INTEGER NOT NULL, `label` TEXT NOT NULL, `position` TEXT NOT NULL, `style` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`item_type`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `post_details` (`post_id` TEXT NOT NULL, `author` INTEGER NOT NULL, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, PRIMARY KEY(`post_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `posts` (`post_id` TEXT NOT NULL, `author` INTEGER, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, `taxonomyMap` TEXT NOT NULL, `is_bookmarked` INTEGER, PRIMARY KEY(`post_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `main_taxonomy` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `name` TEXT NOT NULL, `taxonomy` TEXT NOT NULL, `link` TEXT NOT NULL, `rest_base` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `custom_post_details` (`post_id` TEXT NOT NULL, `author` INTEGER NOT NULL, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, `post_type` TEXT NOT NULL, PRIMARY KEY(`post_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `primary_menu` (`menu_id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `object` TEXT NOT NULL, `object_id` TEXT NOT NULL, `post_type` TEXT NOT NULL, `url` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`menu_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `secondary_menu` (`menu_id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `object` TEXT NOT NULL, `object_id` TEXT NOT NULL, `post_type` TEXT NOT NULL, `url` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`menu_id`))");
                // Room keeps its schema identity in this one-row table; onValidateSchema never
                // checks it, since Room reads it separately.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE with the fixed id 42 keeps exactly one row, so recreating the
                // schema overwrites the stored hash instead of adding a second one.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'be7f2c83ab86fd416375b55d8afcd895')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Dropping uses IF EXISTS so a partially created schema can still be torn down;
                // room_master_table is not dropped here and is rewritten by the next
                // createAllTables.
                db.execSQL("DROP TABLE IF EXISTS `pages`");
                db.execSQL("DROP TABLE IF EXISTS `page_details`");
                db.execSQL("DROP TABLE IF EXISTS `categories`");
                db.execSQL("DROP TABLE IF EXISTS `blog_categories`");
                db.execSQL("DROP TABLE IF EXISTS `custom_post`");
                db.execSQL("DROP TABLE IF EXISTS `all_blog_categories`");
                db.execSQL("DROP TABLE IF EXISTS `async_dashboard`");
                db.execSQL("DROP TABLE IF EXISTS `post_details`");
                db.execSQL("DROP TABLE IF EXISTS `posts`");
                db.execSQL("DROP TABLE IF EXISTS `main_taxonomy`");
                db.execSQL("DROP TABLE IF EXISTS `custom_post_details`");
                db.execSQL("DROP TABLE IF EXISTS `primary_menu`");
                db.execSQL("DROP TABLE IF EXISTS `secondary_menu`");
                // After the tables are gone, the registered callbacks are walked, but the shown
                // loop only dereferences each one, so a null entry in the list throws a
                // NullPointerException.
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<? extends RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        // Registered callbacks only need to be non-null here
                        it.next().getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // onCreate runs only after createAllTables on a brand-new file; like the drop hook
                // it just walks the callbacks.
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<? extends RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        // Registered callbacks only need to be non-null here
                        it.next().getClass();
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is assigned first so that code on the base class working through the
                // database field sees this connection before the tracker or any callback uses it.
                AppDatabase_Impl.this.mDatabase = db;
                // Starting the tracker here, before user callbacks, means a callback's onOpen can
                // already register observers on the thirteen tracked tables.
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<? extends RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        // Unlike onCreate and dropAllTables, this loop forwards the opened
                        // database to every registered callback in list order.
                        it.next().onOpen(db);
                    }
                }
            }

            // Left empty: nothing has to happen before a migration step runs.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // After migrations Room drops any full-text-search sync triggers it owns, so the
                // tracker can set them up again against the migrated tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Validation builds the expected shape of each table from the entity definitions
                // and compares it with what the file actually holds, one table at a time in the
                // same order as createAllTables, stopping at the first mismatch. Each map's
                // initial capacity equals that table's column count, here six.
                HashMap hashMap = new HashMap(6);
                // Column arguments are name, declared type, NOT NULL flag, position in the primary
                // key (1 for the single key column, 0 for all others), default value, and a final
                // flag that is the same 1 for every column here.
                hashMap.put("page_id", new TableInfo.Column("page_id", "TEXT", true, 1, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
                // Both sets are empty because the entity declares no foreign keys and no indices;
                // the comparison therefore fails if the file has a foreign key that the entity
                // lacks.
                TableInfo tableInfo = new TableInfo("pages", hashMap, new HashSet(0), new HashSet(0));
                // TableInfo.read queries the live schema of the named table, so the comparison
                // reflects what migrations actually produced, not what the code expected.
                TableInfo read = TableInfo.read(db, "pages");
                // A difference in any column's name, type, nullability or key position makes
                // equals false, for example a migration that left parent_id as TEXT instead of
                // INTEGER.
                if (!tableInfo.equals(read)) {
                    // The message names the table and its entity class and prints both shapes;
                    // RoomOpenHelper turns a failed result into an exception, so the database does
                    // not open.
                    return new RoomOpenHelper.ValidationResult(false, "pages(app.obtanix.android.entity.PagesEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(8);
                hashMap2.put("page_id", new TableInfo.Column("page_id", "TEXT", true, 1, null, 1));
                hashMap2.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap2.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap2.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, 1));
                hashMap2.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap2.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
                hashMap2.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                hashMap2.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("page_details", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(db, "page_details");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "page_details(app.obtanix.android.entity.PageDetailsEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(4);
                // categories keys on an INTEGER term_id with a TEXT parent, whereas
                // blog_categories and all_blog_categories key on a TEXT term_id with an INTEGER
                // parent; a migration copying rows between them must convert both columns.
                hashMap3.put("term_id", new TableInfo.Column("term_id", "INTEGER", true, 1, null, 1));
                hashMap3.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap3.put("parent", new TableInfo.Column("parent", "TEXT", true, 0, null, 1));
                hashMap3.put("children", new TableInfo.Column("children", "TEXT", true, 0, null, 1));
                TableInfo tableInfo3 = new TableInfo("categories", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo read3 = TableInfo.read(db, "categories");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "categories(app.obtanix.android.entity.CategoryEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(6);
                hashMap4.put("term_id", new TableInfo.Column("term_id", "TEXT", true, 1, null, 1));
                hashMap4.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap4.put("parent", new TableInfo.Column("parent", "INTEGER", true, 0, null, 1));
                hashMap4.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
                hashMap4.put("taxonomy", new TableInfo.Column("taxonomy", "TEXT", true, 0, null, 1));
                hashMap4.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
                TableInfo tableInfo4 = new TableInfo("blog_categories", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo read4 = TableInfo.read(db, "blog_categories");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "blog_categories(app.obtanix.android.entity.BlogCategoryEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                // Nineteen columns, matching the CREATE statement for custom_post field for field.
                HashMap hashMap5 = new HashMap(19);
                hashMap5.put("post_id", new TableInfo.Column("post_id", "TEXT", true, 1, null, 1));
                // author is expected nullable here, matching the CREATE statement; a migration
                // that adds it as NOT NULL would fail this check.
                hashMap5.put("author", new TableInfo.Column("author", "INTEGER", false, 0, null, 1));
                hashMap5.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                hashMap5.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                hashMap5.put("excerpt", new TableInfo.Column("excerpt", "TEXT", false, 0, null, 1));
                hashMap5.put("featured_image", new TableInfo.Column("featured_image", "TEXT", true, 0, null, 1));
                hashMap5.put("format", new TableInfo.Column("format", "TEXT", true, 0, null, 1));
                hashMap5.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
                hashMap5.put("modified", new TableInfo.Column("modified", "TEXT", true, 0, null, 1));
                hashMap5.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
                hashMap5.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap5.put("sticky", new TableInfo.Column("sticky", "INTEGER", true, 0, null, 1));
                hashMap5.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap5.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap5.put("embedded", new TableInfo.Column("embedded", "TEXT", false, 0, null, 1));
                hashMap5.put("taxonomyMap", new TableInfo.Column("taxonomyMap", "TEXT", true, 0, null, 1));
                hashMap5.put("rest_base", new TableInfo.Column("rest_base", "TEXT", true, 0, null, 1));
                hashMap5.put("post_type", new TableInfo.Column("post_type", "TEXT", true, 0, null, 1));
                // is_bookmarked must be NOT NULL in custom_post, so a migration adding this column
                // needs a default value for existing rows.
                hashMap5.put("is_bookmarked", new TableInfo.Column("is_bookmarked", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo5 = new TableInfo("custom_post", hashMap5, new HashSet(0), new HashSet(0));
                TableInfo read5 = TableInfo.read(db, "custom_post");
                if (!tableInfo5.equals(read5)) {
                    return new RoomOpenHelper.ValidationResult(false, "custom_post(app.obtanix.android.entity.CustomPostEntity).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                HashMap hashMap6 = new HashMap(7);
                hashMap6.put("term_id", new TableInfo.Column("term_id", "TEXT", true, 1, null, 1));
                hashMap6.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap6.put("parent", new TableInfo.Column("parent", "INTEGER", true, 0, null, 1));
                hashMap6.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
                hashMap6.put("taxonomy", new TableInfo.Column("taxonomy", "TEXT", true, 0, null, 1));
                hashMap6.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
                hashMap6.put("children", new TableInfo.Column("children", "TEXT", true, 0, null, 1));
                TableInfo tableInfo6 = new TableInfo("all_blog_categories", hashMap6, new HashSet(0), new HashSet(0));
                TableInfo read6 = TableInfo.read(db, "all_blog_categories");
                if (!tableInfo6.equals(read6)) {
                    return new RoomOpenHelper.ValidationResult(false, "all_blog_categories(app.obtanix.android.entity.AllBlogCategoryEntity).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
                }
                HashMap hashMap7 = new HashMap(6);
                hashMap7.put("item_type", new TableInfo.Column("item_type", "TEXT", true, 1, null, 1));
                hashMap7.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, 1));
                hashMap7.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
                hashMap7.put("position", new TableInfo.Column("position", "TEXT", true, 0, null, 1));
                hashMap7.put("style", new TableInfo.Column("style", "TEXT", true, 0, null, 1));
                hashMap7.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
                TableInfo tableInfo7 = new TableInfo("async_dashboard", hashMap7, new HashSet(0), new HashSet(0));
                TableInfo read7 = TableInfo.read(db, "async_dashboard");
                if (!tableInfo7.equals(read7)) {
                    return new RoomOpenHelper.ValidationResult(false, "async_dashboard(app.obtanix.android.entity.AsyncDashboardEntity).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
                }
                HashMap hashMap8 = new HashMap(15);
                hashMap8.put("post_id", new TableInfo.Column("post_id", "TEXT", true, 1, null, 1));
                // post_details expects author NOT NULL, unlike posts and custom_post where the
                // same column may hold null.
                hashMap8.put("author", new TableInfo.Column("author", "INTEGER", true, 0, null, 1));
                hashMap8.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                hashMap8.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                hashMap8.put("excerpt", new TableInfo.Column("excerpt", "TEXT", false, 0, null, 1));
                hashMap8.put("featured_image", new TableInfo.Column("featured_image", "TEXT", true, 0, null, 1));
                hashMap8.put("format", new TableInfo.Column("format", "TEXT", true, 0, null, 1));
                hashMap8.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
                hashMap8.put("modified", new TableInfo.Column("modified", "TEXT", true, 0, null, 1));
                hashMap8.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
                hashMap8.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap8.put("sticky", new TableInfo.Column("sticky", "INTEGER", true, 0, null, 1));
                hashMap8.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap8.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap8.put("embedded", new TableInfo.Column("embedded", "TEXT", false, 0, null, 1));
                TableInfo tableInfo8 = new TableInfo("post_details", hashMap8, new HashSet(0), new HashSet(0));
                TableInfo read8 = TableInfo.read(db, "post_details");
                if (!tableInfo8.equals(read8)) {
                    return new RoomOpenHelper.ValidationResult(false, "post_details(app.obtanix.android.entity.PostDetailsEntity).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8);
                }
                HashMap hashMap9 = new HashMap(17);
                hashMap9.put("post_id", new TableInfo.Column("post_id", "TEXT", true, 1, null, 1));
                hashMap9.put("author", new TableInfo.Column("author", "INTEGER", false, 0, null, 1));
                hashMap9.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                hashMap9.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                hashMap9.put("excerpt", new TableInfo.Column("excerpt", "TEXT", false, 0, null, 1));
                hashMap9.put("featured_image", new TableInfo.Column("featured_image", "TEXT", true, 0, null, 1));
                hashMap9.put("format", new TableInfo.Column("format", "TEXT", true, 0, null, 1));
                hashMap9.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
                hashMap9.put("modified", new TableInfo.Column("modified", "TEXT", true, 0, null, 1));
                hashMap9.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
                hashMap9.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap9.put("sticky", new TableInfo.Column("sticky", "INTEGER", true, 0, null, 1));
                hashMap9.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap9.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap9.put("embedded", new TableInfo.Column("embedded", "TEXT", false, 0, null, 1));
                hashMap9.put("taxonomyMap", new TableInfo.Column("taxonomyMap", "TEXT", true, 0, null, 1));
                // In posts, is_bookmarked is nullable, the reverse of custom_post; rows read from
                // posts can therefore carry null for this flag.
                hashMap9.put("is_bookmarked", new TableInfo.Column("is_bookmarked", "INTEGER", false, 0, null, 1));
                TableInfo tableInfo9 = new TableInfo("posts", hashMap9, new HashSet(0), new HashSet(0));
                TableInfo read9 = TableInfo.read(db, "posts");
                if (!tableInfo9.equals(read9)) {
                    return new RoomOpenHelper.ValidationResult(false, "posts(app.obtanix.android.entity.PostListEntity).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read9);
                }
                HashMap hashMap10 = new HashMap(6);
                hashMap10.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap10.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
                hashMap10.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap10.put("taxonomy", new TableInfo.Column("taxonomy", "TEXT", true, 0, null, 1));
                hashMap10.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
                hashMap10.put("rest_base", new TableInfo.Column("rest_base", "TEXT", true, 0, null, 1));
                TableInfo tableInfo10 = new TableInfo("main_taxonomy", hashMap10, new HashSet(0), new HashSet(0));
                TableInfo read10 = TableInfo.read(db, "main_taxonomy");
                if (!tableInfo10.equals(read10)) {
                    return new RoomOpenHelper.ValidationResult(false, "main_taxonomy(app.obtanix.android.entity.MainTaxonomyEntity).\n Expected:\n" + tableInfo10 + "\n Found:\n" + read10);
                }
                // custom_post_details mirrors post_details with one extra NOT NULL post_type
                // column, giving sixteen columns.
                HashMap hashMap11 = new HashMap(16);
                hashMap11.put("post_id", new TableInfo.Column("post_id", "TEXT", true, 1, null, 1));
                hashMap11.put("author", new TableInfo.Column("author", "INTEGER", true, 0, null, 1));
                hashMap11.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                hashMap11.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                hashMap11.put("excerpt", new TableInfo.Column("excerpt", "TEXT", false, 0, null, 1));
                hashMap11.put("featured_image", new TableInfo.Column("featured_image", "TEXT", true, 0, null, 1));
                hashMap11.put("format", new TableInfo.Column("format", "TEXT", true, 0, null, 1));
                hashMap11.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
                hashMap11.put("modified", new TableInfo.Column("modified", "TEXT", true, 0, null, 1));
                hashMap11.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
                hashMap11.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap11.put("sticky", new TableInfo.Column("sticky", "INTEGER", true, 0, null, 1));
                hashMap11.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap11.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap11.put("embedded", new TableInfo.Column("embedded", "TEXT", false, 0, null, 1));
                hashMap11.put("post_type", new TableInfo.Column("post_type", "TEXT", true, 0, null, 1));
                TableInfo tableInfo11 = new TableInfo("custom_post_details", hashMap11, new HashSet(0), new HashSet(0));
                TableInfo read11 = TableInfo.read(db, "custom_post_details");
                if (!tableInfo11.equals(read11)) {
                    return new RoomOpenHelper.ValidationResult(false, "custom_post_details(app.obtanix.android.entity.CustomPostDetailsEntity).\n Expected:\n" + tableInfo11 + "\n Found:\n" + read11);
                }
                // primary_menu and secondary_menu share the same eight-column shape, each keyed on
                // menu_id.
                HashMap hashMap12 = new HashMap(8);
                hashMap12.put("menu_id", new TableInfo.Column("menu_id", "TEXT", true, 1, null, 1));
                hashMap12.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap12.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap12.put("object", new TableInfo.Column("object", "TEXT", true, 0, null, 1));
                hashMap12.put("object_id", new TableInfo.Column("object_id", "TEXT", true, 0, null, 1));
                hashMap12.put("post_type", new TableInfo.Column("post_type", "TEXT", true, 0, null, 1));
                hashMap12.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                hashMap12.put("children", new TableInfo.Column("children", "TEXT", true, 0, null, 1));
                TableInfo tableInfo12 = new TableInfo("primary_menu", hashMap12, new HashSet(0), new HashSet(0));
                TableInfo read12 = TableInfo.read(db, "primary_menu");
                if (!tableInfo12.equals(read12)) {
                    return new RoomOpenHelper.ValidationResult(false, "primary_menu(app.obtanix.android.entity.PrimaryMenuEntity).\n Expected:\n" + tableInfo12 + "\n Found:\n" + read12);
                }
                HashMap hashMap13 = new HashMap(8);
                hashMap13.put("menu_id", new TableInfo.Column("menu_id", "TEXT", true, 1, null, 1));
                hashMap13.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap13.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap13.put("object", new TableInfo.Column("object", "TEXT", true, 0, null, 1));
                hashMap13.put("object_id", new TableInfo.Column("object_id", "TEXT", true, 0, null, 1));
                hashMap13.put("post_type", new TableInfo.Column("post_type", "TEXT", true, 0, null, 1));
                hashMap13.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                hashMap13.put("children", new TableInfo.Column("children", "TEXT", true, 0, null, 1));
                TableInfo tableInfo13 = new TableInfo("secondary_menu", hashMap13, new HashSet(0), new HashSet(0));
                TableInfo read13 = TableInfo.read(db, "secondary_menu");
                if (!tableInfo13.equals(read13)) {
                    return new RoomOpenHelper.ValidationResult(false, "secondary_menu(app.obtanix.android.entity.SecondaryMenuEntity).\n Expected:\n" + tableInfo13 + "\n Found:\n" + read13);
                }
                // Reached only when all thirteen tables matched; the null message is unused for a
                // passing result.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "be7f2c83ab86fd416375b55d8afcd895", "8aab9780381ff46d00743c8127eed62e");
        // The open helper is created by the configured factory, so the backing SQLite
        // implementation is chosen by the configuration and not by this class.
        Context context = config.context;
        // The name comes straight from the configuration; the two false flags turn off the
        // no-backup directory and data-loss-on-recovery options of the helper.
        return config.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, config.name, openHelper, false, false));
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // An empty list means no automatic migrations exist; any upgrade to version 2 has to come
        // from migrations given to the database builder.
        return new ArrayList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration needs a spec class, so Room has nothing to check against the specs
        // given to the builder.
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each of the five DAO interfaces maps to an empty list, telling Room that none of them
        // needs a type converter supplied at build time.
        HashMap hashMap = new HashMap();
        hashMap.put(BookmarkDao.class, Collections.emptyList());
        hashMap.put(CategoryDao.class, Collections.emptyList());
        hashMap.put(PostDao.class, Collections.emptyList());
        hashMap.put(BookmarkDao2.class, Collections.emptyList());
        hashMap.put(CategoryDao2.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public BookmarkDao getBookmarkDao() {
        PageDaoImpl pageDaoImpl;
        // Fast path without locking: after the first call the volatile field is non-null and
        // returned directly.
        if (this.pageDao != null) {
            return this.pageDao;
        }
        // Locking on this makes concurrent first callers agree on one PageDaoImpl; the field is
        // checked again inside because another thread may have set it while this one waited.
        synchronized (this) {
            if (this.pageDao == null) {
                this.pageDao = new PageDaoImpl(this);
            }
            // The value is copied inside the lock so the method returns the instance seen under
            // synchronization rather than rereading the field.
            pageDaoImpl = this.pageDao;
        }
        return pageDaoImpl;
    }

    @Override
    public CategoryDao2 getCategoryDao() {
        DashboardDaoImpl dashboardDaoImpl;
        // Same double-checked pattern: one DashboardDaoImpl is cached in dashboardDao and returned
        // as the CategoryDao2 for every later call.
        if (this.dashboardDao != null) {
            return this.dashboardDao;
        }
        // This lock is the same monitor used by the other four getters, so first calls to
        // different getters also wait for one another.
        synchronized (this) {
            if (this.dashboardDao == null) {
                this.dashboardDao = new DashboardDaoImpl(this);
            }
            dashboardDaoImpl = this.dashboardDao;
        }
        return dashboardDaoImpl;
    }

    @Override
    public BookmarkDao2 getSettingsDao() {
        PostListDaoImpl postListDaoImpl;
        // getSettingsDao caches its PostListDaoImpl in menuDao; once set, the field is never reset
        // by any code here.
        if (this.menuDao != null) {
            return this.menuDao;
        }
        synchronized (this) {
            // The inner null check keeps a second thread that passed the fast path at the same
            // moment from building another PostListDaoImpl.
            if (this.menuDao == null) {
                this.menuDao = new PostListDaoImpl(this);
            }
            postListDaoImpl = this.menuDao;
        }
        return postListDaoImpl;
    }

    @Override
    public CategoryDao getPostDao() {
        CategoryDaoImpl categoryDaoImpl;
        // getPostDao hands back the CategoryDaoImpl held in categoryDao, typed as CategoryDao.
        if (this.categoryDao != null) {
            return this.categoryDao;
        }
        synchronized (this) {
            // Construction passes this database, so the DAO shares this instance's connection and
            // its invalidation tracker.
            if (this.categoryDao == null) {
                this.categoryDao = new CategoryDaoImpl(this);
            }
            categoryDaoImpl = this.categoryDao;
        }
        return categoryDaoImpl;
    }

    @Override
    public PostDao getUserDao() {
        PostDaoImpl postDaoImpl;
        // getUserDao returns the PostDaoImpl cached in postDao, typed as PostDao.
        if (this.postDao != null) {
            return this.postDao;
        }
        synchronized (this) {
            // The instance is built at most once per database object; a new AppDatabase_Impl
            // starts with all five caches null again.
            if (this.postDao == null) {
                this.postDao = new PostDaoImpl(this);
            }
            postDaoImpl = this.postDao;
        }
        return postDaoImpl;
    }
}
