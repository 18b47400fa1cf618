/*
 * Bridges one stored target object to several callback interfaces, each method casting target to
 * the single type it handles. The curve here inverts the piecewise power curve in
 * MarkerClickAdapter. Other methods register event handlers under a lock, forward task completion
 * and map clicks to Function1 values, and route polyline clicks to the matching node or a shared
 * fallback.
 */
package app.color;

import com.obvomex.baselibrary.teldario.AMSMergeComposeView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.sentry.v1_2;
import io.sentry.w1_2;

import java.util.Iterator;

import analytics.DeferredEventProxy;
import breadcrumbs.DisabledEventSource;
import breadcrumbs.EventHandler;
import breadcrumbs.EventSource;
import checks.Intrinsics;
import functions.Function1;
import maps.ClickListenersNode;
import maps.MapClickHandler;
import maps.MapNode;
import maps.MapNodeApplier;
import maps.PolylineNode;

/**
 * Generic class wrapper/delegator for lambda functions
 */
public final class EventAdapter implements Curve, OnCompleteListener, GoogleMap.OnPolylineClickListener, w1_2, EventSource, GoogleMap.OnMapClickListener {
    /**
     * Wrapped object. Each method casts it to the type it needs, so only the matching interface
     * may be used.
     */
    public final Object target;

    public EventAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void registerHandler(EventHandler handler) {
        // The disabled check and the registration both run under the proxy's monitor, so they act
        // as one step for other code locking the same proxy. A handler given while the source is a
        // DisabledEventSource is also kept in pendingHandlers, and it always reaches the current
        // source.
        DeferredEventProxy proxy = (DeferredEventProxy) target;
        synchronized (proxy) {
            if (proxy.source instanceof DisabledEventSource) {
                proxy.pendingHandlers.add(handler);
            }
            proxy.source.registerHandler(handler);
        }
    }

    @Override // io.sentry.w1_2
    public void d(v1_2 state) {
        io.sentry.android.core.internal.gestures.c_2 listener = (io.sentry.android.core.internal.gestures.c_2) target;
        listener.getClass();
        // Under the lock held by state.n, state.a() runs only when state.b is the same reference
        // as the target's e field.
        synchronized (state.n) {
            if (state.b == listener.e) {
                state.a();
            }
        }
    }

    @Override // app.color.Curve
    public double transfer(double t) {
        TransferParams params = (TransferParams) target;
        double b = params.b;
        double e = params.e;
        double d = params.d;
        // Inverse of MarkerClickAdapter.transfer with the same parameters: outputs at or above d*e
        // undo (b*x+c)^a as (t^(1/a)-c)/b, and lower outputs undo the linear part as t/d. With
        // a=2, b=1, c=0, d=1, e=0.5, t=0.81 gives 0.9 and t=0.25 gives 0.25.
        return t >= d * e ? (Math.pow(t, 1.0 / params.a) - params.c) / b : t / d;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        Function1 tmp0 = (Function1) target;
        int stability = AMSMergeComposeView.STABILITY;
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        Intrinsics.checkNotNullParameter(task, "p0");
        // The completed task is passed straight to the wrapped function, whatever its outcome.
        tmp0.invoke(task);
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMapClickListener
    public void onMapClick(LatLng latLng) {
        MapClickHandler this$0 = (MapClickHandler) target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(latLng, "it");
        ((Function1) this$0.listeners.mapClick.getValue()).invoke(latLng);
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnPolylineClickListener
    public void onPolylineClick(Polyline polyline) {
        MapNodeApplier this$0 = (MapNodeApplier) target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(polyline, "polyline");
        // Same routing as the ground overlay handler: the first PolylineNode with an equal
        // polyline handles the click, and otherwise the last ClickListenersNode's polylineClick
        // runs after the scan.
        Iterator it = this$0.nodes.iterator();
        Function1 function1 = null;
        while (true) {
            if (!it.hasNext()) {
                if (function1 != null) {
                    function1.invoke(polyline);
                    return;
                }
                return;
            }
            MapNode node = (MapNode) it.next();
            if (!(node instanceof PolylineNode)) {
                if (node instanceof ClickListenersNode) {
                    function1 = (Function1) ((ClickListenersNode) node).polylineClick.getValue();
                }
            } else {
                ((PolylineNode) node).getClass();
                if (Intrinsics.areEqual(((PolylineNode) node).polyline, polyline)) {
                    ((Function1) ((PolylineNode) node).onPolylineClick).invoke(polyline);
                    return;
                }
            }
        }
    }
}
