/*
 * Runs a runnable or a small job, chosen by kind, with work that must happen before or after it.
 * Kind 0 runs a command and then calls its executor's a(), and kind 1 applies a thread priority
 * and StrictMode policy first. Kind 2 forwards permission results, and any other kind either
 * stores the SDK version through cache.i or, when it is null, passes the cache's a and two names
 * to b_2.a.
 */
package app.tasks2;

import android.os.StrictMode;

import com.onesignal.core.activities.PermissionsActivity;

import app.tasks2.c0_2;

public final class WrappedRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public WrappedRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Always builds kind 1, storing the settings as argument and the runnable as target.
     */
    public WrappedRunnable(pc.a_2 threadSettings, Runnable runnable) {
        this.kind = 1;
        this.argument = threadSettings;
        this.target = runnable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: { // runs the command, then lets the executor schedule the next one
                Runnable command = (Runnable) this.target;
                c0_2 executor = (c0_2) this.argument;
                try {
                    command.run();
                } finally {
                    executor.a();
                }
                return;
            }
            case 1: { // applies the thread priority and policy before running
                pc.a_2 threadSettings = (pc.a_2) this.argument;
                Runnable runnable = (Runnable) this.target;
                // The priority and policy apply to the current thread, so they stay in effect
                // after the runnable returns.
                android.os.Process.setThreadPriority(threadSettings.c);
                StrictMode.ThreadPolicy policy = threadSettings.d;
                // A null policy leaves the thread's existing StrictMode policy in place.
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }

                runnable.run();
                return;
            }
            case 2 : {
                // The int[] target is passed first and the activity second.
                PermissionsActivity.a((int[]) this.target, (PermissionsActivity) this.argument);
                return;
            }
            default: {
                io.sentry.cache.f_2 cache = (io.sentry.cache.f_2) this.target;
                io.sentry.protocol.o_2 sdkVersion = (io.sentry.protocol.o_2) this.argument;
                // A null version calls b_2.a with the cache's a, ".options-cache" and the file
                // name; otherwise the version goes through cache.i under that same file name.
                if (sdkVersion == null) {
                    io.sentry.cache.b_2.a(cache.a, ".options-cache", "sdk-version.json");
                } else {
                    cache.i(sdkVersion, "sdk-version.json");
                }
                return;
            }
        }
    }
}
