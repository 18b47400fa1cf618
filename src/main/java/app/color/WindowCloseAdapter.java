/*
 * Bridges one stored target to several callbacks, each method casting target to the single type it
 * handles. One method checks for and consumes a startup crash marker file. Others reload
 * error-fragment defaults on refresh, complete a pending task, and route info-window closes
 * through map nodes. The curve extends MarkerClickAdapter's piecewise power curve with constant
 * offsets on both segments.
 */
package app.color;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.util.e_2;

import java.io.File;
import java.util.Iterator;

import callbacks.RefreshCallback;
import checks.Intrinsics;
import app.product.DefaultErrorFragment;
import functions.Function1;
import maps.ClickListenersNode;
import maps.MapNode;
import maps.MapNodeApplier;
import maps.MarkerNode;
import payments.PayClickListener;
import payments.TaskRunner;
import q6.AppUtils;

/**
 * Generic class wrapper/delegator for lambda functions
 */
public final class WindowCloseAdapter implements Curve, SwipeRefreshLayout.OnRefreshListener, RefreshCallback, OnCompleteListener, GoogleMap.OnInfoWindowCloseListener, e_2.a_2 {
    public final Object target;

    public WindowCloseAdapter(Object target) {
        this.target = target;
    }

    public Boolean a() {
        // Returns true only when the marker file existed. The file is deleted as it is found, so a
        // second call returns false. A failed delete is logged, but the result stays true. A null
        // outbox path, or an exception thrown before found is assigned, gives false.
        SentryOptions options = (SentryAndroidOptions) target;
        boolean found = false;
        int cacheState = io.sentry.android.core.cache.b_2.x;
        String outboxPath = options.getOutboxPath();
        if (outboxPath == null) {
            options.getLogger().log(SentryLevel.DEBUG, "Outbox path is null, the startup crash marker file does not exist");
        } else {
            File file = new File(outboxPath, "startup_crash");
            try {
                boolean exists = file.exists();
                if (exists && !file.delete()) {
                    options.getLogger().log(SentryLevel.ERROR, "Failed to delete the startup crash marker file. %s.", file.getAbsolutePath());
                }
                found = exists;
            } catch (Throwable th) {
                options.getLogger().log(SentryLevel.ERROR, "Error reading/deleting the startup crash marker file on the disk", th);
            }
        }
        return Boolean.valueOf(found);
    }

    @Override
    public void onRefresh() {
        DefaultErrorFragment this$0 = (DefaultErrorFragment) target;
        int emptyFlag = DefaultErrorFragment.EMPTY_FLAG;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AppUtils appUtils = AppUtils.INSTANCE;
        Context requireContext = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // Defaults are reloaded only when the network is available; otherwise the refresh does
        // nothing.
        if (AppUtils.isNetworkAvailable(requireContext)) {
            this$0.loadDefaults();
        }
    }

    @Override // app.color.Curve
    public double transfer(double d) {
        TransferParams params = (TransferParams) target;
        double b = params.b;
        if (d >= params.e) {
            // Like MarkerClickAdapter's curve, plus offset f on the power segment and g on the
            // linear one. With a=1, b=1, c=0, f=0.1, slope d=2, g=0 and e=0.5, input 0.6 gives 0.7
            // and input 0.2 gives 0.4.
            return Math.pow((b * d) + params.c, params.a) + params.f;
        }
        return (params.d * d) + params.g;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        int stability = PayClickListener.STABILITY;
        ((TaskRunner.PendingTask) target).completion.trySetResult(null);
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnInfoWindowCloseListener
    public void onInfoWindowClose(Marker marker) {
        MapNodeApplier this$0 = (MapNodeApplier) target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(marker, "marker");
        Function1 function1 = null;
        // Same routing as the info-window click: the first MarkerNode with an equal marker
        // supplies its close handler, with no fallback if that is null. Otherwise the last
        // ClickListenersNode's infoWindowClose runs.
        Iterator it = this$0.nodes.iterator();
        while (it.hasNext()) {
            MapNode node = (MapNode) it.next();
            if (!(node instanceof MarkerNode)) {
                if (node instanceof ClickListenersNode) {
                    function1 = (Function1) ((ClickListenersNode) node).infoWindowClose.getValue();
                }
            } else {
                MarkerNode markerNode = (MarkerNode) node;
                if (Intrinsics.areEqual(markerNode.marker, marker)) {
                    function1 = markerNode.onInfoWindowClose;
                    break;
                }
            }
        }
        if (function1 != null) {
            function1.invoke(marker);
        }
    }
}
