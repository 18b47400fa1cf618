package app.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.databinding.ConsentBinding
import app.obtanix.android.ui.activities.HomeActivity
import com.obvomex.baselibrary.consentview.AMSConsentComposeView

/**
 * The consent screen that the start shows while the consent form add-on is on and "consentData"
 * is not yet saved: accepting saves it and opens the home screen in a new task.
 */
class ConsentFragment : Fragment() {

    private var binding: ConsentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = FrameLayout(requireContext())
        val consentView = AMSConsentComposeView(requireContext())
        root.addView(consentView)
        binding = ConsentBinding(root, consentView)
        consentView.setOnAcceptListener { accept() }
        return root
    }

    private fun accept() {
        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .edit().putBoolean("consentData", true).apply()
        if (isAdded) {
            val activity = requireActivity()
            val intent = Intent(activity, HomeActivity::class.java)
            intent.flags = HOME_FLAGS
            activity.startActivity(intent)
            activity.finish()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_FLAGS = 0x0

        /** New task, clearing the old one, single top. */
        private const val HOME_FLAGS = 805339136
    }
}
