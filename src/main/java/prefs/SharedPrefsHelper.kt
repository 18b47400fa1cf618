package prefs

import android.content.Context

/**
 * Reads and writes one string in a named SharedPreferences file.
 */
object SharedPrefsHelper {
    @JvmStatic
    fun putString(context: Context, prefName: String, mode: Int, key: String, value: String?) {
        context.getSharedPreferences(prefName, mode).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun saveString(context: Context, prefName: String, mode: Int, key: String, value: String?) =
        putString(context, prefName, mode, key, value)

    /** The stored string, or [defValue] ("" when that is null) when the key is absent. */
    @JvmStatic
    fun getString(context: Context, prefName: String, mode: Int, key: String, defValue: String?): String =
        context.getSharedPreferences(prefName, mode).getString(key, defValue) ?: defValue ?: ""
}
