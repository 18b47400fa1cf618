/*
 * Packs several unrelated deferred tasks into one Runnable. taskType picks the task, and firstArg
 * and secondArg must have the types that branch casts to. Task 0 matches a compose view's minimum
 * height to a layout's height, and task 1 swaps new search results into the adapter. Task 2 and
 * the default hand their arguments to Sentry-package objects; the default passes a tag map with
 * the name "tags.json".
 */
package app.product;

import android.widget.RelativeLayout;

import app.checkout.SearchListAdapter;

import com.obvomex.baselibrary.composeview.AmsComposeView;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredActionRunnable implements Runnable {

    public final int taskType;
    public final Object firstArg;
    public final Object secondArg;

    public DeferredActionRunnable(int taskType, Object firstArg, Object secondArg) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                AmsComposeView amsComposeView = (AmsComposeView) firstArg;
                RelativeLayout relativeLayout = (RelativeLayout) secondArg;
                int i = HomeFragment.NO_FLAG;
                // The height is read when this runs, not when the runnable was built, so the
                // result depends on when it is scheduled.
                amsComposeView.setMinimumHeight(relativeLayout.getHeight());
                return;
            case 1:
                SearchFragment this$0 = (SearchFragment) firstArg;
                ArrayList tempList = (ArrayList) secondArg;
                int i2 = SearchFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(tempList, "$tempList");
                SearchListAdapter searchListAdapter = this$0.searchAdapter;
                // Without an adapter the results are dropped; otherwise the whole item list is
                // replaced and the adapter redrawn in full.
                if (searchListAdapter != null) {
                    searchListAdapter.items = tempList;
                    searchListAdapter.notifyDataSetChanged();
                }
                return;
            case 2:
                io.sentry.android.core.a_2 this$02 = (io.sentry.android.core.a_2) firstArg;
                io.sentry.transport.d_2 time = (io.sentry.transport.d_2) secondArg;
                int i3 = io.sentry.android.core.a_2.z;
                this$02.getClass();
                // The time comes from the passed-in clock object and is read at run time.
                this$02.v = time.getCurrentTimeMillis();
                this$02.w.set(false);
                return;
            default:
                io.sentry.cache.f_2 this$03 = (io.sentry.cache.f_2) firstArg;
                Map tags = (Map) secondArg;
                this$03.i(tags, "tags.json");
        }
    }
}
