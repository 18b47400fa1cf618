package app.language

import com.google.android.gms.tasks.OnSuccessListener

/** The translation model for [language] has been downloaded: [callback] gets true. */
class TranslateSuccessListener(private val language: String, private val callback: (Boolean) -> Unit) :
    OnSuccessListener<Void?> {
    override fun onSuccess(result: Void?) {
        callback(true)
    }
}
