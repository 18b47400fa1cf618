package app.color

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.obtanix.android.BaseApplication
import com.android.billingclient.api.AcknowledgePurchaseParams
import callbacks.Callback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.obvomex.baselibrary.custompost.AMSPostListView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import custompost.AMSPostListAdapter
import custompost.LoadingIndicator
import database.DatabaseHelper
import io.sentry.v0_2
import io.sentry.w0_2
import logging.Logger2
import map.CircleOverlay
import map.ClickableOverlay
import map.MapController
import map.MapOverlay
import math.MathUtil
import purchase.ErrorReporter
import app.language.ThemeColors
import java.lang.ref.Reference

/**
 * Adapts one target to several listener interfaces. Each method casts target to the type it needs,
 * so calling a method whose type target lacks throws ClassCastException.
 */
class CallbackAdapter(@JvmField val target: Any) : DoubleTransform, SwipeRefreshLayout.OnRefreshListener,
    GoogleMap.OnCircleClickListener, v0_2.b_2, PurchasesUpdatedListener
{
    override fun a(): Any?
    {
        val hub = target as w0_2
        return hub.E()
    }

    override fun onRefresh()
    {
        val o = target as AMSPostListView
        val swipeRefreshLayout: SwipeRefreshLayout? = o.swipeRefreshLayout
        if (swipeRefreshLayout != null)
        {
            // The spinner is stopped first, so it ends whether or not a reload follows.
            swipeRefreshLayout.setRefreshing(false)
        }
        // Throws if viewContext is null.
        val context: Context = o.viewContext!!
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.getActiveNetwork()
        // Only Wi-Fi or cellular transport counts as connected. An active network with neither is
        // treated as offline.
        var isConnected = false
        if (network != null)
        {
            val cap = connectivityManager.getNetworkCapabilities(network)
            if (cap != null)
            {
                isConnected = cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
        }
        if (isConnected)
        {
            o.showContent()
            val el: ImageView? = o.errorImage
            if (el != null)
            {
                el.setVisibility(View.GONE)
            }
            val loadingIndicator: LoadingIndicator? = o.loadingIndicator
            if (loadingIndicator != null)
            {
                loadingIndicator.dismiss()
            }
            // Order matters here: page state and adapter items are reset before loadPosts runs.
            o.resetPage()
            val flag: String = false.toString()
            Log.i("Base Library", flag)
            Logger2.w("-------------->", false.toString())
            val recyclerView: RecyclerView? = o.recyclerView
            val adapter: RecyclerView.Adapter<*>? = recyclerView?.getAdapter()
            (adapter as AMSPostListAdapter).refreshItems()
            o.loadPosts()
        }
        else
        {
            // When offline, show the no-internet image and hide every content container.
            val el: ImageView? = o.errorImage
            if (el != null)
            {
                el.setImageResource(ThemeColors.getNoInternetImage())
            }
            val el2: ImageView? = o.errorImage
            if (el2 != null)
            {
                el2.setVisibility(View.VISIBLE)
            }

            val recyclerView: View? = o.recyclerView
            if (recyclerView != null)
            {
                recyclerView.setVisibility(View.GONE)
            }

            val constraintLayout: View? = o.constraintLayout
            if (constraintLayout != null)
            {
                constraintLayout.setVisibility(View.GONE)
            }
            val nestedScrollView: View? = o.nestedScrollView
            if (nestedScrollView != null)
            {
                nestedScrollView.setVisibility(View.GONE)
            }
        }
    }

    // Codes follow Play Billing's BillingResponseCode: 0 is OK, 1 is USER_CANCELED and 3 is
    // BILLING_UNAVAILABLE. Any other code is treated as a failure and its debug message is logged.
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase?>?)
    {
        val application = target as BaseApplication
        val service_name = "PurchasesUpdatedListener"
        val code: Int = billingResult.responseCode
        // This is always null, so when callbackRef is unset no callback runs.
        val callbacks: Callback? = null
        var ref: Reference<*>?
        var callback: Callback?
        when (code)
        {
            1 ->
            {
                // The callback is read through a Reference on every use. If it has been cleared,
                // the notice is dropped.
                ref = application.callbackRef
                if (ref != null)
                {
                    callback = ref.get() as Callback?
                }
                else
                {
                    callback = callbacks
                }
                if (callback != null)
                {
                    callback.onPurchaseFailed()
                }
            }
            3 ->
            {
                ref = application.callbackRef
                if (ref != null)
                {
                    callback = ref.get() as Callback?
                }
                else
                {
                    callback = callbacks
                }
                if (callback != null)
                {
                    callback.onBillingUnavailable()
                }
            }
            0 ->
            {
                // A null purchase list reports nothing.
                if (purchases != null)
                {
                    val purchaseIterator: Iterator<*> = purchases.iterator()

                    while (purchaseIterator.hasNext())
                    {
                        val purchase: Purchase = purchaseIterator.next() as Purchase
                        ref = application.callbackRef
                        if (ref != null)
                        {
                            callback = ref.get() as Callback?
                        }
                        else
                        {
                            callback = callbacks
                        }
                        if (callback != null)
                        {
                            callback.onPurchased(purchase)
                        }

                        // Acknowledge purchases that are not acknowledged yet
                        if (!purchase.isAcknowledged)
                        {
                            // Reached only when "acknowledged" is present and false, because a
                            // missing field counts as acknowledged.
                            val purchaseToken = purchase.purchaseToken
                            // A null token throws IllegalArgumentException, which also stops the
                            // loop for the remaining purchases.
                            requireNotNull(purchaseToken) { "Purchase token must be set" }
                            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
                            application.billingClient.acknowledgePurchase(acknowledgeParams, ErrorReporter())
                        }
                    }
                }
            }
            else ->
            {
                ref = application.callbackRef
                if (ref != null)
                {
                    callback = ref.get() as Callback?
                }
                else
                {
                    callback = callbacks
                }
                if (callback != null)
                {
                    callback.onPurchaseFailed()
                }
                Logger2.w(service_name, "Error: " + billingResult.debugMessage)
            }
        }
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
