/*
 * Touch listener that focuses the dropdown field and opens its suggestion list on every touch.
 */
package app.product;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public final class DropdownTouchListener implements View.OnTouchListener {
    public final AutoCompleteTextView dropdownView;

    public DropdownTouchListener(AutoCompleteTextView dropdownView) {
        this.dropdownView = dropdownView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        AutoCompleteTextView dropdownView = this.dropdownView;
        dropdownView.requestFocus();
        dropdownView.showDropDown();
        // Returning true consumes each touch event, so the view's own touch handling, including
        // its default click handling, does not run.
        return true;
    }
}
