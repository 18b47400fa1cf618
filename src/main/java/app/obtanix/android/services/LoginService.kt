package app.obtanix.android.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The service that runs beside the builder-account screens (AuthActivity stops it when it closes).
 * It offers no binding and does no work of its own here.
 */
class LoginService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
