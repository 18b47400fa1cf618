package app.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * The customer-support chat screen opened from the profile; it shows its "chat_title". While it
 * is shown, HomeActivity hides the floating chat button (BaseFragment.onVisibleToUser).
 */
open class BottomNavFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply { text = arguments?.getString("chat_title").orEmpty() }
}
