/*
 * Runs one of three small jobs picked by kind. One job gives a compose view the height of a layout
 * as its minimum height. The other runs a task and reports its outcome to a completer; this is the
 * branch QueryRunnable creates with kind 2.
 */
package app.tasks2;

import android.widget.RelativeLayout;

import com.obvomex.baselibrary.composeview.AmsComposeView;

import app.product.HomeFragment;

import pc.j_2$a;

import app.tasks2.r;

public final class ComposeRunnable implements Runnable {

	public final int kind;
	public final Object target;
	public final Object argument;

	public ComposeRunnable(int kind, Object target, Object argument) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				r database = (r) this.target;
				String query = (String) this.argument;
				kf.k_2.g(database, "this$0");
				kf.k_2.g(query, "$query");
				throw null;
			}
			case 1: {
				AmsComposeView amsComposeView = (AmsComposeView) this.target;
				RelativeLayout relativeLayout = (RelativeLayout) this.argument;
				int noFlag = HomeFragment.NO_FLAG;
				// The value is the layout's height at the moment this runs, which is 0 if the
				// layout has not been laid out yet.
				amsComposeView.setMinimumHeight(relativeLayout.getHeight());
				return;
			}
			default: {
				Runnable runnable = (Runnable) this.target;
				pc.j_2.b_2 completer = (pc.j_2.b_2) this.argument;

				// Any Exception thrown by the runnable skips the completion step below and goes to
				// completer.a instead; Errors are not caught.
				try {
					runnable.run();
					// completes the future with a null value once the task has run
					pc.j_2 future = ((j_2$a) completer).this$0;
					future.getClass();
					Object nullValue = y2.a_2.u;
					// y2.a_2.n(future) runs only when the b call on y2.a_2.t returns true.
					if (y2.a_2.t.b(future, null, nullValue)) y2.a_2.n(future);
				} catch (Exception e) {
					((j_2$a) completer).a(e);
				}
				return;
			}
		}
	}
}
