/*
 * Cancels a scheduled Runnable by removing its pending posts from the owner's handler; a run that
 * has already started is not stopped.
 */
package app.tasks;

import cancellation.Cancellable;

public final class RemoveCallbackAction
        implements Cancellable {
    public final AddressRepository owner;
    public final Runnable task;

    public RemoveCallbackAction(AddressRepository addressRepository, Runnable runnable) {
        this.owner = addressRepository;
        this.task = runnable;
    }

    @Override
    public final void cancel() {
        Runnable runnable = this.task;
        this.owner.handler.removeCallbacks(runnable);
    }
}
