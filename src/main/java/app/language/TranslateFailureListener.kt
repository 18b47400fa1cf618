package app.language

import com.google.android.gms.tasks.OnFailureListener

/** The translation model could not be downloaded: [callback] gets false and the app goes on untranslated. */
class TranslateFailureListener(private val callback: (Boolean) -> Unit) : OnFailureListener {
    override fun onFailure(e: Exception) {
        callback(false)
    }
}
