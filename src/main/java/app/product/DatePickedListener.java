/*
 * Turns a date picked in a DatePickerDialog into a "day/ month/ year" string and passes it to a
 * callback.
 */
package app.product;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    public final Function1 callback;

    public DatePickedListener(Function1 onDateSet) {
        this.callback = onDateSet;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Function1 $onDateSet = callback;
        Intrinsics.checkNotNullParameter($onDateSet, "$onDateSet");
        // The picker's month is zero-based, so 1 is added: day 7 with month index 2 gives "7/ 3/ "
        // followed by the year.
        $onDateSet.invoke(dayOfMonth + "/ " + (monthOfYear + 1) + "/ " + year);
    }
}
