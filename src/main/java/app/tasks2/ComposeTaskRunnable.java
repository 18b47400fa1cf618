/*
 * Holds three jobs picked by kind, each reading its target and argument as specific types. One
 * sizes a compose view to a layout, one fetches a value from the messaging instance into a
 * TaskCompletionSource, and one reports an exception on a connection object. Any kind other than
 * 0, 1 and 2 takes the exception branch.
 */
package app.tasks2;

import android.widget.RelativeLayout;

import com.obvomex.baselibrary.composeview.AmsComposeView;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.logging.Logger;

import app.product.HomeFragment;

import app.tasks2.r;

public final class ComposeTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ComposeTaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                r database = (r) this.target;
                String sql = (String) this.argument;
                kf.k_2.g(database, "this$0");
                kf.k_2.g(sql, "$sql");
                throw null;
            }
            case 1: {
                AmsComposeView composeView = (AmsComposeView) this.target;
                RelativeLayout layout = (RelativeLayout) this.argument;
                int noFlag = HomeFragment.NO_FLAG;
                // Uses whatever height the layout has when this runs, which is 0 before it has
                // been laid out.
                composeView.setMinimumHeight(layout.getHeight());
                return;
            }
            case 2: {
                FirebaseMessaging messaging = (FirebaseMessaging) this.target;
                TaskCompletionSource source = (TaskCompletionSource) this.argument;
                com.google.firebase.messaging.a_2 store = FirebaseMessaging.m;
                messaging.getClass();

                // Exactly one of setResult or setException settles the source, so anyone waiting
                // on its task sees either the value from messaging.a() or the Exception it threw.
                // Errors are not caught.
                try {
                    source.setResult(messaging.a());
                } catch (Exception e) {
                    source.setException(e);
                }

                return;
            }
            default: {
                pe.c_2 connection = (pe.c_2) this.target;
                Exception exception = (Exception) this.argument;
                Logger logger = pe.c_2.l;
                // The stored exception goes to connection.c as the third argument, with a fixed
                // message and null in the middle.
                connection.c("An exception was thrown by the websocket", null, exception);
                return;
            }
        }
    }
}
