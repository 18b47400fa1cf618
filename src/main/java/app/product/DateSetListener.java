/*
 * Formats a date picked in a DatePickerDialog as "day/ month/ year" and passes it to the callback;
 * DatePicker months are 0-based, so month 0 becomes "1".
 */
package app.product;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import kotlin.jvm.functions.Function1;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final Function1 callback;

    public DateSetListener(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Function1 function1 = this.callback;
        function1.invoke(dayOfMonth + "/ " + (month + 1) + "/ " + year);
    }
}
