/*
 * Builds the support page as a side-menu view titled with the app name. It adds the e-mail, phone
 * and share rows only when the stored customer settings enable them. Taps on these rows go to the
 * activity's side menu fragment.
 */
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
 * The support page opened from the side menu: the business's e-mail, phone and share rows
 * (theme.app_settings.customer_information), which run the side menu's contact actions.
 */
class SupportPageFragment : Fragment() {
    /**
     * The host activity must be a HomeActivity, or the cast throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val data = ApiData.loadDefaultData(requireContext())
        val info = data.theme?.app_settings?.customer_information
        return AMSSideMenuView(requireContext()).apply {
            setAMSSideMenuListener((requireActivity() as HomeActivity).sideMenuFragment)
            setTitleName(data.app_name)
            // A row is added only when its enable flag is exactly 1 and its value is non-empty.
            // Its icon is dark only when the icon colour is "black".
            if (info?.enable_business_email_bool == 1 && !info.business_email_value.isNullOrEmpty())
                addBusinessEmail(info.business_email_title.orEmpty(), "", info.business_email_iconcolor == "black")
            if (info?.enable_business_phone_bool == 1 && !info.business_phone_value.isNullOrEmpty())
                addBusinessPhone(info.business_phone_title.orEmpty(), "", info.business_phone_iconcolor == "black")
            if (info?.enable_share_app_bool == 1 && !info.share_app_value.isNullOrEmpty())
                addShareApp(info.share_app_title.orEmpty(), "", info.share_app_iconcolor == "black")
        }
    }
}
