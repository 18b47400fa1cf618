package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import storage.CachedTranslation
import storage.TranslationEntity

/**
 * Reads and writes the translation cache of [com.obvomex.baselibrary.database.LanguageDatabase].
 */
@Dao
interface TranslationDao {
    /** The stored original [text] in [sourceLang], or null if it was never stored. */
    @Query("SELECT * FROM original_text WHERE text = :text AND sourceLang = :sourceLang LIMIT 1")
    suspend fun findTranslation(text: String, sourceLang: String): TranslationEntity?

    /** Stores an original text and returns its new id; the same text and language twice fails. */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertTranslation(translation: TranslationEntity): Long

    /** The translation of original text [translationId] into [targetLang], or null if none is cached. */
    @Query("SELECT * FROM translation_cache WHERE originalTextId = :translationId AND targetLang = :targetLang LIMIT 1")
    suspend fun getTranslationById(translationId: Long, targetLang: String): CachedTranslation?

    /** Caches a translation, replacing the one of the same text and language. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCachedTranslation(translation: CachedTranslation)
}
