package storage

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * An original text in its source language (`original_text`); [id] 0 lets SQLite assign one.
 */
@Entity(tableName = "original_text", indices = [Index(value = ["text", "sourceLang"], unique = true)])
data class TranslationEntity(
    val text: String,
    val sourceLang: String,
    @PrimaryKey(autoGenerate = true) val id: Long = 0L
)
