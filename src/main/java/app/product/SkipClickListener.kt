package app.product

import android.view.View

/** "Skip" on the getting-started screen: leaves the builder-account screens. */
class SkipClickListener(private val fragment: GettingStartedFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.requireActivity().finish()
    }
}
