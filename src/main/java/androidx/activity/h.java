/*
 * Runs one deferred action chosen by the kind code given to the constructor, casting the stored
 * payload to the type that kind expects. Callers must pair each kind with a matching payload type;
 * a mismatched pair fails with a ClassCastException only when run is called. Kinds 0 to 4 have
 * their own cases, and every other value falls through to the default, which enables a toggle
 * controller.
 */
package androidx.activity;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.animation.ClearFragmentAction;

import app.obtanix.android.ui.activities.AnimationActivity;

import com.obvomex.baselibrary.custompost.AMSPostListComposeView;

import control.ToggleController;

import dashboard.DashboardStore;

import n7.AccountSheetDialog;

import functions.Function0;

import internal.Intrinsics;

import scheduling.CallbackRunner;

public final class h implements Runnable {
    /**
     * Selects the branch in run; any value other than 0 to 4 reaches the default branch.
     */
    public final int o;
    /**
     * Object the selected branch casts and acts on; its required type depends on o.
     */
    public final Object p;

    public h(Object payload, int kind) {
        this.o = kind;
        this.p = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.o;
        Object activity = this.p;
        switch (kind) {
            case 0:
                ComponentActivity.f_2 holder = (ComponentActivity.f_2) activity;
                Runnable runnable = holder.p;
                // Runs the held runnable at most once: the field is cleared after running, so a
                // later run of this task finds null and does nothing.
                if (runnable != null) {
                    runnable.run();
                    holder.p = null;
                    return;
                }
                return;
            case 1:
                Function0 callback = (Function0) activity;
                CallbackRunner.Companion companion = CallbackRunner.Companion;
                callback.invoke();
                return;
            case 2:
                AnimationActivity animationActivity = (AnimationActivity) activity;
                int flags = AnimationActivity.ZERO;
                Intrinsics.g(animationActivity, "this$0");
                DashboardStore dashboardStore = animationActivity.pendingCallback;
                // Without a dispatcher this branch never returns normally: either Intrinsics.n
                // throws or the throw null after it does.
                if (dashboardStore != null) {
                    dashboardStore.dispatch(new ClearFragmentAction(animationActivity));
                    return;
                } else {
                    Intrinsics.n("networkListener");
                    throw null;
                }
            case 3:
                AccountSheetDialog accountSheetDialog = (AccountSheetDialog) activity;
                int dialogFlags = AccountSheetDialog.DEFAULT_FLAGS;
                Intrinsics.g(accountSheetDialog, "this$0");
                // Dismisses only while the dialog is added and not detached, so a dialog without a
                // host is left alone. Dismissing with state loss allowed lets this run even after
                // the host's state has been saved.
                if (accountSheetDialog.isAdded() && !accountSheetDialog.isDetached()) {
                    accountSheetDialog.dismissAllowingStateLoss();
                    return;
                }
                return;
            case 4:
                AMSPostListComposeView aMSPostListComposeView = (AMSPostListComposeView) activity;
                int viewFlags = AMSPostListComposeView.DEFAULT_FLAGS;
                Intrinsics.g(aMSPostListComposeView, "this$0");
                RecyclerView recyclerView = aMSPostListComposeView.recyclerView;
                // Calls d0 with 0 only when the view's recyclerView is set; a null field makes
                // this branch a no-op.
                if (recyclerView != null) {
                    recyclerView.d0(0);
                    return;
                }
                return;
            default:
                ((ToggleController) activity).setEnabled(true);
                return;
        }
    }
}
