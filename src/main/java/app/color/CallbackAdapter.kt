/*
 * Handles two kinds of event, and which one sets what `target` must be: a pull-to-refresh needs an
 * `AMSPostListView`, and a billing update needs a `BaseApplication`. Any other type fails with a
 * ClassCastException. On refresh it stops the spinner and checks for a Wi-Fi or cellular network,
 * then either reloads the list or shows a no-internet image in place of the content. On a billing
 * update it maps the response code to a call on the `ClickHandler` held by
 * `application.callbackRef`. It also acknowledges purchases that are not yet acknowledged.
 */
package app.color

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.obtanix.android.BaseApplication
import com.android.billingclient.api.AcknowledgePurchaseParams
import handlers.ClickHandler
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.obvomex.baselibrary.custompost.AMSPostListView
import com.obvomex.baselibrary.custompost.AMSPostListAdapter
import com.obvomex.baselibrary.custompost.LoadingIndicator
import logging.Logger2
import purchase.ErrorReporter
import app.language.ThemeColors
import java.lang.ref.Reference

class CallbackAdapter(@JvmField val target: Any) : SwipeRefreshLayout.OnRefreshListener, PurchasesUpdatedListener
{
    override fun onRefresh()
    {
        val o = target as AMSPostListView
        val swipeRefreshLayout: SwipeRefreshLayout? = o.swipeRefreshLayout
        if (swipeRefreshLayout != null)
        {
            // The spinner is turned off before the network check, so it stops on both the online
            // and the offline branch.
            swipeRefreshLayout.setRefreshing(false)
        }
        // The `!!` throws a NullPointerException if the view has no context yet.
        val context: Context = o.viewContext!!
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.getActiveNetwork()
        var isConnected = false
        if (network != null)
        {
            val cap = connectivityManager.getNetworkCapabilities(network)
            if (cap != null)
            {
                // Only Wi-Fi or cellular transports count as online; a network with neither, such
                // as Ethernet alone, takes the offline branch.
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
            // The order is fixed: reset the page, clear the adapter's items, then load posts
            // again.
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
            // Offline: the no-internet image is set and shown, while the list, constraint layout
            // and scroll view are hidden. Nothing is reloaded, so another pull is needed to retry.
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

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase?>?)
    {
        val application = target as BaseApplication
        val service_name = "PurchasesUpdatedListener"
        val code: Int = billingResult.responseCode
        // This is always null, so when the application holds no callback reference no handler is
        // notified.
        val callbacks: ClickHandler? = null
        var ref: Reference<*>?
        var callback: ClickHandler?
        when (code)
        {
            // Response code 1 (user canceled, in Play Billing) is reported to the handler as a
            // failed purchase.
            1 ->
            {
                ref = application.callbackRef
                if (ref != null)
                {
                    // `get()` gives null once the referent is cleared, and the nullable cast then
                    // yields a null callback instead of throwing.
                    callback = ref.get() as ClickHandler?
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
            // Response code 3 (billing unavailable) gets its own callback.
            3 ->
            {
                ref = application.callbackRef
                if (ref != null)
                {
                    callback = ref.get() as ClickHandler?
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
            // Response code 0 (OK): each purchase goes to the handler and then is acknowledged if
            // needed. A null list does nothing.
            0 ->
            {
                if (purchases != null)
                {
                    val purchaseIterator: Iterator<*> = purchases.iterator()

                    while (purchaseIterator.hasNext())
                    {
                        // The callback is read again for every purchase, so a reference cleared
                        // mid-loop stops the later notifications.
                        val purchase: Purchase = purchaseIterator.next() as Purchase
                        ref = application.callbackRef
                        if (ref != null)
                        {
                            callback = ref.get() as ClickHandler?
                        }
                        else
                        {
                            callback = callbacks
                        }
                        if (callback != null)
                        {
                            callback.onPurchaseCompleted(purchase)
                        }

                        // Acknowledge purchases that are not acknowledged yet
                        if (!purchase.isAcknowledged)
                        {
                            val purchaseToken = purchase.purchaseToken
                            // `requireNotNull` throws IllegalArgumentException if the token is
                            // missing, which ends the loop for the remaining purchases.
                            requireNotNull(purchaseToken) { "Purchase token must be set" }
                            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
                            // The acknowledge result goes to a new `ErrorReporter` listener; the
                            // loop does not wait for it.
                            application.billingClient.acknowledgePurchase(acknowledgeParams, ErrorReporter())
                        }
                    }
                }
            }
            else ->
            {
                // Any other code is treated as a failure, and the billing debug message is also
                // logged.
                ref = application.callbackRef
                if (ref != null)
                {
                    callback = ref.get() as ClickHandler?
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
}
