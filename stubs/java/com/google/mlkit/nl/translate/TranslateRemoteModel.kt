/*
 * Stand-in for ML Kit translate (com.google.mlkit:translate), which the registry does not serve:
 * the downloadable translation model of one language.
 */
package com.google.mlkit.nl.translate

import com.google.mlkit.common.model.RemoteModel

/** The translation model of [language]. */
class TranslateRemoteModel private constructor(val language: String) : RemoteModel() {
    class Builder(private val language: String) {
        fun build() = TranslateRemoteModel(language)
    }
}
