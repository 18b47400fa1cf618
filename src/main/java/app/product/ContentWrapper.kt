/*
 * Calls EditProfileFragment.Content for the stored screen, passing the stored flag with its lowest
 * bit set; the incoming flags are not passed on.
 */
package app.product

import androidx.compose.runtime.Composer

class ContentWrapper(val editScreen: EditProfileFragment, val flag: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        EditProfileFragment.Content(editScreen,composer, flag or 1)
    }
}
