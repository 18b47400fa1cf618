/*
 * Callback that stores each received string as the wrapped text's translation.
 */
package app.product

import app.translation.TranslatableText

class TranslationSetter(private val translatable: TranslatableText) : (String) -> Unit {
    override fun invoke(p1: String) {
        translatable.translation = p1
    }
}
