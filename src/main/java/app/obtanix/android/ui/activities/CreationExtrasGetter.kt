/*
 * Function object that reads the activity's default view-model creation extras each time it is
 * invoked, for callers that take a provider rather than a value.
 */
package app.obtanix.android.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the activity's default [CreationExtras].
 */
public class CreationExtrasGetter(
    val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
