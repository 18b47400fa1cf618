/*
 * Sets up app-wide state when the process starts: it opens a private preferences file and the
 * secure preferences, records the device's ANDROID_ID in AppConfig, gives LanguageUtils the
 * application context, runs StartupInitializer, and then builds the billing client and starts its
 * connection. Other code reaches the billing client through getBillingManager and registers one
 * click handler through setCallbackRef.
 */
package app.obtanix.android

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.provider.Settings
import app.config.AppConfig
import app.color.CallbackAdapter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import connection.BillingConnectionListener
import handlers.ClickHandler
import java.lang.ref.WeakReference
import app.language.LanguageUtils
import startup.StartupApplication
import startup.StartupInitializer
import util.SecurePreferences

class BaseApplication : StartupApplication() {

    /**
     * Only setCallbackRef writes this, and passing null clears it. The handler is held weakly, so
     * get() can return null once it is collected, and callers must check.
     */
    var callbackRef: WeakReference<ClickHandler>? = null
        private set

    val purchaseListener = CallbackAdapter(this)

    /**
     * Assigned in onCreate, so calling getBillingManager before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient


    fun getBillingManager(): BillingClient {
        return billingClient
    }


    fun setCallbackRef(callback : ClickHandler?){
        callbackRef = callback?.let { WeakReference(it) }
    }

    lateinit var prefs: SharedPreferences

    lateinit var encryptedSharedPrefs: SecurePreferences

    @SuppressLint("HardwareIds")
    override fun onCreate() {
        super.onCreate()

        prefs = applicationContext.getSharedPreferences("MY_NEW_PREFERENCES", MODE_PRIVATE)

        encryptedSharedPrefs = SecurePreferences(this)

        prefs.getString("AMS_CLIENT_ID", "")
        prefs.getString("AMS_CLIENT_SECRET", "")

        AppConfig.deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        LanguageUtils.appContext = applicationContext
        StartupInitializer.initialize(this)
        requireNotNull(purchaseListener) { "Please provide a valid listener for purchases updates." }
        // Purchase updates go to purchaseListener, which was created with this application when
        // the object was constructed. Pending purchases are enabled for one-time products.
        billingClient = BillingClient.newBuilder(this).setListener(purchaseListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
        val manager = getBillingManager()
        // Connecting is asynchronous, and BillingConnectionListener receives the setup result. The
        // client may not be ready when onCreate returns.
        manager.startConnection(BillingConnectionListener(this))
    }

    companion object {
        const val INITIAL_STATE: Int = 0
    }


}
