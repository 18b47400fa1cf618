/*
 * Checks that the offline cache database migrates a version-1 file when it is opened again. The
 * test first opens the database through AppDatabase.provider so that a current-schema file exists,
 * then closes it. It then uses raw SQLite to rewrite the posts table without is_bookmarked and to
 * set the file's version to 1. Finally it reopens the database through the provider and reads the
 * old row back. closeDatabase runs before each test, after each test and partway through the test,
 * so no open connection or cached instance carries over.
 */
package app.obtanix.android.base

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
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
 * The offline cache's schema: a version-1 file opened through AppDatabase's provider is migrated
 * on open (the screens' offline tests read and write the current schema).
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    @After
    fun closeDatabase() {
        // Closing and clearing the shared instance releases its connection, so the file can be
        // edited directly and then opened fresh by the next getInstance call.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    @Test
    fun versionOneFileGainsTheBookmarkColumnOnOpen() = runBlocking(Dispatchers.IO) {
        // A version-1 file: the current schema with posts lacking is_bookmarked, as migration 1->2 implies.
        AppDatabase.provider.getInstance(context).getSettingsDao().getPosts(1, 0)
        // Room's connection must be closed before the same file is opened through plain
        // SQLiteDatabase below.
        closeDatabase()
        // "local-database" has to match the file name the provider opens, or the edits would land
        // in a different file.
        SQLiteDatabase.openDatabase(context.getDatabasePath("local-database").path, null, SQLiteDatabase.OPEN_READWRITE).use { v1 ->
            v1.execSQL("DROP TABLE posts")
            v1.execSQL("CREATE TABLE posts (`post_id` TEXT NOT NULL, `author` INTEGER, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, `taxonomyMap` TEXT NOT NULL, PRIMARY KEY(`post_id`))")
            // The sixteen values line up with the sixteen columns above; the text 'null' in
            // content is expected to read back as a null content, as the last assertion checks.
            v1.execSQL("INSERT INTO posts VALUES ('7', 1, 'null', 'd', 'null', '', 'standard', 'l', 'm', 's', 'publish', 0, 'Old', 'post', 'null', '{}')")
            // This sets SQLite's user_version, which Room reads on open to decide that migrations
            // starting from version 1 must run.
            v1.version = 1
        }

        val migrated = AppDatabase.provider.getInstance(context).getSettingsDao().getPostsByIds(arrayListOf(7L)).single()
        assertEquals("Old", migrated.title)
        // A migrated row reads 0 for the added bookmark column, so existing posts come out
        // unbookmarked.
        assertEquals(0, migrated.isBookmarked)
        assertNull(migrated.content)
    }
}
