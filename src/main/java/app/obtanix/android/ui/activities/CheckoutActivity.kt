/*
 * Shows the checkout screen. On creation it makes the window draw edge to edge behind a
 * transparent status bar with dark icons. It attaches CheckoutInsetsListener to the root layout to
 * handle the system insets. It adds a CheckoutFragment to the container only on a fresh start.
 */
package app.obtanix.android.ui.activities

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import app.obtanix.android.R
import fragments.CheckoutFragment
import listeners.CheckoutInsetsListener

class CheckoutActivity : AppCompatActivity() {

    lateinit var clParent: ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)

        window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        window.statusBarColor = Color.TRANSPARENT

        // Once decor fitting is off, the layout is not padded for the status bar until the insets
        // listener acts.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val r = Rect()
        //r will be populated with the visible display frame of the window.
        window.decorView.getWindowVisibleDisplayFrame(r)

        clParent = findViewById(R.id.cl_parent)
        ViewCompat.setOnApplyWindowInsetsListener(clParent, CheckoutInsetsListener())

        // When savedInstanceState is present, the existing fragment is restored, so adding it
        // again would give two checkout fragments.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container,  CheckoutFragment(), null).commit()
        }

    }


    companion object {
        const val DEFAULT_FLAG = 0
    }
}
