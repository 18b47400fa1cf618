/*
 * Writes one translated text to the local translation table as a row linked to a note. Any
 * exception is logged and swallowed, so a failed insert never reaches the caller.
 */
package app.language

import database.TranslationEntity
import logging.Logger2

class TranslationSaveTask(
    private val translationId: Long?,
    private val translatedText: String,
    private val languageCode: String
) {
    suspend fun save() {
        try {
            // A null id means nothing is written, and a null DAO makes the insert a silent no-op.
            if (translationId != null) {
                LanguageUtils.translationDao?.insert(
                    TranslationEntity(
                        translationId = 0L,
                        translation = translatedText,
                        languageCode = languageCode,
                        noteId = translationId
                    )
                )
            }
        } catch (e: Exception) {
            Logger2.logError(
                "DBInsertError",
                "Error saving translation",
                e
            )
        }
    }
}
