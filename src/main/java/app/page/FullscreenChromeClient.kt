/*
 * Switches a WebView page into and out of fullscreen video. onShowCustomView hides the web view
 * and title bar, attaches the given view full-size to the activity's decor view, forces landscape
 * and hides the system bars. onHideCustomView forces portrait, restores the system UI and shows
 * the web view and title bar again. Both methods reach the attached view through customViewHolder,
 * a reference cell shared with the caller.
 */
package app.page

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import kotlin.jvm.internal.Ref

internal class FullscreenChromeClient(
    private val webView: WebView,
    private val pageDetailView: AMSPageDetailView,
    private val customViewHolder: Ref.ObjectRef<View?>
) : WebChromeClient() {
    override fun onHideCustomView() {
        super.onHideCustomView()
        (pageDetailView.pageContext as Activity).requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        (pageDetailView.pageContext as Activity).window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_VISIBLE
        // The view is only hidden here; it stays attached to the decor view until the next
        // onShowCustomView removes it.
        customViewHolder.element?.visibility = View.GONE
        pageDetailView.titleBar.visibility = View.VISIBLE
        webView.visibility = View.VISIBLE
    }

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        webView.visibility = View.GONE
        pageDetailView.titleBar.visibility = View.GONE
        // pageContext must be an Activity and its decor view a FrameLayout, or the casts below
        // throw.
        val activity = pageDetailView.pageContext as Activity
        // Removes the view left by an earlier show, so repeated shows never stack views in the
        // decor view.
        if (customViewHolder.element != null) {
            ((pageDetailView.pageContext as Activity).window
                ?.decorView as FrameLayout).removeView(customViewHolder.element)
        }
        (pageDetailView.pageContext as Activity).requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // The view is stored before it is added, so the hide path and the next show find it; -1 by
        // -1 layout params mean MATCH_PARENT, so it fills the decor view.
        customViewHolder.element = view
        ((activity.window
            ?.decorView as FrameLayout).addView(
            customViewHolder.element,
            FrameLayout.LayoutParams(-1, -1)
        ))
        customViewHolder.element!!.visibility = View.VISIBLE
        // Immersive fullscreen: hide the system bars while the custom view is shown.
        activity.window?.decorView?.systemUiVisibility =
            3846
    }
}
