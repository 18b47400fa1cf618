/*
 * Bridges one stored target object to several callback interfaces. Each method casts target to the
 * single type it works with, so an instance only works through the interface that matches the
 * object it was built around. The store methods run an operation or turn cursor rows into
 * dropped-event records. The refresh handler stops the spinner and then either forwards a reload
 * or shows a no-internet image. The curve bounds its input before an inner curve, and the overlay
 * click goes to the matching node's handler or to a shared fallback.
 */
package app.color;

import android.content.Context;
import android.database.Cursor;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvomex.baselibrary.custompages.AMSCustomCategoryListView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.GroundOverlay;

import java.util.Iterator;

import app.language.ThemeColors;
import app.page.PageEventListener;
import app.state.NetworkState;
import checks.Intrinsics;
import functions.Function1;
import guard.SyncGuard;
import maps.ClickListenersNode;
import maps.GroundOverlayNode;
import maps.MapNode;
import maps.MapNodeApplier;
import metrics.DroppedEvent;
import store.EventStore;
import store.StoreOperations;
import transport.TransportTable;
import util.MathUtil;

/**
 * Generic class wrapper/delegator for lambda functions
 */
public final class CallbackAdapter2 implements Curve, SwipeRefreshLayout.OnRefreshListener, SyncGuard.CriticalSection, EventStore.ContextCursorMapper, GoogleMap.OnGroundOverlayClickListener {
    /**
     * Every method casts this to its own expected type, so using a method that does not match the
     * wrapped object throws ClassCastException.
     */
    public final Object target;

    public CallbackAdapter2(Object target) {
        this.target = target;
    }

    @Override
    public Object execute() {
        return ((StoreOperations) target).perform();
    }

    @Override
    public Object apply(Object obj) {
        EventStore eventStore = (EventStore) target;
        Cursor cursor = (Cursor) obj;
        TransportTable table = EventStore.TRANSPORT_TABLE;
        eventStore.getClass();
        // Each row carries a count in column 0 and a string in column 1, and every row becomes one
        // MAX_RETRIES_REACHED drop record, so a three-row cursor gives three recordDropped calls.
        // An empty cursor records nothing, and the mapper always returns null.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String string = cursor.getString(1);
            eventStore.recordDropped(count, DroppedEvent.Reason.MAX_RETRIES_REACHED, string);
        }
        return null;
    }

    @Override
    public void onRefresh() {
        AMSCustomCategoryListView this$0 = (AMSCustomCategoryListView) target;
        int stability = AMSCustomCategoryListView.STABILITY;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SwipeRefreshLayout swipeRefreshLayout = this$0.swipeRefreshLayout;
        Intrinsics.checkNotNull(swipeRefreshLayout);
        // The spinner is stopped before the connectivity check, so it clears whether or not a
        // reload follows.
        swipeRefreshLayout.setRefreshing(false);
        Context context = this$0.viewContext;
        Intrinsics.checkNotNull(context);
        // Online path: hide the no-internet image (8 is View.GONE) and forward the refresh to the
        // page listener when one is set.
        if (NetworkState.isConnected(context)) {
            ImageView imageView = this$0.noInternetImage;
            if (imageView != null) {
                imageView.setVisibility(8);
            }
            PageEventListener pageEventListener = this$0.pageEventListener;
            if (pageEventListener != null) {
                pageEventListener.onRefresh();
            }
        } else {
            // Offline path: load the themed no-internet image and make it visible (0 is
            // View.VISIBLE); no refresh is forwarded.
            ImageView imageView2 = this$0.noInternetImage;
            if (imageView2 != null) {
                imageView2.setImageResource(ThemeColors.getNoInternetImage());
            }
            ImageView imageView3 = this$0.noInternetImage;
            if (imageView3 != null) {
                imageView3.setVisibility(0);
            }
        }
    }

    @Override // app.color.Curve
    public double transfer(double d) {
        ClampedCurve clampedCurve = (ClampedCurve) target;
        // The input passes through MathUtil.clamp with the target's min and max before the wrapped
        // curve transforms it.
        return clampedCurve.curve.transfer(MathUtil.clamp(d, clampedCurve.min, clampedCurve.max));
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnGroundOverlayClickListener
    public void onGroundOverlayClick(GroundOverlay groundOverlay) {
        MapNodeApplier this$0 = (MapNodeApplier) target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(groundOverlay, "groundOverlay");
        // Nodes are scanned in order. A GroundOverlayNode holding an equal overlay has its own
        // handler called at once, ending the scan. Otherwise, after the scan, the handler from the
        // last ClickListenersNode seen is the fallback, and nothing runs if there is none.
        Iterator it = this$0.nodes.iterator();
        Function1 function1 = null;
        while (true) {
            if (!it.hasNext()) {
                if (function1 != null) {
                    function1.invoke(groundOverlay);
                    return;
                }
                return;
            }
            MapNode node = (MapNode) it.next();
            if (!(node instanceof GroundOverlayNode)) {
                if (node instanceof ClickListenersNode) {
                    // A later ClickListenersNode overwrites an earlier one, so the last one in
                    // iteration order supplies the fallback.
                    function1 = (Function1) ((ClickListenersNode) node).groundOverlayClick.getValue();
                }
            } else {
                ((GroundOverlayNode) node).getClass();
                if (Intrinsics.areEqual(((GroundOverlayNode) node).groundOverlay, groundOverlay)) {
                    ((Function1) ((GroundOverlayNode) node).onGroundOverlayClick).invoke(groundOverlay);
                    return;
                }
            }
        }
    }
}
