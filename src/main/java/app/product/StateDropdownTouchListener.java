/*
 * Opens the state drop-down on every touch of its field, then decides whether to consume the
 * touch. The decision uses the view model's statesForCountry pair: the first value is read as a
 * collection of states and the second as a CharSequence.
 */
package app.product;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import app.obtanix.android.network.models.countries.State;

import java.util.Collection;


public final class StateDropdownTouchListener implements View.OnTouchListener {

    public final AutoCompleteTextView dropdown;
    public final CheckoutFieldEditorFragment fragment;

    public StateDropdownTouchListener(AutoCompleteTextView autoCompleteTextView, CheckoutFieldEditorFragment checkoutFieldEditorFragment) {
        this.dropdown = autoCompleteTextView;
        this.fragment = checkoutFieldEditorFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CheckoutFieldEditorFragment fragment = this.fragment;
        AutoCompleteTextView autoCompleteTextView = this.dropdown;
        autoCompleteTextView.requestFocus();
        autoCompleteTextView.showDropDown();
        // The touch is not consumed when a country is chosen that has no states.
        int countryLength = ((CharSequence) fragment.getViewModel().getStatesForCountry().getSecond()).length();
        // With an empty second value the method returns true at once. With a non-empty second
        // value, a null or empty state list returns false, letting the view's own touch handling
        // run, and a non-empty list returns true.
        if (countryLength != 0) {
            Collection<State> states = (Collection<State>) fragment.getViewModel().getStatesForCountry().getFirst();
            if (states == null || states.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
