/*
 * Hosts the sign-in screens. On creation it copies the stored admin token into AppConfig and, on a
 * fresh start only, shows the getting-started screen when the token is empty or the apps list
 * otherwise. Each resume makes the window draw edge to edge behind a transparent status bar with
 * dark icons, and installs an insets listener on the root layout. On destroy it stops LoginService
 * if the activity manager lists it as running.
 */
package app.obtanix.android.ui.activities

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.ThemeHelper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.config.AppConfig
import app.obtanix.android.BaseApplication
import app.obtanix.android.R
import app.obtanix.android.base.BaseActivity
import app.obtanix.android.services.LoginService
import app.databinding.FloatingBaseBinding
import app.product.GettingStartedFragment
import app.product.MyAppsFragment
import listeners.AnimationDecorFitsListener

class AuthActivity : BaseActivity() {
    lateinit var mBinding: FloatingBaseBinding
    lateinit var parent: ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_auth)
        val app = application as BaseApplication
        // Missing preferences or a missing key both give an empty token, which selects the
        // getting-started screen below.
        val token: String =
            app.encryptedSharedPrefs.preferences?.getString("admin_token", "") ?: ""
        AppConfig.adminToken = token

        parent = mBinding.layoutRoot
        // A recreated activity gets its fragments back from the fragment manager, so adding again
        // here would stack a second copy in the container.
        if (savedInstanceState == null && token.isEmpty()) {
            replaceFragment(GettingStartedFragment())
        } else if (savedInstanceState == null) {
            replaceFragment(MyAppsFragment())
        }

        ThemeHelper.solidGradient("#3064F9", "0.8")
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun onDestroy() {
        val serviceIntent = Intent(this@AuthActivity, LoginService::class.java)

        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var isRunning = false
        // Integer.MAX_VALUE asks for every running service, so the class-name match is not cut
        // short by a limit.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LoginService::class.java.name == service.service.className) {
                isRunning = true
                break
            }
        }
        if (isRunning) {
            stopService(serviceIntent)
        }
        super.onDestroy()
    }

    override fun onConnected() {
    }

    override fun onDisconnected() {
    }

    override fun onResume() {
        super.onResume()

        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        window.statusBarColor = Color.TRANSPARENT

        // With decor fitting off, content lies under the system bars, and the listener set below
        // applies the insets instead.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val r = Rect()
        //r will be populated with the visible display frame of the window.
        window.decorView.getWindowVisibleDisplayFrame(r)

        ViewCompat.setOnApplyWindowInsetsListener(parent, AnimationDecorFitsListener(0))
    }

    /**
     * Uses add, not replace, so calling it while a fragment is already in the container leaves
     * both in place.
     */
    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().add(R.id.container, fragment, null).commit()
    }

    companion object {
        const val DEFAULT_FLAG = 0

    }
}
