/*
 * Performs one of three click actions chosen by the action code, casting the stored target to the
 * matching type. Code 0 reloads a fragment's default data with its swipe-refresh spinner shown.
 * Code 2 forwards to a my-apps view's callback. Every other code, including 1, reports a close
 * press to a title bar's listener.
 */
package app.product;

import android.content.Context;
import android.view.View;

import app.databinding.RefreshBinding;
import app.myapps.MyAppsCallback;
import com.obvomex.baselibrary.titlebar.TitleBarListener;
import q6.AppUtils;

import com.obvomex.baselibrary.myapp.AMSMyAppsView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

// ─── Click actions for Views ───────────────────────────────────────────────
public final class ViewActionClickListener implements View.OnClickListener
{
    public final int action;
    public final Object target;

    public ViewActionClickListener(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                final LogoutFragment fragment = (LogoutFragment)this.target;
                final Context requireContext = fragment.requireContext();
                // Without a network nothing happens: the spinner is not started and no load is
                // requested.
                if (AppUtils.isNetworkAvailable(requireContext)) {
                    ((RefreshBinding)fragment.getViewBinding()).swipeRefresh.setRefreshing(true);
                    fragment.loadDefaults();
                }
                return;
            }
            case 2: {
                final AMSMyAppsView myAppsView = (AMSMyAppsView)this.target;
                final MyAppsCallback callback = myAppsView.myAppsCallback;
                if (callback != null) {
                    callback.onAction();
                }
                return;
            }
            default: {
                final AMSTitleBar titleBar = (AMSTitleBar)this.target;
                // Any exception from the listener is printed and swallowed, so a listener error
                // does not propagate out of onClick.
                try {
                    final TitleBarListener listener = titleBar.titleBarListener;
                    if (listener != null) {
                        // Reports the left button as CLOSE; nothing happens when no listener is
                        // set.
                        listener.onLeftButtonClick(AMSTitleBar.LeftButton.CLOSE);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
        }
    }
}
