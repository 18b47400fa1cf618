/*
 * Runnable whose type code picks one of three actions. Type 0 sets a compose view's minimum height
 * to a layout's height. Type 1 calls d on an AppLifecycleIntegration with the second payload. Any
 * other type stores a string under dist.json through the observer's i, or calls b_2.a for that
 * file in .options-cache when the string is null.
 */
package app.product;

import android.widget.RelativeLayout;

import com.obvomex.baselibrary.composeview.AmsComposeView;

import io.sentry.android.core.AppLifecycleIntegration;

public final class DistRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public DistRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0: {
                AmsComposeView amsComposeView = (AmsComposeView) first;
                RelativeLayout relativeLayout = (RelativeLayout) second;
                amsComposeView.setMinimumHeight(relativeLayout.getHeight());
                return;
            }
            case 1:
                ((AppLifecycleIntegration) first).d((io.sentry.f0_2) second);
                return;
            default: {
                io.sentry.cache.f_2 observer = (io.sentry.cache.f_2) first;
                String str = (String) second;
                // A null string takes the b_2.a path instead of i, so i never receives null.
                if (str == null) {
                    io.sentry.cache.b_2.a(observer.a, ".options-cache", "dist.json");
                } else {
                    observer.i(str, "dist.json");
                }
                return;
            }
        }
    }
}
