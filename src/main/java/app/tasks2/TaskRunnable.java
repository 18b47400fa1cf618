/*
 * Chooses by kind among three jobs: sending a heartbeat ping on a websocket connection, pushing
 * option values to Sentry options observers, and calling i() on an AppLifecycleIntegration. The
 * ping branch also schedules a follow-up check on the connection's scheduler, and it replaces any
 * check still pending. Any kind other than 0, 1 and 2 takes the lifecycle call.
 */
package app.tasks2;

import androidx.appcompat.widget.n1_2;

import io.sentry.android.core.AppLifecycleIntegration;
import io.sentry.c2_2;
import io.sentry.f0_2;
import io.sentry.h0_2;
import io.sentry.i3_2;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                androidx.activity.q_2.i(this.target);
                kf.k_2.g(null, "this$0");
                throw new NullPointerException();
            }
            case 1: { // SENDS { "event": "pusher:ping" } and reschedules the timeout check
                pe.c_2.a_2 event = (pe.c_2.a_2) this.target;
                event.getClass();
                pe.c_2.l.fine("Sending ping");

                pe.c_2 sendMessage = event.this$0;
                sendMessage.getClass();
                // The ping JSON is wrapped in an i.r with code 7 and handed to sendMessage.a.b.
                i.r m = new i.r(7, sendMessage, "{\"event\": \"pusher:ping\"}");
                sendMessage.a.b(m);
                // Locking on the event guards event.d, so two pings running at once cannot each
                // schedule a check and leave one of them uncancelled.
                synchronized (event) {
                    Future future = event.d;
                    // cancel(false) does not interrupt a check that is already running; it only
                    // drops one that has not started yet.
                    if (future != null) future.cancel(false);

                    // The new check fires event.b milliseconds after this ping. Its future is kept
                    // in event.d so the next ping can cancel it.
                    event.d = event.this$0.a.a().schedule(new n1_2(event, 8), event.b, TimeUnit.MILLISECONDS);
                }
                return;
            }
            case 2: {
                i3_2 options = (i3_2) this.target;
                ThreadLocal<f0_2> threadLocal = c2_2.a;
                // Every registered observer receives the same six values from the same options
                // object, in this order.
                for (h0_2 observer : options.getOptionsObservers()) {
                    observer.f(options.getRelease());
                    observer.e(options.getProguardUuid());
                    observer.b(options.getSdkVersion());
                    observer.c(options.getDist());
                    observer.d(options.getEnvironment());
                    observer.a(options.getTags());
                }
                return;
            }
            default: {
                ((AppLifecycleIntegration) this.target).i();
                return;
            }
        }
    }
}
