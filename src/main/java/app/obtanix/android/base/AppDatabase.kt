/*
 * Room database kept as one instance for the whole process. getInstance hands off to the provider,
 * which uses double-checked locking on the volatile instance so that concurrent first calls still
 * build only one database. Upgrades from version 1 to 2 run migration12. Any other upgrade without
 * a migration, and any downgrade, drops and recreates the tables, which loses their data.
 */
package app.obtanix.android.base

import android.content.Context
import app.dao.BookmarkDao
import app.dao.BookmarkDao2
import app.dao.CategoryDao
import app.dao.CategoryDao2
import app.dao.PostDao
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class AppDatabase : RoomDatabase() {
    companion object {

        val provider = AppDatabaseProvider()

        /**
         * Volatile, so a thread that reads it outside the lock sees a database that another thread
         * has fully built.
         */
        @Volatile
        var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase = provider.getInstance(context)

        val migration12: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing rows get 0 through the DEFAULT clause, because SQLite has no boolean
                // column type.
                db.execSQL("ALTER TABLE posts ADD COLUMN is_bookmarked INTEGER DEFAULT 0") // false
            }
        }

    }


    class AppDatabaseProvider {
        fun getInstance(context: Context): AppDatabase {
            val current = instance
            if (current != null) {
                return current
            }
            // Locks on the provider. The second read is needed because another thread may have
            // built and stored the database while this one was waiting.
            synchronized(this) {
                val existing = instance
                if (existing != null) {
                    return existing
                }
                // Uses the application context so the singleton does not keep the passed-in
                // Activity alive.
                val builder = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "local-database"
                )
                builder.addMigrations(migration12)
                builder.fallbackToDestructiveMigration()
                builder.fallbackToDestructiveMigrationOnDowngrade()
                val database = builder.build()
                instance = database
                return database
            }
        }
    }

    abstract fun getPostDao(): CategoryDao

    abstract fun getBookmarkDao(): BookmarkDao

    abstract fun getCategoryDao(): CategoryDao2

    abstract fun getUserDao(): PostDao

    abstract fun getSettingsDao(): BookmarkDao2

}
