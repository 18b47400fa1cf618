/*
 * Implements six callback interfaces in one class, and each callback method casts target to the
 * type it expects, so a given instance works only for the method its target fits. b() switches on
 * kind: 0 rebuilds the home screen content, and any other value refreshes the orders list. apply
 * groups cursor rows into a map of sets keyed by row id. e stores a newly available Crashlytics
 * component in the target, and onMyLocationClick forwards the tapped location.
 */
package app.product;

import android.database.Cursor;
import android.location.Location;
import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;

import app.databinding.MainScreenBinding;
import app.obtanix.android.databinding.FragmentMyOrdersBinding;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MultiCallback implements SwipeRefreshLayout.f_2, ea.s_2.a_2, md.a_2.a_3, GoogleMap.OnMyLocationClickListener,
        io.sentry.v0_2.b_2, ki.o_2.b_2 {
    public final int kind;
    public final Object target;

    public MultiCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object a() {
        return ((io.sentry.w0_2) target).E0();
    }

    @Override
    public final Object apply(Object obj) {
        Map entriesById = (Map) this.target;
        Cursor cursor = (Cursor) obj;
        u9.b_2 table = ea.s_2.t;
        // Reads rows until the cursor is exhausted, using column 0 as a long key and columns 1 and
        // 2 as the two strings of a new entry. Rows with the same key share one HashSet, created
        // the first time that key appears. Example: rows (7,a,b), (7,c,d) and (9,e,f) leave key 7
        // with two entries and key 9 with one. The method always returns null, and its result is
        // the mutated map.
        while (cursor.moveToNext()) {
            long rowId = cursor.getLong(0);
            Set entries = (Set) entriesById.get(rowId);
            if (entries == null) {
                entries = new HashSet<>();
                entriesById.put(rowId, entries);
            }
            entries.add(new ea.s_2.b_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final void b() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Home refresh: clears sectionThree, hides the social icon row (8 is View.GONE),
                // then reloads the content.
                HomeFragment homeFragment = (HomeFragment) obj;
                int noFlag = HomeFragment.NO_FLAG;
                kf.k_2.g(homeFragment, "this$0");
                ((MainScreenBinding) homeFragment.getBinding()).sectionThree.removeAllViews();
                View socialIcons = ((MainScreenBinding) homeFragment.getBinding()).llSocialIcons;
                kf.k_2.f(socialIcons, "binding.llSocialIcons");
                socialIcons.setVisibility(8);
                homeFragment.refreshContent();
                return;
            default:
                // Orders refresh: the swipe gesture is disabled and its spinner stopped, the
                // paging adapter is told to refresh, and then the gesture is enabled again.
                MyOrdersFragment ordersFragment = (MyOrdersFragment) obj;
                int ordersIndex = MyOrdersFragment.DEFAULT_INDEX;
                kf.k_2.g(ordersFragment, "this$0");
                ((FragmentMyOrdersBinding) ordersFragment.getBinding()).swipeRefresh.setEnabled(false);
                ((FragmentMyOrdersBinding) ordersFragment.getBinding()).swipeRefresh.setRefreshing(false);
                androidx.paging.PagingDataAdapter mAdapter = ordersFragment.mAdapter;
                // mAdapter must be set before a refresh gesture arrives; when it is null the
                // method throws.
                if (mAdapter == null) {
                    kf.k_2.n("mAdapter");
                    throw null;
                }
                mAdapter.refresh();
                ((FragmentMyOrdersBinding) ordersFragment.getBinding()).swipeRefresh.setEnabled(true);
                return;
        }
    }

    /**
     * Replaces the target's r field with a newly constructed instance on every call.
     */
    public final void c(io.sentry.s1_2 context) {
        ((io.sentry.v1_2) target).r = new io.sentry.s1_2();
    }

    @Override
    public final void e(md.b_2 provider) {
        rc.c_2 proxy = (rc.c_2) this.target;
        proxy.getClass();
        // The debug line is written only when the FirebaseCrashlytics tag is loggable at level 3,
        // which is Log.DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // The component taken from the provider is set into the target's b reference, replacing
        // any earlier value.
        rc.a_2 component = (rc.a_2) provider.get();
        proxy.b.set(component);
    }

    @Override  // com.google.android.gms.maps.GoogleMap$OnMyLocationClickListener
    public final void onMyLocationClick(Location location) {
        wd.e0_2 node = (wd.e0_2) this.target;
        kf.k_2.g(node, "this$0");
        // The tapped location is passed to the function obtained through getValue on the target.
        kf.k_2.g(location, "it");
        ((jf.l_2) node.b.f_4.getValue()).invoke(location);
    }
}
