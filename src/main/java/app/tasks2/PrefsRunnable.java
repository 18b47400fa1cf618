/*
 * Performs one of three jobs chosen by kind. It can mark a fragment as observing the network, set
 * up notification delegation once for the messaging library, or save a string queue to shared
 * preferences. Each branch casts the target to its own type, so kind and target must match. Any
 * kind other than 0, 1 and 2 takes the queue-saving branch.
 */
package app.tasks2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import app.base.BaseFragment;

import java.util.Iterator;

import app.tasks2.r;
import sd.d0_2;

public final class PrefsRunnable implements Runnable {

	public final Object target;
	public final int kind;

	public PrefsRunnable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				r database = (r) this.target;
				kf.k_2.g(database, "this$0");
				throw null;
			}

			case 1: {
				final BaseFragment baseFragment = (BaseFragment) this.target;
				int i = BaseFragment.DEFAULT_ARG;
				kf.k_2.g(baseFragment, "this$0");
				// Only the flag is set here; no observation is started in this branch.
				baseFragment.observingNetwork = true;
				return;
			}
			case 2 : {
				FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
				Context context = firebaseMessaging.d;
				// When the context has no application context, the given context is used to open
				// the preferences file.
				Context applicationContext = context.getApplicationContext();
				if (applicationContext == null) {
					applicationContext = context;
				}
				SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("com.google.firebase.messaging", 0);
				// Setup runs only while proxy_notification_initialized reads false, and a missing
				// key counts as false.
				if(!sharedPreferences.getBoolean("proxy_notification_initialized", false)){
					// Delegation defaults to on. Manifest meta-data overrides it only when its key
					// is present, and a NameNotFoundException leaves it at true.
					boolean delegationEnabled = true;
					try {
						Context context2 = context.getApplicationContext();
						PackageManager packageManager = context2.getPackageManager();
						if (packageManager != null) {
							// Flag 128 is PackageManager.GET_META_DATA, which is needed for
							// applicationInfo.metaData to be filled in.
							ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
									context2.getPackageName(), 128);
							if (applicationInfo != null) {
								BaseBundle baseBundle = applicationInfo.metaData;
								if (baseBundle != null && baseBundle.containsKey(
										"firebase_messaging_notification_delegation_enabled")) {
									delegationEnabled = applicationInfo.metaData.getBoolean(
											"firebase_messaging_notification_delegation_enabled");
								}
							}
						}
					} catch (PackageManager.NameNotFoundException nameNotFoundException) {}
					// Before Android 10 (API 29) no initializer runs; the delegation setting is
					// applied only on Q and later.
					if (!PlatformVersion.isAtLeastQ()) {
						Tasks.forResult(null);
						return;
					} else {
						TaskCompletionSource<Void> task = new TaskCompletionSource<Void>();
						sd.w_2 initializer = new sd.w_2(context, delegationEnabled, task);
						// The initializer runs synchronously on the current thread, with the
						// context, the delegation flag and the completion source.
						initializer.run();
						task.getTask();
					}
				}
				return;
			}

			default: {
				d0_2 queue = (d0_2) this.target;
				// The items are joined while holding the lock on queue.d, so code that also
				// synchronizes on it cannot change them mid-join.
				synchronized (queue.d) {
					SharedPreferences.Editor editor = queue.a.edit();
					String key = queue.b;
					StringBuilder stringBuilder = new StringBuilder();
					Iterator iterator = queue.d.iterator();
					while (iterator.hasNext()) {
						String item = (String) iterator.next();
						// queue.c follows every item, including the last one; items "a" and "b"
						// with queue.c "," give "a,b,".
						stringBuilder.append(item).append(queue.c);
					}
					// commit() writes synchronously and blocks the calling thread until the write
					// finishes, unlike apply().
					editor.putString(key, stringBuilder.toString()).commit();
					return;
				}
			}
		}
	}
}
