/*
 * Runs one of four jobs chosen by the kind code given at construction, casting the single target
 * to the type that branch expects. Kind and target must match, or the cast in run throws
 * ClassCastException. Kinds 0, 1 and 2 have their own cases, and any other kind takes the default
 * branch.
 */
package app.tasks2;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.obtanix.android.ui.activities.HomeActivity;
import app.product.SplashFragment;

import com.obvomex.baselibrary.custompost.AMSProductListComposeView;

import java.util.Arrays;

import app.tasks2.v_2;

public final class ActionRunnable implements Runnable {

	public final int kind;
	public final Object target;

	public ActionRunnable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {//remove the observer and release its tables; sync if a table is no longer observed
				androidx.room.e_2 callback = (androidx.room.e_2) this.target;
				kf.k_2.g(callback, "this$0");
				androidx.room.c_2 tracker = callback.b;
				androidx.room.c_2.c_3 observer = callback.e;
				if (observer == null) {
					kf.k_2.n("observer");
					throw null;
				}

				tracker.getClass();
				androidx.room.c_2.d_2 wrapper;
				// The lookup runs while holding the lock on tracker.j, so it cannot interleave
				// with other code that synchronizes on the same object; the wrapper it returns is
				// used after the lock is released.
				synchronized (tracker.j) {
					wrapper = tracker.j.e(observer);
				}
				if (wrapper != null) {
					androidx.room.c_2.b_2 observedTables = tracker.i;
					int[] wrapperTableIds = wrapper.b;
					// Works on a copy of the wrapper's table ids rather than on the wrapper's own
					// array.
					int[] tableIds = Arrays.copyOf(wrapperTableIds, wrapperTableIds.length);
					observedTables.getClass();
					kf.k_2.g(tableIds, "tableIds");
					boolean needsSync = false;
					synchronized (observedTables) {
						for (int tableId : tableIds) {
							// The post-decrement compares the old count, so only a count going
							// from 1 to 0 flags a sync. For example, counts {2,1} for ids {0,1}
							// become {1,0}, and only id 1 sets needsSync and d.
							if (observedTables.a[tableId]-- == 1L) {
								needsSync = true;
								observedTables.d = true;
							}
						}
					}
					// The sync step needs at least one count to have reached zero and also
					// database.n() to return true.
					if (needsSync) {
						v_2 database = tracker.a;
						if (database.n()) {
							tracker.d(database.h().Q());
						}
					}
				}
				return;
			}

			case 1: {
				SplashFragment splashFragment = (SplashFragment) this.target;
				int defaultIndex = SplashFragment.DEFAULT_INDEX;
				kf.k_2.g(splashFragment, "this$0");
				boolean added = splashFragment.isAdded();
				// Navigation is skipped when the fragment is no longer added, so requireActivity
				// is never reached on a detached fragment.
				if (added) {
					Activity activity = splashFragment.requireActivity();
					kf.k_2.f(activity, "requireActivity()");
					Intent intent = new Intent(activity, HomeActivity.class);
					// NEW_TASK together with CLEAR_TASK replaces the existing task's back stack
					// with the home screen, and finishing the current activity ends it as well.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					activity.startActivity(intent);
					activity.finish();
				}
				return;
			}
			case 2:
			{
				AMSProductListComposeView aMSProductListComposeView = (AMSProductListComposeView) this.target;
				int ignored = AMSProductListComposeView.V;
				kf.k_2.g(aMSProductListComposeView, "this$0");
				RecyclerView recyclerView = aMSProductListComposeView.B;
				// A null list B is left alone; otherwise d0(0) is called on it.
				if (recyclerView != null) recyclerView.d0(0);
				return;
			}

			default: {
				da.p_2 owner = (da.p_2) this.target;
				owner.getClass();
				// Builds a t7.f_2 over the owner with code 3 and passes it to owner.d.d; this
				// branch does nothing else.
				t7.f_2 task = new t7.f_2(owner, 3);
				owner.d.d(task);
				return;
			}
		}
	}
}
