package app.ui.animation

import com.google.android.gms.tasks.OnFailureListener

/** ML Kit could not tell whether the model is downloaded: [callback] is told it is not. */
class ModelFailureListener(private val kind: Int, private val callback: (Boolean) -> Unit) : OnFailureListener {
    override fun onFailure(e: Exception) {
        callback(false)
    }
}
