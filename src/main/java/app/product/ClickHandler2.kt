package app.product

import android.view.View
import app.obtanix.android.ui.activities.HomeActivity
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import com.obvomex.baselibrary.myapp.AMSMyAppsView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The Int picks the cast of d. 0, 1 and 2 map to fixed types, and any other value casts to
 * AMSTitleBar. A mismatched pair throws on click.
 */
class ClickHandler2(private  val d: Any,private val f: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (f) {
            0 -> {
                val f = d as ProductDetailFragment
                (f.requireActivity() as HomeActivity).openFragment(f)
            }

            1 -> {
                val f = d as AMSPageDetailView
                f.handleClick()
                f.listener?.onEvent()
            }
            2 -> {
                val f = d as AMSMyAppsView
                f.progressBar.visibility = View.VISIBLE
                f.listener?.onRefresh()
            }
            else -> {
                // This cast sits outside the try, so a wrong type still throws.
                val f = d as AMSTitleBar
                try {
                    if (f.titleBarListener != null) {
                        // Only the exact text "Sign in" sends SIGN_IN. Any other text, including
                        // null, sends OTHER_TEXT.
                        if (f.actionTextView?.text == "Sign in") {
                            f.titleBarListener?.onRightButtonClick(AMSTitleBar.RightButton.SIGN_IN)
                        } else {
                            f.titleBarListener?.onRightButtonClick(AMSTitleBar.RightButton.OTHER_TEXT)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
