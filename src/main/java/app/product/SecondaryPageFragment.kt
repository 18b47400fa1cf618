package app.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.obtanix.android.network.ApiData
import app.obtanix.android.ui.activities.HomeActivity
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView

/**
 * The side menu's secondary entries (theme.app_settings.menu.secondary_menu) on a page of their own,
 * opened from the side menu; a tapped entry opens as the side menu opens it.
 */
class SecondaryPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val data = ApiData.loadDefaultData(requireContext())
        val items = data.theme?.app_settings?.menu?.secondary_menu.orEmpty()
        return AMSSideMenuView(requireContext()).apply {
            setAMSSideMenuListener((requireActivity() as HomeActivity).sideMenuFragment)
            setTitleName(data.theme?.app_settings?.menu?.settings?.menu_text ?: data.app_name)
            setMenuItems(SideMenuFragment.toProMenuItems(items, SideMenuFragment.allIconsBlack(items)))
        }
    }
}
