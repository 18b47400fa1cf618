package app.device

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * The device the app runs on, as the settings screen asks it: [systemService] is the window
 * manager, and [DeviceInfoHelper.isTablet] tells a tablet by its display.
 */
class DeviceInfo(context: Context) {
    val systemService = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    object DeviceInfoHelper {
        /** A tablet's display is at least 600 dp on its shorter side. */
        fun isTablet(windowManager: WindowManager): Boolean {
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealMetrics(metrics)
            return minOf(metrics.widthPixels, metrics.heightPixels) / metrics.density >= 600
        }
    }
}
