package logging

import android.util.Log

/**
 * The app's debug log: each call writes one line to logcat under the caller's tag.
 */
object Logger2 {
    @JvmStatic
    fun w(tag: String?, message: Any?) {
        Log.w(tag, message.toString())
    }

    @JvmStatic
    fun warn(tag: String?, message: Any?) = w(tag, message)

    @JvmStatic
    fun warnWithCause(tag: String?, message: Any?, cause: Throwable?) {
        Log.w(tag, message.toString(), cause)
    }

    @JvmStatic
    fun log(tag: String?, message: Any?) {
        Log.d(tag, message.toString())
    }

    @JvmStatic
    fun debug(tag: String?, message: Any?) = log(tag, message)

    @JvmStatic
    fun logError(tag: String?, message: Any?, cause: Throwable?) {
        Log.e(tag, message.toString(), cause)
    }
}
