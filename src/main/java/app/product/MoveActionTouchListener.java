/*
 * Consumes only drag-move events on a view, so the view itself never handles them while taps and
 * releases still pass through.
 */
package app.product;

import android.view.MotionEvent;
import android.view.View;

public final class MoveActionTouchListener implements View.OnTouchListener {
    public MoveActionTouchListener() {
        super();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == 2; // MotionEvent.ACTION_MOVE
    }
}
