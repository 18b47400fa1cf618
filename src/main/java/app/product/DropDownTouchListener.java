/*
 * Touch handler that focuses an AutoCompleteTextView and opens its suggestion list whenever the
 * view is touched.
 */
package app.product;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public final class DropDownTouchListener implements View.OnTouchListener {
    public final AutoCompleteTextView view;

    public DropDownTouchListener(AutoCompleteTextView view) {
        this.view = view;
    }

    @Override  // android.view.View$OnTouchListener
    public final boolean onTouch(View touched, MotionEvent event) {
        AutoCompleteTextView textView = this.view;
        textView.requestFocus();
        textView.showDropDown();
        // Returning true consumes every touch event, including moves and releases, so the view's
        // own touch handling does not run.
        return true;
    }
}
