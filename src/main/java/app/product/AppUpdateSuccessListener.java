/*
 * Handles the result of a Play Core app-update info request. It logs three things: the
 * availability, the available version code, and whether a flexible update (type 0, no asset-pack
 * deletion) is allowed. It then either starts an immediate update flow or hands the DefaultData
 * captured at construction back to the host fragment through onDefaultSuccess. The host fragment
 * also supplies the activity-result launcher the update flow is started with. Each path prints a
 * short status line with System.out.
 */
package app.product;

import app.obtanix.android.network.models.defaultData.DefaultData;

import com.google.android.gms.tasks.OnSuccessListener;

public final class AppUpdateSuccessListener implements OnSuccessListener {

    public final com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;
    public final DefaultDataFragment host;
    public final DefaultData defaultData;

    public AppUpdateSuccessListener(com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager, DefaultDataFragment defaultDataFragment, DefaultData defaultData) {
        this.appUpdateManager = appUpdateManager;
        this.host = defaultDataFragment;
        this.defaultData = defaultData;
    }

    @Override
    public final void onSuccess(Object obj) {
        com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo = (com.google.android.play.core.appupdate.AppUpdateInfo) obj;
        com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager = this.appUpdateManager;
        DefaultDataFragment defaultDataFragment = this.host;
        String updateAvailability = "Update " + appUpdateInfo.updateAvailability();
        System.out.println(updateAvailability);
        String updateCode = "Update code " + appUpdateInfo.availableVersionCode();
        System.out.println(updateCode);
        StringBuilder allowedBuilder = new StringBuilder("Update Allowed ");
        // Both required options are always set, so these checks never throw.
        byte optionFlags = (byte) ((byte) 1 | 2);
        if (optionFlags != 3) {
            StringBuilder missing = new StringBuilder();
            if ((optionFlags & 1) == 0) {
                missing.append(" appUpdateType");
            }
            if ((optionFlags & 2) == 0) {
                missing.append(" allowAssetPackDeletion");
            }
            throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
        }
        // This check uses type 0 (AppUpdateType.FLEXIBLE) and its result is only logged; it has no
        // effect on which branch runs below.
        String updateAllowed = allowedBuilder.append(appUpdateInfo.isUpdateTypeAllowed(com.google.android.play.core.appupdate.AppUpdateOptions.newBuilder(0).setAllowAssetPackDeletion(false).build())).toString();
        System.out.println(updateAllowed);
        // An update flow starts only when b is 2 and the (1, true) check passes. It then uses
        // options (1, true) with resultLauncher, and onDefaultSuccess is not called here.
        if (appUpdateInfo.updateAvailability() == 2) {
            if (optionFlags != 3) {
                StringBuilder missing = new StringBuilder();
                if ((optionFlags & 1) == 0) {
                    missing.append(" appUpdateType");
                }
                if ((optionFlags & 2) == 0) {
                    missing.append(" allowAssetPackDeletion");
                }
                throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
            }
            if (appUpdateInfo.isUpdateTypeAllowed(com.google.android.play.core.appupdate.AppUpdateOptions.newBuilder(1).setAllowAssetPackDeletion(true).build())) {
                System.out.println("Update available");
                // immediateFlags traces as (0|1)=1, then 1|2=3, then 3|2=3, so the guard that
                // follows never throws.
                byte immediateFlags = (byte) ((byte) ((byte) (0 | 1) | 2) | 2);
                if (immediateFlags != 3) {
                    StringBuilder missing = new StringBuilder();
                    if ((immediateFlags & 1) == 0) {
                        missing.append(" appUpdateType");
                    }
                    if ((immediateFlags & 2) == 0) {
                        missing.append(" allowAssetPackDeletion");
                    }
                    throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
                }
                // The options are rebuilt the same way as the ones just checked, so the flow
                // starts with type 1 (AppUpdateType.IMMEDIATE) and asset-pack deletion allowed.
                com.google.android.play.core.appupdate.AppUpdateOptions appUpdateOptions = com.google.android.play.core.appupdate.AppUpdateOptions.newBuilder(1).setAllowAssetPackDeletion(true).build();
                // The return right after this call means onDefaultSuccess is not called on the
                // update path.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, defaultDataFragment.getAppUpdateLauncher(), appUpdateOptions);
                return;
            }
        }
        // Reached when availability is not 2 (UpdateAvailability.UPDATE_AVAILABLE) or when an
        // immediate update is not allowed.
        System.out.println("No Update available");
        defaultDataFragment.onDefaultSuccess(this.defaultData);
    }
}
