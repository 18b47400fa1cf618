package util

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * The encrypted preference store that keeps the builder account's "admin_token". Where the device
 * offers no Android keystore, the same file is kept as plain SharedPreferences.
 */
class SecurePreferences(context: Context) {

    val preferences: SharedPreferences? = try {
        EncryptedSharedPreferences.create(
            context,
            FILE_NAME,
            MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    } catch (e: Exception) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    val prefs: SharedPreferences? get() = preferences

    /** A new editor of the store; apply() or commit() it. */
    val editor: SharedPreferences.Editor? get() = preferences?.edit()

    companion object {
        const val FILE_NAME = "secure_preferences"
    }
}
