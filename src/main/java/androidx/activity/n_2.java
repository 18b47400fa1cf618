/*
 * Adapts a Function0 to the platform back-invoked callback, so each back event delivered to it
 * invokes the stored function.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import functions.Function0;

import internal.Intrinsics;

public final class n_2 implements OnBackInvokedCallback {
    public final Function0 a;

    public n_2(Function0 function0) {
        this.a = function0;
    }

    @Override
    public final void onBackInvoked() {
        Function0 onBackInvoked = this.a;
        Intrinsics.g(onBackInvoked, "$onBackInvoked");
        onBackInvoked.invoke();
    }
}
