/*
 * Dispatches one deferred action per kind code: running callbacks, handing a k_2 task to a new
 * single-thread pool, moving from the animation screen to the home screen, printing a web view,
 * refreshing a sync controller, or starting messaging work when it is enabled. The constructor
 * stores a payload and a kind, and run casts the payload to the type that kind expects, so callers
 * must pair them consistently. Any kind above 7 reaches the default messaging branch.
 */
package androidx.activity;

import android.content.Context;
import android.content.Intent;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Log;
import android.webkit.WebView;

import app.obtanix.android.ui.activities.AnimationActivity;
import app.obtanix.android.ui.activities.HomeActivity;

import com.google.firebase.messaging.FirebaseMessaging;

import deferred.DeferredTask;

import functions.Function0;

import internal.Intrinsics;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import sync.SyncController;

import tasks.TaskHost;

import web.WebViewBridge;

public final class i_2 implements Runnable {
    public final int o;
    public final Object p;

    public i_2(Object payload, int kind) {
        this.o = kind;
        this.p = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.o;
        Object activity = this.p;
        // Stays null unless the print branch finds a PrintManager.
        PrintManager manager = null;
        switch (kind) {
            case 0:
                j_2.a((j_2) activity);
                return;
            case 1:
                DeferredTask.runPending((DeferredTask) activity);
                return;
            case 2:
                ((Function0) activity).invoke();
                return;
            case 3:
                Context context = (Context) activity;
                // Core size zero and at most one thread mean a worker is created for this single
                // task and, with a zero keep-alive, is released once idle; the k_2 kind-2 task
                // therefore runs off the calling thread.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new k_2(context, 2));
                return;
            case 4:
                Intrinsics.g((TaskHost) activity, "this$0");
                throw null;
            case 5:
                AnimationActivity activity2 = (AnimationActivity) activity;
                int flags = AnimationActivity.ZERO;
                Intrinsics.g(activity2, "this$0");
                activity2.startActivity(new Intent(activity2, HomeActivity.class));
                // Finishing right after starting the home screen removes the animation screen from
                // the back stack, so pressing back does not return to it.
                activity2.finish();
                return;
            case 6:
                WebViewBridge bridge = (WebViewBridge) activity;
                Intrinsics.g(bridge, "this$0");
                WebView webView = bridge.webView;
                Object systemService = null;
                try {
                    Context context2 = bridge.context;
                    // A missing context, or a service that is not a PrintManager, leaves manager
                    // null and skips printing without any log.
                    if (context2 != null) {
                        systemService = context2.getSystemService("print");
                    }
                    if (systemService instanceof PrintManager) {
                        manager = (PrintManager) systemService;
                    }
                    if (manager != null) {
                        // The same job name is used for the adapter and the print job.
                        PrintDocumentAdapter createPrintDocumentAdapter = webView.createPrintDocumentAdapter("Custom Document");
                        Intrinsics.f(createPrintDocumentAdapter, "webView.createPrintDocumentAdapter(jobName)");
                        PrintJob print = manager.print("Custom Document", createPrintDocumentAdapter, new PrintAttributes.Builder().build());
                        // These checks run right after the job is queued, so they log only if the
                        // job has already reached that state by then.
                        if (print.isCompleted()) {
                            Log.i("Base Library", "Printing Completed");
                        }
                        if (print.isFailed()) {
                            Log.i("Base Library", "Printing Failed");
                        }
                    }
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
            case 7:
                SyncController controller = (SyncController) activity;
                Object shared = SyncController.SHARED;
                controller.refresh(false);
                return;
            default:
                FirebaseMessaging messaging = (FirebaseMessaging) activity;
                com.google.firebase.messaging.a_2 companion = FirebaseMessaging.m;
                FirebaseMessaging.a_2 settings = messaging.g;
                boolean enabled;
                // Under the settings lock, a() runs before c is read. A non-null Boolean in c
                // decides the result, and a null c falls back to this$0.a.g().
                synchronized (settings) {
                    settings.a();
                    Boolean bool = settings.c;
                    enabled = bool != null ? bool.booleanValue() : settings.this$0.a.g();
                }
                // d() is called outside the lock and only when the resolved flag is true;
                // otherwise the task does nothing.
                if (enabled) {
                    messaging.d();
                    return;
                }
                return;
        }
    }
}
