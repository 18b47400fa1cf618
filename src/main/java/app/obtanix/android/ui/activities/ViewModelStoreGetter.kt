/*
 * Function object that holds only the activity reference and reads its view-model store on every
 * call.
 */
package app.obtanix.android.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's [ViewModelStore].
 */
public class ViewModelStoreGetter(
    val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
