/*
 * Stand-in for ML Kit translate (com.google.mlkit:translate), which the registry does not serve.
 * Its models can't be downloaded here, so every translator answers that its model is not
 * available and the app's own fallbacks (the untranslated text, its translation cache) run.
 */
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.Closeable

/** Makes translators. */
object Translation {
    /** A translator for the languages of [options]; it has no model. */
    @JvmStatic
    fun getClient(options: TranslatorOptions): Translator = object : Translator {
        private fun unavailable() = IllegalStateException(
            "Translation model ${options.sourceLanguage}-${options.targetLanguage} is not available"
        )

        override fun downloadModelIfNeeded(): Task<Void> = Tasks.forException(unavailable())
        override fun translate(text: String): Task<String> = Tasks.forException(unavailable())
        override fun close() {}
    }
}

/** Translates text from one language into another once its model is downloaded. */
interface Translator : Closeable {
    /** Downloads the model of this language pair. */
    fun downloadModelIfNeeded(): Task<Void>

    /** The translation of [text]. */
    fun translate(text: String): Task<String>
}

/** The source and target language (BCP-47 codes such as "en") of a translator. */
class TranslatorOptions private constructor(val sourceLanguage: String, val targetLanguage: String) {
    class Builder {
        private var source = ""
        private var target = ""
        fun setSourceLanguage(language: String) = apply { source = language }
        fun setTargetLanguage(language: String) = apply { target = language }
        fun build() = TranslatorOptions(source, target)
    }
}
