/*
 * Runnable that performs one of two deferred jobs, chosen by an action code given at construction,
 * and casts the stored target to the type that job needs.
 */
package bottombar;

import androidx.activity.s_2;

import io.sentry.c2_2;
import io.sentry.f0_2;

import java.io.File;

public final class BackgroundTask implements Runnable {
    public final int action;
    public final Object target;

    public BackgroundTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    // Action 1 retries a reconnecting connection; any other action deletes the given files
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 1:
                pe.c_2 connection = (pe.c_2) this.target;
                // The state is checked when the task runs, not when it is scheduled, so if the
                // state has left RECONNECTING by then the task returns without acting.
                if (connection.h == ne.b_2.RECONNECTING) {
                    connection.i.I = null;
                    connection.d();
                    return;
                }
                return;
            default:
                File[] files = (File[]) this.target;
                ThreadLocal<f0_2> threadLocal = c2_2.a;
                // A null array is allowed and does nothing; otherwise the elements are handled one
                // by one in array order.
                if (files != null) {
                    for (File file : files) {
                        s_2.q(file);
                    }
                    return;
                }
                return;
        }
    }
}
