/*
 * Stand-in for ML Kit language-id (com.google.mlkit:language-id), which the registry does not
 * serve. Its model isn't here, so every text is "und" (undetermined), as the real one answers
 * below its confidence threshold.
 */
package com.google.mlkit.nl.languageid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.Closeable

/** Makes language identifiers. */
object LanguageIdentification {
    @JvmStatic
    fun getClient(options: LanguageIdentificationOptions): LanguageIdentifier = object : LanguageIdentifier {
        override fun identifyLanguage(text: String): Task<String> =
            Tasks.forResult(LanguageIdentifier.UNDETERMINED_LANGUAGE_TAG)

        override fun close() {}
    }
}

/** Tells the language of a text. */
interface LanguageIdentifier : Closeable {
    /** The BCP-47 code of the language of [text], or [UNDETERMINED_LANGUAGE_TAG]. */
    fun identifyLanguage(text: String): Task<String>

    companion object {
        const val UNDETERMINED_LANGUAGE_TAG = "und"
    }
}

/** The confidence that an identification must reach. */
class LanguageIdentificationOptions private constructor(val confidenceThreshold: Float) {
    class Builder {
        private var threshold = 0.5f
        fun setConfidenceThreshold(confidenceThreshold: Float) = apply { threshold = confidenceThreshold }
        fun build() = LanguageIdentificationOptions(threshold)
    }
}
