package storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The translation of the original text [translationId] into [languageCode] (`translation_cache`);
 * it goes when its original text is deleted.
 */
@Entity(
    tableName = "translation_cache",
    foreignKeys = [ForeignKey(entity = TranslationEntity::class, parentColumns = ["id"], childColumns = ["originalTextId"],
        onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["originalTextId", "targetLang"], unique = true)]
)
data class CachedTranslation(
    @ColumnInfo(name = "originalTextId") val translationId: Long,
    @ColumnInfo(name = "targetLang") val languageCode: String,
    val translatedText: String,
    @PrimaryKey(autoGenerate = true) val id: Long = 0L
)
