package app.language

import com.google.android.gms.tasks.OnFailureListener

/**
 * A failed language identification: [callback] hears that the text stays as it is.
 */
class IdentifyFailureListener(private val callback: (Pair<Boolean, String>) -> Unit) : OnFailureListener {
    override fun onFailure(e: Exception) {
        callback(Pair(false, ""))
    }
}
