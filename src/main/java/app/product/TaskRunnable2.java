/*
 * Runs one of two jobs chosen by taskType. Type 0 opens TransactionFragment from the order payment
 * screen. Any other type works on an nd.d_2 target in three phases: read an entry under the static
 * lock nd.d_2.m, compute an updated entry through b() or e() outside that lock, then write it back
 * under the lock. Finally it notifies listeners and reports the outcome through f() or g().
 */
package app.product;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.HashSet;

public final class TaskRunnable2 implements Runnable {

    public final int taskType;
    public final Object target;
    public final boolean forceRefresh;

    public TaskRunnable2(int i, Object obj, boolean z) {
        this.taskType = i;
        this.target = obj;
        this.forceRefresh = z;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                {
                    OrderPaymentFragment calledFragment = (OrderPaymentFragment) this.target;
                    Fragment transactionFrag = new TransactionFragment();
                    Bundle args = new Bundle();
                    // For type 0 the boolean is used only as the is_success argument.
                    args.putBoolean("is_success", this.forceRefresh);
                    transactionFrag.setArguments(args);
                    calledFragment.showFragment(transactionFrag);
                    return;
                }
            default:
                {
                    nd.d_2 installations = (nd.d_2) this.target;
                    boolean forceRefresh = this.forceRefresh;
                    Object lock = nd.d_2.m;
                    pd.a_2 installationEntry;
                    // Both the read and the later write hold nd.d_2.m plus the object returned by
                    // p0.n_2.a for the app's a field. b() is called on that object in finally only
                    // when it is non-null, even if the read or write throws.
                    synchronized (lock) {
                        jc.e_2 app = installations.a;
                        app.a();
                        p0.n_2 processLock = p0.n_2.a(app.a);
                        try {
                            installationEntry = installations.c.c();
                        } finally {
                            if (processLock != null) {
                                processLock.b();
                            }
                        }
                    }
                    pd.a_2 updatedEntry;
                    try {
                        // Statuses 5 and 3 go through e(); any other entry goes through b() only when forced or when the validator asks for it.
                        if (installationEntry.f() != 5 && installationEntry.f() != 3) {
                            // Returning here leaves the stored entry and listeners untouched and
                            // calls neither f() nor g().
                            if (!forceRefresh && !installations.d.a(installationEntry)) {
                                return;
                            }
                            updatedEntry = installations.b(installationEntry);
                        } else {
                            updatedEntry = installations.e(installationEntry);
                        }
                    } catch (nd.f_2 ex) {
                        installations.f(ex);
                        return;
                    }
                    synchronized (lock) {
                        jc.e_2 app = installations.a;
                        app.a();
                        p0.n_2 processLock = p0.n_2.a(app.a);
                        try {
                            installations.c.b(updatedEntry);
                        } finally {
                            if (processLock != null) {
                                processLock.b();
                            }
                        }
                    }
                    synchronized (installations) {
                        // Listeners in k run only when the b field differs between the old and new
                        // entries; TextUtils.equals treats two nulls as equal, so no listener runs
                        // in that case.
                        if (installations.k.size() != 0 && !TextUtils.equals(installationEntry.b, updatedEntry.b)) {
                            for (od.a_2 listener : (HashSet<od.a_2>) installations.k) {
                                listener.a();
                            }
                        }
                    }
                    // An updated entry whose f() is 4 also has its b value recorded in j under the
                    // same monitor.
                    if (updatedEntry.f() == 4) {
                        String installationId = updatedEntry.b;
                        synchronized (installations) {
                            installations.j = installationId;
                        }
                    }
                    // An f() of 5 reports a new nd.f_2 through f(). Otherwise a c value of 1 or 2
                    // reports the IOException through f(), and any other c passes the updated
                    // entry to g().
                    if (updatedEntry.f() == 5) {
                        installations.f(new nd.f_2());
                    } else {
                        int status = updatedEntry.c;
                        if (status == 2 || status == 1) {
                            installations.f(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                        } else {
                            installations.g(updatedEntry);
                        }
                    }
                    return;
                }
        }
    }
}
