package app.product

import android.widget.TextView

// Shows each received string in the given text view.
fun TextViewBinder(textView: TextView): (String) -> Unit {
    // Replaces the displayed text on every call; Android requires this on the main thread.
    return { it ->
		textView.text = it
	}
}
