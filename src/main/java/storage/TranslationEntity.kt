package storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/** A text as first met, in its source language (table `original_text` of the language database). */
@Entity(tableName = "original_text")
data class TranslationEntity(
    val text: String,
    @ColumnInfo(name = "sourceLang") val sourceLang: String,
    @PrimaryKey(autoGenerate = true) val id: Long = 0L
)

/** One text's translation into one language (table `translation_cache`). */
@Entity(
    tableName = "translation_cache",
    foreignKeys = [ForeignKey(entity = TranslationEntity::class, parentColumns = ["id"],
        childColumns = ["originalTextId"], onDelete = ForeignKey.CASCADE)]
)
data class CachedTranslation(
    @ColumnInfo(name = "originalTextId") val translationId: Long,
    @ColumnInfo(name = "targetLang") val languageCode: String,
    val translatedText: String,
    @PrimaryKey(autoGenerate = true) val id: Long = 0L
)
