/*
 * Reads and writes the two translation tables through Room. Each lookup goes through firstRow,
 * which runs raw SQL with positional arguments and maps only the first matching row through the
 * Cursor helpers. Each insert goes through one of two insertion adapters inside a write
 * transaction. A cached translation points to its original text through the id that
 * insertTranslation returns.
 */
package dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import storage.CachedTranslation
import storage.TranslationEntity
import java.util.concurrent.Callable

/**
 * Room implementation of [TranslationDao]; every call runs on Room's executors.
 */
class TranslationDaoImpl(private val db: RoomDatabase) : TranslationDao {
    /**
     * The id is bound through nullif(?, 0), so an entity whose id is 0 gets a fresh rowid from
     * SQLite. INSERT OR ABORT makes a conflicting row fail the insert rather than overwrite it.
     */
    private val originalTextAdapter = object : EntityInsertionAdapter<TranslationEntity>(db) {
        override fun createQuery() = "INSERT OR ABORT INTO `original_text` (`text`,`sourceLang`,`id`) VALUES (?,?,nullif(?, 0))"
        override fun bind(statement: SupportSQLiteStatement, entity: TranslationEntity) {
            statement.bindString(1, entity.text)
            statement.bindString(2, entity.sourceLang)
            statement.bindLong(3, entity.id)
        }
    }

    /**
     * This uses the same nullif rule for the id. INSERT OR REPLACE deletes a conflicting row and
     * writes this one, so caching a translation again overwrites the old one.
     */
    private val cachedTranslationAdapter = object : EntityInsertionAdapter<CachedTranslation>(db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `translation_cache` (`originalTextId`,`targetLang`,`translatedText`,`id`) VALUES (?,?,?,nullif(?, 0))"
        override fun bind(statement: SupportSQLiteStatement, entity: CachedTranslation) {
            statement.bindLong(1, entity.translationId)
            statement.bindString(2, entity.languageCode)
            statement.bindString(3, entity.translatedText)
            statement.bindLong(4, entity.id)
        }
    }

    /**
     * This is a non-transactional read that is cancelled along with the calling coroutine. It
     * returns row applied to the first row, or null when nothing matches, and use closes the
     * cursor in both cases.
     */
    private suspend fun <T> firstRow(sql: String, vararg args: Any, row: (Cursor) -> T): T? =
        CoroutinesRoom.execute(db, false, createCancellationSignal(), Callable {
            query(db, SimpleSQLiteQuery(sql, args), false, null).use { c -> if (c.moveToFirst()) row(c) else null }
        })

    /**
     * Columns are looked up by name, so a missing column throws instead of reading a wrong index.
     */
    private fun Cursor.text(column: String) = getString(getColumnIndexOrThrow(this, column))

    private fun Cursor.long(column: String) = getLong(getColumnIndexOrThrow(this, column))

    override suspend fun findTranslation(text: String, sourceLang: String) =
        firstRow("SELECT * FROM original_text WHERE text = ? AND sourceLang = ? LIMIT 1", text, sourceLang) { c ->
            TranslationEntity(c.text("text"), c.text("sourceLang"), c.long("id"))
        }

    /**
     * This runs inside a write transaction and returns the new row's rowid. An ABORT conflict
     * reaches the caller as an exception.
     */
    override suspend fun insertTranslation(translation: TranslationEntity): Long =
        CoroutinesRoom.execute(db, true, Callable { originalTextAdapter.insertAndReturnId(translation) })

    override suspend fun getTranslationById(translationId: Long, targetLang: String) = firstRow(
        "SELECT * FROM translation_cache WHERE originalTextId = ? AND targetLang = ? LIMIT 1", translationId, targetLang
    ) { c -> CachedTranslation(c.long("originalTextId"), c.text("targetLang"), c.text("translatedText"), c.long("id")) }

    /**
     * The id of the written or replaced row is not returned to the caller.
     */
    override suspend fun insertCachedTranslation(translation: CachedTranslation) {
        CoroutinesRoom.execute(db, true, Callable { cachedTranslationAdapter.insert(translation) })
    }
}
