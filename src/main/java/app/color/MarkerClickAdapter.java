/*
 * Bridges one stored target to a piecewise power curve and to marker info-window clicks. The curve
 * is linear below a threshold and a power function above it. The click handler finds the marker's
 * own node handler or falls back to a shared listener.
 */
package app.color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.Iterator;

import checks.Intrinsics;
import functions.Function1;
import maps.ClickListenersNode;
import maps.MapNode;
import maps.MapNodeApplier;
import maps.MarkerNode;

/**
 * Generic class wrapper/delegator for lambda functions
 */
public final class MarkerClickAdapter implements Curve, GoogleMap.OnInfoWindowClickListener {
    public final Object target;

    public MarkerClickAdapter(Object target) {
        this.target = target;
    }

    @Override
    public double transfer(double d) {
        TransferParams params = (TransferParams) target;
        double b = params.b;
        // At or above e the result is (b*d+c)^a, below it d times the linear slope. With a=2,
        // b=0.5, c=0.5, slope 0.25 and e=0.2, input 1 gives 1.0 and input 0.1 gives 0.025.
        return d >= params.e ? Math.pow((b * d) + params.c, params.a) : d * params.d;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        MapNodeApplier this$0 = (MapNodeApplier) target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(marker, "marker");
        Function1 function1 = null;
        Iterator it = this$0.nodes.iterator();
        while (it.hasNext()) {
            MapNode node = (MapNode) it.next();
            // The break stops at the first MarkerNode with an equal marker, so any
            // ClickListenersNode after it can't replace that handler. If the matched node's
            // handler is null, nothing runs and no fallback is used.
            if (!(node instanceof MarkerNode)) {
                if (node instanceof ClickListenersNode) {
                    function1 = (Function1) ((ClickListenersNode) node).infoWindowClick.getValue();
                }
            } else {
                MarkerNode markerNode = (MarkerNode) node;
                if (Intrinsics.areEqual(markerNode.marker, marker)) {
                    function1 = markerNode.onInfoWindowClick;
                    break;
                }
            }
        }
        if (function1 != null) {
            function1.invoke(marker);
        }
    }
}
