/*
 * Runnable that carries two untyped payloads and a type code that picks one of seven cases; run()
 * casts first and second to the types that case expects. A type paired with the wrong payloads
 * fails with ClassCastException only when run() executes, not at construction. The cases match a
 * compose view's minimum height to a layout, forward a bridge string to the host's message
 * listener, pass an event to an entry's key, run a runnable with its exceptions handed to a
 * completer, and make three calls into the io.sentry types.
 */
package app.product;

import android.widget.RelativeLayout;

import app.webview.JsBridge;
import app.webview.MessageListener;

import com.obvomex.baselibrary.composeview.AmsComposeView;

import java.util.Map;

import pc.j_2$a;

public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public ActionRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0: {
                AmsComposeView amsComposeView = (AmsComposeView) first;
                RelativeLayout relativeLayout = (RelativeLayout) second;
                // Copies the layout's height at run time, so the runnable must execute after
                // layout has measured it; before that getHeight returns 0.
                amsComposeView.setMinimumHeight(relativeLayout.getHeight());
                return;
            }
            case 1: {
                JsBridge bridge = (JsBridge) first;
                String str = (String) second;
                kf.k_2.g(bridge, "this$0");
                kf.k_2.d(str);
                // When the host has no message listener registered, the message is dropped without
                // any error.
                MessageListener listener = bridge.host.messageListener;
                if (listener != null) {
                    listener.onMessage(str);
                }
                return;
            }
            case 2: {
                Map.Entry entry = (Map.Entry) first;
                jd.a_2 event = (jd.a_2) second;
                ((jd.b_2) entry.getKey()).a(event);
                return;
            }
            case 3: {
                Runnable runnable = (Runnable) first;
                pc.j_2.b_2 completer = (pc.j_2.b_2) second;
                // Only Exception is caught and handed to the completer; an Error still propagates
                // out of run().
                try {
                    runnable.run();
                } catch (Exception e) {
                    ((j_2$a) completer).a(e);
                }
                return;
            }
            case 4: {
                ne.a_2 task = (ne.a_2) first;
                ne.c_2 queue = (ne.c_2) second;
                task.a(queue);
                return;
            }
            case 5:
                ((io.sentry.f0_2) first).c(((io.sentry.i3_2) second).getFlushTimeoutMillis());
                return;
            default: {
                io.sentry.android.okhttp.a_2 event = (io.sentry.android.okhttp.a_2) first;
                io.sentry.g2_2 timestamp = (io.sentry.g2_2) second;
                kf.k_2.g(event, "this$0");
                kf.k_2.g(timestamp, "$timestamp");
                // The whole body is skipped once h reads true. Otherwise each value in c is tested
                // with f(), and the scan stops at the first one that returns false.
                if (!event.h.get()) {
                    boolean allFinished = true;
                    for (Object span : event.c.values()) {
                        if (!((io.sentry.m0_2) span).f()) {
                            allFinished = false;
                            break;
                        }
                    }
                    // Skip finishing while a span is still open but the root span is already done
                    if (!allFinished) {
                        io.sentry.m0_2 rootSpan = event.e;
                        if (rootSpan != null && rootSpan.f()) {
                            return;
                        }
                    }
                    // Reached when every value in c passed f(), or when the root span e is null or
                    // does not pass f().
                    io.sentry.android.okhttp.a_2.b(event, timestamp, null, 2);
                }
                return;
            }
        }
    }
}
