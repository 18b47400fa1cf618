package app.color

/*
 * Library internals that the minifier merged into CallbackAdapter (a Sentry scope callback, an SQLite
 * helper's database getter, a maps-compose curve mapping and its circle-click listener): the libraries
 * ship this code, so this file stays out of the build (README, "Left out"); CallbackAdapter.kt keeps the
 * app's purchase listener and the post list's pull-to-refresh.
 */

import android.database.sqlite.SQLiteDatabase
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import database.DatabaseHelper
import io.sentry.v0_2
import io.sentry.w0_2
import map.CircleOverlay
import map.ClickableOverlay
import map.MapController
import map.MapOverlay
import math.MathUtil

class CallbackAdapterLibraryParts(@JvmField val target: Any) : DoubleTransform, GoogleMap.OnCircleClickListener, v0_2.b_2
{
    override fun a(): Any?
    {
        val hub = target as w0_2
        return hub.E()
    }

    fun getDatabase(): Any
    {
        val helper = target as DatabaseHelper
        val db: SQLiteDatabase = helper.writableDatabase
        return db
    }

    // The curve is applied before scaling, so it sees the raw input, and its output is then mapped
    // with minValue and maxValue.
    override fun mapValue(d: Double): Double
    {
        val o: CurveMapping = target as CurveMapping
        val d1 = o.curve.mapValue(d)
        return MathUtil.scale(d1, o.minValue, o.maxValue)
    }

    // The listener is chosen only after the whole list is walked, so with several
    // ClickableOverlays the last one wins. With none, the click is ignored.
    override fun onCircleClick(circle: Circle)
    {
        val o = target as MapController
        val iterator = o.overlays.iterator()
        var listener: ((Circle) -> Any?)? = null
        var lastListener: ((Circle) -> Any?)? = null
        // Uses the click listener of the last clickable overlay
        while (true)
        {
            if (!iterator.hasNext())
            {
                listener = lastListener
                break
            }
            val element = iterator.next() as MapOverlay
            if (element is CircleOverlay)
            {
                if (null == circle) break
            }
            if (element is ClickableOverlay)
            {
                @Suppress("UNCHECKED_CAST")
                lastListener = element.listener.value as ((Circle) -> Any?)?
            }
        }
        if (listener != null)
        {
            listener.invoke(circle)
        }
    }
}
