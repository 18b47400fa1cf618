package storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/** The translation cache LanguageUtils reads before asking ML Kit. */
@Dao
interface TranslationDao {
    @Query("SELECT * FROM original_text WHERE text = :text AND sourceLang = :sourceLang LIMIT 1")
    suspend fun findTranslation(text: String, sourceLang: String): TranslationEntity?

    @Insert
    suspend fun insertTranslation(entity: TranslationEntity): Long

    @Query("SELECT * FROM translation_cache WHERE originalTextId = :id AND targetLang = :targetLang LIMIT 1")
    suspend fun getTranslationById(id: Long, targetLang: String): CachedTranslation?

    @Insert
    suspend fun insertCachedTranslation(translation: CachedTranslation)
}
