package app.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.databinding.ChatBinding
import app.obtanix.android.ui.activities.HomeActivity
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener
import com.obvomex.chatlibrary.AMSChatViewImpl

/**
 * The customer-support chat screen (ChatFragment to the settings and account screens): a title bar
 * headed by its "chat_title" with a back button, over the chat library's conversation view. While
 * it is shown, HomeActivity hides the floating chat button.
 */
open class BottomNavFragment : Fragment(), TitleBarListener {
    lateinit var binding: ChatBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(requireContext())
        val column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        binding = ChatBinding(root, root, AMSChatViewImpl(requireContext()), ImageView(requireContext()), AMSTitleBar(requireContext()))
        column.addView(binding.titleBar)
        column.addView(binding.chatView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(column)
        binding.titleBar.setTitleBarHeading(arguments?.getString("chat_title").orEmpty())
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.titleBar.setTitleBarListener(this)
        return root
    }

    override fun onResume() {
        super.onResume()
        (activity as? HomeActivity)?.hideChatFloat()
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        (activity as? HomeActivity)?.onTitleBarLeftClick(button, this)
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) = Unit
}
