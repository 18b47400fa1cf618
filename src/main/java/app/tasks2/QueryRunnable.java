/*
 * Runs one of three jobs chosen by kind. Kind 1 wraps a runnable and its completer in a
 * ComposeRunnable of kind 2 and executes it on the executor's o, so the task runs and reports to
 * the completer there. Any kind other than 0 and 1 forwards two m0_2 values to an
 * ActivityLifecycleIntegration.
 */
package app.tasks2;

import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.m0_2;

import app.tasks2.r;
import app.tasks2.s_2;

public final class QueryRunnable implements Runnable {

	public final Object target;
	public final Object argument;
	public final Object extra;
	public final int kind;

	public QueryRunnable(Object target, Object argument, Object extra, int kind) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
		this.extra = extra;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				r database = (r) this.target;
				x4.f_2 query = (x4.f_2) this.argument;
				s_2 program = (s_2) this.extra;
				kf.k_2.g(database, "this$0");
				kf.k_2.g(query, "$query");
				kf.k_2.g(program, "$queryInterceptorProgram");
				query.d();
				throw null;
			}
			case 1: {
				pc.i_2 executor = (pc.i_2) this.target;
				Runnable runnable = (Runnable) this.argument;
				pc.j_2.b_2 completer = (pc.j_2.b_2) this.extra;
				executor.getClass();
				ComposeRunnable composeRunnable = new ComposeRunnable(2, runnable, completer);
				executor.o.execute(composeRunnable);
				return;
			}
			default: {
				((ActivityLifecycleIntegration) this.target).r((m0_2) this.argument, (m0_2) this.extra);
				return;
			}
		}
	}
}
