/*
 * Function object that returns the activity's default ViewModelProvider factory on each call, so
 * the value is read when needed rather than at construction.
 */
package app.obtanix.android.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default ViewModel factory.
 */
public class DefaultViewModelFactoryGetter(
    val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
