/*
 * Runs one deferred action chosen by the kind code: invoking a callback, calling into
 * androidx.profileinstaller, leaving a consent screen for the home screen, dismissing a web
 * dialog, calling u() on a time-picker object, or completing a socket disconnect. Kind 0 has no
 * case of its own and, like any value above 5, reaches the default socket branch. i_2 builds this
 * class with kind 2 and runs it on a background pool it creates.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.obtanix.android.ui.activities.HomeActivity;

import concurrency.ExecutorHolder;

import connection.SocketConnection;

import consent.ConsentFragment;

import functions.Function0;

import internal.Intrinsics;

import java.util.concurrent.ExecutorService;

import status.ConnectionState;

import web.WebDialog;
import web.WebViewBridge;

public final class k_2 implements Runnable {
    public final int o;
    public final Object p;

    public k_2(Object payload, int kind) {
        this.o = kind;
        this.p = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.o;
        Object obj = this.p;
        switch (kind) {
            case 1:
                ((Function0) obj).invoke();
                return;
            case 2:
                // Runnable::run is passed so that any task given to it runs directly on the thread
                // that hands it over.
                androidx.profileinstaller.c_2.b((Context) obj, Runnable::run, androidx.profileinstaller.c_2.a, false);
                return;
            case 3:
                Fragment fragment = (ConsentFragment) obj;
                int flags = ConsentFragment.DEFAULT_FLAGS;
                Intrinsics.g(fragment, "this$0");
                // Navigates only while the fragment is added; requireActivity throws when the
                // fragment has no activity, so otherwise the task does nothing.
                if (fragment.isAdded()) {
                    Activity requireActivity = fragment.requireActivity();
                    Intrinsics.f(requireActivity, "requireActivity()");
                    Intent intent = new Intent(requireActivity, HomeActivity.class);
                    intent.setFlags(805339136);
                    requireActivity.startActivity(intent);
                    // Finishing the host activity after starting the home screen keeps the consent
                    // screen off the back stack.
                    requireActivity.finish();
                    return;
                }
                return;
            case 4:
                WebViewBridge bridge = (WebViewBridge) obj;
                Intrinsics.g(bridge, "this$0");
                WebDialog dialog = bridge.webView.dialog;
                // With no dialog open there is nothing to dismiss, so the task ends.
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 5:
                ((com.google.android.material.timepicker.c_2) obj).u();
                return;
            default:
                SocketConnection socket = (SocketConnection) obj;
                // Acts only while the socket is DISCONNECTING; in any other state the task is a
                // no-op. The state moves to DISCONNECTED before the executors are shut down.
                if (socket.state == ConnectionState.DISCONNECTING) {
                    socket.updateState(ConnectionState.DISCONNECTED);
                    ExecutorHolder holder = socket.executors;
                    // Each executor is shut down and then cleared while the holder's lock is held;
                    // clearing the field means a later pass finds null and skips it.
                    synchronized (holder) {
                        ExecutorService executorService = holder.primaryExecutor;
                        if (executorService != null) {
                            executorService.shutdown();
                            holder.primaryExecutor = null;
                        }
                        ExecutorService executorService2 = holder.secondaryExecutor;
                        if (executorService2 != null) {
                            executorService2.shutdown();
                            holder.secondaryExecutor = null;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
