/*
 * Base class for screens that react to network changes, log the user out and switch locale. While
 * the screen is started, a NetworkStateCallback is registered with the ConnectivityManager, and
 * its online and offline events reach the subclass's onConnected and onDisconnected unless
 * ThemeHelper.offlineMode is set. onCreate reads the admin token from the application's secure
 * preferences, so the application must be a BaseApplication. handleAppClick clears caches and
 * session data and opens AuthActivity, and applyLanguage turns a language into an ISO code, stores
 * it, and applies the locale and layout direction.
 */
package app.obtanix.android.base

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ThemeHelper
import androidx.appcompat.app.AppCompatActivity
import app.obtanix.android.BaseApplication
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.ui.activities.AuthActivity
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.language.AppTheme
import app.language.LanguageUtils
import logging.Logger2.log as logEvent
import app.util.AppUtils.Companion.removePref
import q6.AppUtils
import q6.NetworkStateCallback

abstract class BaseActivity : AppCompatActivity(), NetworkStateCallback.NetworkStateListener {

    /**
     * Both are assigned in onStart and used in onStop to unregister the same callback instance, so
     * the two calls must stay paired.
     */
    lateinit var connectivityManager: ConnectivityManager
    lateinit var networkMonitor: NetworkStateCallback
    /**
     * Empty means not yet loaded. onCreate fills it only while it is empty, and it falls back to
     * "" when the preferences object or the key is missing.
     */
    var adminToken: String = ""

    /**
     * Both callbacks are suppressed while ThemeHelper.offlineMode is true. They are final, so subclasses react
     * through onConnected/onDisconnected.
     */
    final override fun onOnline() {
        if (!ThemeHelper.offlineMode) {
            onConnected()
        }
    }

    final override fun onOffline() {
        if (!ThemeHelper.offlineMode) {
            onDisconnected()
        }
    }


    abstract fun onConnected()

    abstract fun onDisconnected()

    /**
     * Removes login, profile, cart, recently viewed, language, multisite and dashboard keys. It is
     * called by handleAppClick before the language is reset.
     */
    fun clearSessionData() {
        removePref(this,"isLoggedIn");
        removePref(this,"login_data");
        removePref(this,"user_profile_data");
        removePref(this,"cart_products");
        removePref(this,"recently_viewed_products");
        removePref(this,"local")
        removePref(this,"language")
        removePref(this,"multiSite")
        removePref(this,"multisite_selected")
        removePref(this,"selected_language_code")
        removePref(this,"selected_language_name")
        removePref(this,"dashboard_data")
    }


    /**
     * Acts only when the network is available. Offline, it just shows a translated toast and
     * leaves session data untouched.
     */
    fun handleAppClick() {
        if (AppUtils.isNetworkAvailable(this)) {
            if (ThemeHelper.offlineMode) {
                // This runs only when ThemeHelper.offlineMode is true and wipes every local table on the IO
                // dispatcher. Neither this job nor the cache clear below is awaited, so
                // AuthActivity may start first.
                CoroutineScope(Dispatchers.IO).launch {
                    AppDatabase.provider.getInstance(this@BaseActivity).clearAllTables()
                }

            }
            // Runs in its own scope on the IO dispatcher. A failure is only printed, so the logout
            // still continues.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    LanguageUtils.clearLanguageCache()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Order of the logout: mark offline, clear the session keys, and switch to English
            // before AuthActivity starts so that the new screen opens in that locale.
            AppUtils.isOnline = false
            clearSessionData()
            applyLanguage("en")
            val intent = Intent(this, AuthActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean("from_app_launch", false)
            intent.putExtras(bundle)
            startActivity(intent)
        } else {
            val offline = getString(R.string.network_offline)
            // The toast is shown from the translation callback, so it can appear after this method
            // returns.
            LanguageUtils.translateFromEnglish(offline) { translatedText ->
                Toast.makeText(
                    this,
                    translatedText,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (adminToken.isEmpty()) {
            // Cast fails with ClassCastException if the manifest names a different application
            // class.
            val app = application as BaseApplication
            val encryptedPrefs = app.encryptedSharedPrefs
            adminToken = encryptedPrefs.prefs?.getString("admin_token", "") ?: ""
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        logEvent(javaClass.name, "DESTROYED")
    }

    /**
     * onPause and onStop are final, so subclasses cannot skip the logging or the network-callback
     * unregistration.
     */
    final override fun onPause() {
        super.onPause()
        logEvent(javaClass.name, "PAUSED")
    }

    override fun onResume() {
        super.onResume()
        logEvent(javaClass.name, "RESUMED")
    }

    override fun onStart() {
        super.onStart()
        logEvent(javaClass.name, "STARTED")
        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // A new callback is registered on every start. The request sets no extra criteria here.
        networkMonitor = NetworkStateCallback(this)
        val networkRequest = NetworkRequest.Builder()
            .build()
        connectivityManager.registerNetworkCallback(networkRequest, networkMonitor)
    }

    final override fun onStop() {
        super.onStop()
        logEvent(javaClass.name, "STOPPED")
        connectivityManager.unregisterNetworkCallback(networkMonitor)
    }


    /**
     * Does nothing unless "default_data" in CMS_SHARED_PREFERENCES is non-empty. Inside, the
     * argument lives in selectedLanguage, and the name language refers to the stored
     * "selected_language_name". Example: argument "en", no stored name, and a customer language
     * with systemCode "en_GB" gives the ISO code "en", saves that language's name under
     * "language", and saves "en" under "local".
     */
    fun applyLanguage(language: String) {

        var selectedLanguage = language

        val languages = AppUtils.getCustomerLanguages()

        val language = getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).getString("selected_language_name", "").toString()

        val html = getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).getString("default_data", "").toString()

        if (html.isNotEmpty()) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val defaultData = ApiData.instance!!.loadDefaultData(this)
            // An empty or "0" argument becomes the prefix of the default data's language, for
            // example "fr_FR" becomes "fr".
            if (selectedLanguage.isEmpty() || selectedLanguage == "0") {
                selectedLanguage = defaultData.language.toString().split("_").first()
            }
            var selectedIsoCode = ""
            if (language.isEmpty()) {
                // Compares the argument with the prefix before "_" of both systemCode and code,
                // ignoring case. When several languages match, the first one wins.
                val matching =
                    languages.filter { it.systemCode.split("_").first().equals(selectedLanguage, true) || it.code.split("_").first().equals(selectedLanguage, true) }
                if (matching.isNotEmpty()) {
                    selectedIsoCode = matching.first().systemCode
                    // Keep only the language part of codes such as "en_GB" or "en-GB"
                    if (selectedIsoCode.contains("_")) {
                        val tempIsoCode = selectedIsoCode.split("_")
                        selectedIsoCode = tempIsoCode.first()
                    } else if (selectedIsoCode.contains("-")) {
                        val tempIsoCode = selectedIsoCode.split("-")
                        selectedIsoCode = tempIsoCode.first()
                    }
                    getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).edit().putString("language", matching.first().name)
                        .apply()
                } else {
                    // With no match, the code falls back to English, storing the display name
                    // "English (UK)" and the ISO code "en".
                    getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).edit().putString("language", "English (UK)")
                        .apply()
                    selectedIsoCode = "en"
                }
            } else {
                // A stored name that is not in the customer language list falls back to "en".
                selectedIsoCode = languages.firstOrNull { it.name == language }?.systemCode ?: "en"
                if (selectedIsoCode.contains("_")) {
                    val tempIsoCode = selectedIsoCode.split("_")
                    selectedIsoCode = tempIsoCode.first()
                } else if (selectedIsoCode.contains("-")) {
                    val tempIsoCode = selectedIsoCode.split("-")
                    selectedIsoCode = tempIsoCode.first()
                }
                getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).edit().putString("language", language)
                    .apply()
            }
            getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).edit().putString("local", selectedIsoCode)
                .apply()
            // The locale carries only a language code, with no region.
            val locale = Locale(selectedIsoCode)
            val resources = resources
            val dm = resources.displayMetrics
            Locale.setDefault(locale)
            val conf = resources.configuration
            // Takes the direction from the locale, so for example "ar" gives right-to-left.
            conf.setLayoutDirection(locale)
            resources.updateConfiguration(conf, dm)
            val direction = conf.layoutDirection
            // Configuration layout direction 1 is LayoutDirection.RTL and 0 is LTR. The window and
            // AppTheme.isRtl are set to match.
            if (direction == 1) {
                window.decorView.layoutDirection = 1
                AppTheme.isRtl = true
            } else {
                window.decorView.layoutDirection = 0
                AppTheme.isRtl = false
            }
        }
    }

}
