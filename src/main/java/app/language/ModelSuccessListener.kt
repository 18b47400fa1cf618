package app.language

import com.google.android.gms.tasks.OnSuccessListener

/** Hands ML Kit's answer to "is the translation model downloaded?" to [callback]. */
class ModelSuccessListener(private val callback: (Boolean) -> Unit) : OnSuccessListener<Boolean> {
    override fun onSuccess(downloaded: Boolean) {
        callback(downloaded)
    }
}
