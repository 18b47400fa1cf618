/*
 * Translates strings between languages with ML Kit on-device translators and keeps results in a
 * local database keyed by source text and language. One shared object holds mutable settings
 * (enabled, source and target language, forceTranslate, appContext) that each call reads when it
 * runs, so callers set these first and then call enableLanguage to rebuild the shared translator
 * and download its model. When appContext is set, translate and translateFromEnglish run
 * translateAndCacheText on an IO coroutine and deliver the result on the main dispatcher. Without
 * appContext they fall back to translateWithLanguages, which does not cache. translateAndCacheText
 * returns a cached translation when one exists; otherwise the two listener classes store the new
 * translation and resume the suspended caller.
 */
package app.language

import android.content.Context
import com.obvomex.baselibrary.database.LanguageDatabase
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger2
import storage.CachedTranslation
import dao.TranslationDao
import storage.TranslationEntity
import kotlin.coroutines.resume

object LanguageUtils {
    /**
     * Created lazily from whichever context reaches it first, either appContext in
     * clearLanguageCache or the parameter of translateAndCacheText, and then shared by both.
     */
    private var database: LanguageDatabase? = null
    var enabled = false
    var targetLanguage = "en"
    var sourceLanguage = "en"
    var forceTranslate = false
    /**
     * Starts as an en-to-en client so enableLanguage and updateTranslator can always close the
     * current client before replacing it.
     */
    private var translator: Translator = Translation.getClient(TranslatorOptions.Builder()
        .setSourceLanguage("en")
        .setTargetLanguage("en")
        .build())
    /**
     * Reassigned on every translateAndCacheText call; TranslationSuccessListener reads this shared
     * field later to save its result.
     */
    private var translationDao: TranslationDao? = null
    var appContext: Context? = null
    private val DATABASE_NAME = "language-database"

    val isEnabled: Boolean
        get() = enabled


    /**
     * Does nothing when appContext is null or the database file does not exist yet, so clearing
     * never creates an empty database just to wipe it.
     */
    fun clearLanguageCache() {
        appContext?.let { context ->
            // Check if database exists before trying to access it
            val databaseFile = context.getDatabasePath(DATABASE_NAME)
            if (databaseFile?.exists() == true) {
                // Initialize database instance if needed
                if (database == null) {
                    database = LanguageDatabase.getInstance(context)
                }
                Logger2.log("Base Library","Clear all tables")
                database?.clearAllTables()
            }
        }
    }

    /**
     * The callback gets the input unchanged for blank strings, when translation is disabled, or
     * when both languages match. Empty language settings are rewritten to "en" on the shared
     * object itself; for example, source "" with target "fr" becomes an en-to-fr translation.
     */
    fun translate(string: String, translation: (String) -> Unit) {
        if (string.trim().isNotEmpty()) {
            if (sourceLanguage.isEmpty()) {
                sourceLanguage = "en"
            }
            if (targetLanguage.isEmpty()) {
                targetLanguage = "en"
            }
            if (!enabled || string.isEmpty()) {
                Logger2.log("Language Skipped", "$enabled - $string")
                translation(string)
            } else {
                if (sourceLanguage == targetLanguage) {
                    translation(string)
                } else {
                    // Use cached translation pathway if app context is available
                    appContext?.let { context ->
                        // Launch coroutine to use the cached translation method
                        CoroutineScope(Dispatchers.IO).launch {
                            val result = translateAndCacheText(string, sourceLanguage, targetLanguage, context)
                            withContext(Dispatchers.Main) {
                                translation(result)
                            }
                        }
                    } ?: run {
                        // Translate directly without caching if no context
                        val _sourceLanguage = sourceLanguage
                        val _targetLanguage = targetLanguage
                        translateWithLanguages(string, _sourceLanguage, _targetLanguage, translation)
                    }
                }
            }
        } else {
            translation(string)
        }
    }

    /**
     * Reports "Success" or "Failed" through the callback. When translation is disabled, or both
     * languages match, it reports success at once without creating a client or downloading
     * anything.
     */
    fun enableLanguage(callback: (String) -> Unit) {
        Logger2.log("Language Enabled", "$sourceLanguage - $targetLanguage - $enabled")
        if (sourceLanguage.isEmpty()) {
            sourceLanguage = "en"
        }
        if (targetLanguage.isEmpty()) {
            targetLanguage = "en"
        }
        if (enabled) {
            if (sourceLanguage == targetLanguage) {
                callback("Success")
            } else {
                val _sourceLanguage = sourceLanguage
                val _targetLanguage = targetLanguage

                // Create the translator and download its model if needed
                translator.close()
                translator = Translation.getClient(TranslatorOptions.Builder()
                    .setSourceLanguage(checkNotNull(_sourceLanguage))
                    .setTargetLanguage(checkNotNull(_targetLanguage))
                    .build())

                translator.downloadModelIfNeeded()
                    .addOnSuccessListener { callback("Success") }
                    .addOnFailureListener { callback("Failed") }
            }
        } else {
            Logger2.log("Language Enabled", "$enabled - Success")
            callback("Success")
        }
    }

    /**
     * Ignores enabled and sourceLanguage and builds a temporary client from the given source to
     * the current target. A failure returns the original string, and the client is closed once the
     * task completes either way.
     */
    fun translateFrom(string: String, source: String, translation: (String) -> Unit) {
        val translatorForEnglish: Translator = Translation.getClient(TranslatorOptions.Builder()
            .setSourceLanguage(checkNotNull(source))
            .setTargetLanguage(checkNotNull(targetLanguage))
            .build())

        translatorForEnglish.translate(string)
            .addOnSuccessListener { text -> translation(text) }
            .addOnFailureListener { translation(string) }
            .addOnCompleteListener { translatorForEnglish.close() }
    }

    /**
     * The text is always treated as English. A target of "en" returns it unchanged. Otherwise the
     * condition reduces to "languages differ or forceTranslate is set"; for example, source "fr",
     * target "fr" and forceTranslate false return the English text untranslated.
     */
    @JvmStatic fun translateFromEnglish(string: String, translation: (String) -> Unit) {
        if (enabled && string.isNotEmpty()) {
            Logger2.log("Source- en", "$string - $targetLanguage")
            if ("en" == targetLanguage) {
                translation(string)
            } else {
                if ((sourceLanguage == targetLanguage && forceTranslate) || sourceLanguage != targetLanguage) {
                    // Use cached translation pathway
                    appContext?.let { context ->
                        // Launch coroutine to use the cached translation method
                        CoroutineScope(Dispatchers.IO).launch {
                            // Read at coroutine start, so a target change made between the call
                            // and dispatch is picked up.
                            val target = targetLanguage
                            val result = translateAndCacheText(string, "en", target, context)
                            withContext(Dispatchers.Main) {
                                translation(result)
                            }
                        }
                    } ?: run {
                        // Translate directly without caching if no context
                        val _targetLanguage = targetLanguage
                        translateWithLanguages(string, "en", _targetLanguage, translation)
                    }
                } else {
                    translation(string)
                }
            }
        } else {
            translation(string)
        }
    }

    /**
     * Rebuilds the shared client for the current pair but does not download its model;
     * enableLanguage is the method that triggers the download.
     */
    fun updateTranslator() {
        val _sourceLanguage = sourceLanguage
        val _targetLanguage = targetLanguage

        // Create the translator for the current language pair
        translator.close()
        translator = Translation.getClient(TranslatorOptions.Builder()
            .setSourceLanguage(checkNotNull(_sourceLanguage))
            .setTargetLanguage(checkNotNull(_targetLanguage))
            .build())
    }

    /**
     * Uses a new client per call and closes it when the task completes. On failure the callback
     * receives the untranslated text.
     */
    fun translateWithLanguages(text: String, sourceLang: String, targetLang: String, callback: (String) -> Unit) {
        // Create the translator for this language pair
        val translator = Translation.getClient(TranslatorOptions.Builder()
            .setSourceLanguage(sourceLang)
            .setTargetLanguage(targetLang)
            .build())

        // Translate the text
        translator.translate(text)
            .addOnSuccessListener { translatedText -> callback(translatedText) }
            .addOnFailureListener { callback(text) }
            .addOnCompleteListener { translator.close() }
    }

    /**
     * Records are keyed by text plus source language, and each record can own one cached
     * translation per target language. Any exception thrown before suspension is logged and turns
     * into the original text, so callers always get a string.
     */
    suspend fun translateAndCacheText(text: String, source: String, target: String, context: Context): String {
        try {
            // Initialize database if needed
            if (database == null) {
                database = LanguageDatabase.getInstance(context)
            }
            translationDao = database?.getTranslationDao()

            // 1. Check cache
            val existing = translationDao?.findTranslation(text, source)

            // 2. Get/create translation record
            val translationId: Long? = if (existing != null) {
                existing.id
            } else {
                try {
                    // The new record is built with id 0L. If insertion throws, translationId is
                    // null, so translation still runs but its result is never saved.
                    translationDao?.insertTranslation(TranslationEntity(text, source, 0L))
                } catch (e: Exception) {
                    Logger2.logError("DB_ERROR", "Insert failed", e)
                    null
                }
            }

            // A known record may already hold a translation for the target language
            if (existing != null && translationId != null) {
                translationDao?.getTranslationById(translationId, target)?.let {
                    return it.translatedText
                }
            }

            // 3. Perform translation
            val translator = Translation.getClient(
                TranslatorOptions.Builder()
                    .setSourceLanguage(checkNotNull(source))
                    .setTargetLanguage(checkNotNull(target))
                    .build()
            )

            // Suspends until one of the two listeners resumes the continuation, with the
            // translated text on success or the original text on failure.
            return suspendCancellableCoroutine { continuation ->
                translator.translate(text)
                    .addOnSuccessListener(
                        TranslationSuccessListener(continuation, translationId, target)
                    )
                    .addOnFailureListener(
                        TranslationFailureListener(continuation, text)
                    )
                    .addOnCompleteListener { translator.close() }
            }
        } catch (e: Exception) {
            Logger2.logError("TranslationError", "Unexpected error", e)
            return text // Return original text on any error
        }
    }

    /**
     * Holds the continuation, the record id and the target code, so a successful result can be
     * both returned and cached.
     */
    private class TranslationSuccessListener(
        private val continuation: CancellableContinuation<String>,
        private val translationId: Long?,
        private val languageCode: String
    ) : OnSuccessListener<String> {
        override fun onSuccess(translatedText: String?) {
            // 4. Save to database
            CoroutineScope(Dispatchers.IO).launch {
                translationId?.let { id ->
                    translatedText?.let { text ->
                        translationDao?.insertCachedTranslation(
                            CachedTranslation(
                                translationId = id,
                                languageCode = languageCode,
                                translatedText = text
                            )
                        )
                    }
                }
            }
            continuation.resume(translatedText!!)
        }
    }

    /**
     * Recovers from a failed translation by logging it and resuming the caller with the
     * untranslated text.
     */
    private class TranslationFailureListener(
        private val continuation: CancellableContinuation<String>,
        private val text: String
    ) : OnFailureListener {
        override fun onFailure(e: Exception) {
            Logger2.logError("MLKitError", "Translation failed", e)
            continuation.resume(text)
        }
    }
}
