/*
 * Bundles unrelated tasks into one Runnable chosen by taskType, and each task casts firstArg and
 * secondArg to its own types. Task 0 sets a compose view's minimum height from the home fragment's
 * banner layout, and task 1 passes a command object to its target. Any other value hands a release
 * string, or its absence, to a Sentry cache object under the name release.json.
 */
package app.product;

import android.widget.RelativeLayout;

import com.obvomex.baselibrary.composeview.AmsComposeView;

import kotlin.jvm.internal.Intrinsics;

public final class MultiTaskRunnable implements Runnable {

    public final int taskType;
    public final Object firstArg;
    public final Object secondArg;

    public MultiTaskRunnable(int taskType, Object firstArg, Object secondArg) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                AmsComposeView amsComposeView = (AmsComposeView) firstArg;
                HomeFragment this$0 = (HomeFragment) secondArg;
                int i = HomeFragment.NO_FLAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                RelativeLayout relativeLayout = this$0.bannerLayout;
                // An unset banner layout throws the uninitialized-property exception instead of
                // sizing the view.
                if (relativeLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCartLayoutParent");
                    throw null;
                }
                amsComposeView.setMinimumHeight(relativeLayout.getHeight());
                return;
            case 1:
                le.e_2 this$02 = (le.e_2) firstArg;
                le.d_2 command = (le.d_2) secondArg;
                this$02.a(command);
                return;
            default:
                io.sentry.cache.f_2 this$03 = (io.sentry.cache.f_2) firstArg;
                String cacheData = (String) secondArg;
                // A null string takes its own branch, using the ".options-cache" folder name
                // instead of the call used for real data.
                if (cacheData == null) {
                    io.sentry.cache.b_2.a(this$03.a, ".options-cache", "release.json");
                } else {
                    this$03.i(cacheData, "release.json");
                }
        }
    }
}
