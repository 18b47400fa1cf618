/*
 * Runnable whose behaviour depends on kind, with target and payload cast to the pair that kind
 * expects. Kind 0 sets a compose view's minimum height to its container's height. Kind 1 runs a
 * wrapped task and reports any exception to a callback before rethrowing it. Any other kind parses
 * a JSON socket message, updates the connection it belongs to, and passes the event on.
 */
package app.product;

import android.view.View;
import android.widget.RelativeLayout;

import com.obvomex.baselibrary.composeview.AmsComposeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.logging.Logger;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                View composeView = (AmsComposeView) this.target;
                View container = (RelativeLayout) this.payload;
                int noFlag = HomeFragment.NO_FLAG;
                // The container's height is read when the runnable runs, and only the minimum
                // height is set, so the compose view can still grow taller than the container.
                composeView.setMinimumHeight(container.getHeight());
                return;
            case 1:
                Runnable task = (Runnable) this.target;
                pc.j_2.b_2 callback = (pc.j_2.b_2) this.payload;
                // An Exception from the task is reported to the callback first and then rethrown,
                // so the failure still reaches the code running this runnable.
                try {
                    task.run();
                    return;
                }
                catch (Exception e) {
                    ((pc.j_2.a) callback).a(e);
                    throw e;
                }
            default:
                pe.c_2 connection = (pe.c_2) this.target;
                String message = (String) this.payload;
                Logger logger = pe.c_2.l;
                connection.getClass();
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                le.d_2 event = new le.d_2(gson.fromJson(message, JsonObject.class));
                // On the connection-established event, the state changes to CONNECTED only if it
                // is not already CONNECTED, so a repeated event does not fire the change again; k
                // is then reset to 0.
                if (event.b().equals("pusher:connection_established")) {
                    String socketId = (String) pe.c_2.m.fromJson(event.a(), Map.class).get("socket_id");
                    ne.b_2 connectionState = connection.h;
                    ne.b_2 connected = ne.b_2.CONNECTED;
                    if (connectionState != connected) {
                        connection.e(connected);
                    }
                    connection.k = 0;
                }
                else if (event.b().equals("pusher:error")) {
                    String json = event.a();
                    Map errorMap = pe.c_2.m.fromJson(json, Map.class);
                    String errorMessage = (String) errorMap.get("message");
                    Object code = errorMap.get("code");
                    // Gson's Map parsing yields a numeric code as a Double, which is rounded to a
                    // whole-number string, so 4001.0 becomes "4001"; a missing code is passed as
                    // null.
                    connection.c(errorMessage, code != null ? String.valueOf(Math.round(((Double) code).doubleValue())) : null, null);
                }
                // Every event, whether handled above or not, is finally passed to accept.
                connection.j.accept(event);
                return;
        }
    }
}
