/*
 * Bundles five jobs selected by kind. They cover Room multi-instance invalidation registration,
 * scrolling a page to its root's bottom edge, resetting a product list, settling a side sheet, and
 * detaching frame-metrics listeners. Kind 1 has no case, so like any kind other than 0, 2, 3 and 4
 * it takes the frame-metrics branch, and its target must then be that type.
 */
package app.tasks2;

import android.app.Activity;
import android.os.RemoteException;
import android.view.View;

import androidx.core.app.FrameMetricsAggregator;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.obvomex.baselibrary.custompages.AMSPageDetailView;
import com.obvomex.baselibrary.custompost.AMSProductListComposeView;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ViewRunnable implements Runnable {

	public final int kind;
	public final Object target;

	public ViewRunnable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: //registers the multi-instance invalidation callback and adds the observer to the tracker (Room)
				androidx.room.e_2 callback = (androidx.room.e_2) this.target;
				kf.k_2.g(callback, "this$0");
				// A RemoteException is logged and swallowed. In that case callback.d keeps its old
				// value and the observer is not added, because both steps follow the service call.
				try {
					androidx.room.b_2 iMultiInstanceInvalidationService = callback.f;
					// With no service set, nothing is registered and the observer is not added to
					// the tracker either.
					if (iMultiInstanceInvalidationService != null) {
						callback.d = iMultiInstanceInvalidationService.c(
								callback.g, callback.a);
						androidx.room.c_2 tracker = callback.b;
						androidx.room.c_2.c_3 observer = callback.e;
						if (observer == null) {
							kf.k_2.n("observer");
							throw null;
						}

						tracker.a(observer);
					}
				} catch (RemoteException e) {
					a6.a_2.Y("ROOM", "Cannot register multi-instance invalidation callback", e);
				}
				return;
			case 2: { //scrolls to the bottom edge of the main page root
				AMSPageDetailView adsp = (AMSPageDetailView) this.target;
				kf.k_2.g(adsp, "this$0");
				NestedScrollView nestedScrollView = adsp.x;
				if (nestedScrollView == null) {
					kf.k_2.n("scrollPage");
					throw null;
				}

				View frameLayout = adsp.s;
				if (frameLayout == null) {
					kf.k_2.n("mainPageRoot");
					throw null;
				}

				// The two arguments are the target position minus the current scroll. A root
				// bottom of 1200, with scrollX 40 and scrollY 300, gives -40 and 900.
				int i = frameLayout.getBottom();
				nestedScrollView.u(0 - nestedScrollView.getScrollX(), i - nestedScrollView.getScrollY(), false);
				return;
			}
			case 3: {
				AMSProductListComposeView aMSProductListComposeView = (AMSProductListComposeView) this.target;
				int ignored = AMSProductListComposeView.V;
				kf.k_2.g(aMSProductListComposeView, "this$0");
				RecyclerView recyclerView = aMSProductListComposeView.C;
				if (recyclerView != null) {
					// Calls b0(0) on list C when it exists; ActionRunnable kind 2 uses list B and
					// d0 instead.
					recyclerView.b0(0);
				}
				return;
			}
			case 4: { //keeps settling while the drag helper reports progress, else settles when the state is 2
				SideSheetBehavior.c_2 settleTracker = (SideSheetBehavior.c_2) this.target;
				settleTracker.b = false;
				SideSheetBehavior sideSheetBehavior = settleTracker.this$0;
				c4.c_2 dragHelper = sideSheetBehavior.i;
				// A null drag helper is handled the same as one whose g() returns false.
				if (dragHelper == null || !dragHelper.g()) {
					if (sideSheetBehavior.h == 2) sideSheetBehavior.s(settleTracker.a);
				} else {
					settleTracker.a(settleTracker.a);
				}
				return;
			}
			default: { //removes the frame metrics listener from every activity that is still alive
				FrameMetricsAggregator.a_2 metrics = ((io.sentry.android.core.c_2) this.target).a.a;
				ArrayList<WeakReference<Activity>> activities = metrics.c;
				// Walks the list from the end, so removing an entry does not shift the indexes
				// still to be visited.
				for (int index = activities.size() - 1; index >= 0; index--) {
					WeakReference<Activity> weakReference = (WeakReference<Activity>)
							activities.get(index);
					Activity activity = weakReference.get();
					// Entries whose activity has already been collected are neither touched nor
					// removed from the list.
					if (weakReference.get() != null) {
						activity.getWindow().removeOnFrameMetricsAvailableListener(
								metrics.d);
						activities.remove(index);
					}
				}
				return;
			}
		}
	}
}
