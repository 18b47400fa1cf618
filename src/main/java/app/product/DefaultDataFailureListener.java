/*
 * Handles a failed Play Services task by printing the exception's stack trace and then passing the
 * captured DefaultData to the owning fragment's onDefaultSuccess, so a failure continues along the
 * same path as a success.
 */
package app.product;

import app.obtanix.android.network.models.defaultData.DefaultData;

import com.google.android.gms.tasks.OnFailureListener;

public final class DefaultDataFailureListener implements OnFailureListener
{
    public final DefaultDataFragment owner;
    public final DefaultData defaultData;

    public DefaultDataFailureListener(final DefaultDataFragment owner, final DefaultData defaultData) {
        this.owner = owner;
        this.defaultData = defaultData;
    }
    
    @Override
    public final void onFailure(final Exception ex) {
        final DefaultDataFragment owner = this.owner;
        ex.printStackTrace();
        owner.onDefaultSuccess(this.defaultData);
    }
}
