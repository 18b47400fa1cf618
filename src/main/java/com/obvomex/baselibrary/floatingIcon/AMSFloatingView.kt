package com.obvomex.baselibrary.floatingIcon

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.obvomex.baselibrary.floating.FloatingIconConfig
import model.argbColors
import model.orientationOf
import kotlin.math.abs

/**
 * A round floating button over a screen: it shows an icon on a coloured disc, can be dragged
 * within the layout it is attached to, and runs its action when tapped.
 */
class AMSFloatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val icon = ImageView(context)
    private val size = (56 * resources.displayMetrics.density).toInt()

    init {
        background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.rgb(48, 100, 249)) }
        val iconSize = size * 4 / 7
        addView(icon, LayoutParams(iconSize, iconSize, Gravity.CENTER))
        minimumWidth = size
        minimumHeight = size
        // Raised over the screens that are added to its parent after it.
        elevation = size / 8f
    }

    /** Shows [iconRes] on a disc in the configured colour. */
    fun setIcon(config: FloatingIconConfig, @DrawableRes iconRes: Int) {
        icon.setImageResource(iconRes)
        val colors = config.backgroundColor?.argbColors().orEmpty()
        if (colors.isNotEmpty()) {
            // A gradient needs two colours: a single colour fills the disc evenly.
            val fill = if (colors.size == 1) listOf(colors[0], colors[0]) else colors
            background = GradientDrawable(orientationOf(config.backgroundColor!!.angle), fill.toIntArray())
                .apply { shape = GradientDrawable.OVAL }
        }
    }

    /**
     * Moves this view into [parent], over its content at the bottom end corner, lets it be dragged
     * there, and runs [onClick] on a tap.
     */
    fun attachTo(parent: ViewGroup, context: Context, onClick: () -> Unit) {
        if (this.parent !== parent) {
            (this.parent as? ViewGroup)?.removeView(this)
            parent.addView(this, ViewGroup.LayoutParams(size, size))
        }
        post {
            val margin = size / 3f
            x = parent.width - width - margin
            y = parent.height - height - margin
        }
        val slop = ViewConfiguration.get(context).scaledTouchSlop
        var downX = 0f
        var downY = 0f
        var dragging = false
        setOnClickListener { onClick() }
        setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX - view.x
                    downY = event.rawY - view.y
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val newX = event.rawX - downX
                    val newY = event.rawY - downY
                    if (dragging || abs(newX - view.x) > slop || abs(newY - view.y) > slop) {
                        dragging = true
                        view.x = newX.coerceIn(0f, (parent.width - view.width).toFloat().coerceAtLeast(0f))
                        view.y = newY.coerceIn(0f, (parent.height - view.height).toFloat().coerceAtLeast(0f))
                    }
                }
                MotionEvent.ACTION_UP -> if (!dragging) view.performClick()
            }
            true
        }
    }
}
