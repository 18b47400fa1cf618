package com.obvomex.baselibrary.floatingIcon

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import app.databinding.HomeBinding
import app.obtanix.android.R
import com.obvomex.baselibrary.floating.FloatingIconConfig
import com.obvomex.baselibrary.viewFragment.AMSViewFragment
import model.AppColor
import model.GradientBackground
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The home layout binds its fragment host, bottom bar and floating buttons; a floating button
 * attached to the screen shows its icon, runs its action on a tap and follows a drag without
 * running it.
 */
@RunWith(RobolectricTestRunner::class)
class AMSFloatingViewTest {

    private fun touch(view: android.view.View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0).apply { setLocation(x, y) })
    }

    @Test
    fun homeFloatingButtonRunsItsActionOnATapAndNotOnADrag() {
        ApplicationProvider.getApplicationContext<android.app.Application>().setTheme(R.style.Theme_App)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_App)
        val binding = DataBindingUtil.setContentView<HomeBinding>(activity, R.layout.home)
        assertEquals(R.id.home_container, binding.fragmentContainer.id)
        assertSame(binding.fragmentContainer, activity.findViewById<AMSViewFragment>(R.id.home_container))
        assertNotNull(binding.bottomBar)

        val button = binding.floatingViewOne
        assertEquals(R.id.img_all_apps, button.id)
        button.setIcon(FloatingIconConfig().apply {
            backgroundColor = GradientBackground().apply { colors = listOf(AppColor().apply { hex = "#3064F9"; alpha = 0.8f }) }
        }, R.drawable.all_app_img)
        var taps = 0
        button.attachTo(binding.rootLayout, activity) { taps++ }
        ShadowLooper.idleMainLooper()
        assertSame(binding.rootLayout, button.parent)
        assertNotNull((button.getChildAt(0) as ImageView).drawable)

        button.performClick()
        assertEquals(1, taps)

        val startX = button.x
        touch(button, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(button, MotionEvent.ACTION_MOVE, -190f, 10f)
        touch(button, MotionEvent.ACTION_UP, -190f, 10f)
        assertEquals(1, taps)
        assertEquals(startX - 200f, button.x, 1f)
    }
}
