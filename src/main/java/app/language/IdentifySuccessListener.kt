package app.language

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Receives the language ML Kit identified for a text and tells [callback] whether the text must
 * be translated from it: (true, code) when translation is on and the code is known ("und" is
 * undetermined) and differs from the target language, else (false, code).
 */
class IdentifySuccessListener(private val callback: (Pair<Boolean, String>) -> Unit) : OnSuccessListener<String> {
    override fun onSuccess(languageCode: String) {
        val known = languageCode.isNotEmpty() && languageCode != "und"
        callback(Pair(LanguageUtils.enabled && known && languageCode != LanguageUtils.targetLanguage, languageCode))
    }
}
