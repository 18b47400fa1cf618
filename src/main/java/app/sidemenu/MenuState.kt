package app.sidemenu

import app.menumodels.MenuItem2
import model.AppColor
import model.GradientBackground

/**
 * The slider menu's content and look as the builder sets them: its primary and secondary entries,
 * colours, header text and logo, how each list is laid out, social links and touch feedback.
 */
class MenuState {
    var primaryMenuItems: ArrayList<MenuItem2> = ArrayList()
    var secondaryMenuItems: ArrayList<MenuItem2> = ArrayList()
    var menuBackground: GradientBackground? = null
    var menuText: String? = null
    var menuBarType: String? = null
    var isPreview: Boolean = false
    var menuBorderColor: AppColor? = null
    var menuTextColor: AppColor? = null
    var menuLogoUrl: String? = null
    var primaryTextColor: AppColor? = null
    var primaryIconColor: AppColor? = null
    var primaryGridBorderColor: AppColor? = null
    var primaryGridBackground: GradientBackground? = null
    var primaryIconShape: String? = null
    var primaryShowGridLayout: Boolean = false
    var primaryShowText: Boolean = true
    var primaryShowIcons: Boolean = true
    var primaryGridColumn: Int? = null
    var secondaryTextColor: AppColor? = null
    var secondaryIconColor: AppColor? = null
    var secondaryGridBorderColor: AppColor? = null
    var secondaryGridBackground: GradientBackground? = null
    var secondaryIconShape: String? = null
    var secondaryShowGridLayout: Boolean = false
    var secondaryShowText: Boolean = true
    var secondaryShowIcons: Boolean = true
    var secondaryGridColumn: Int? = null
    @JvmField var hapticOnTouch: Boolean = false
    var socialLinks: ArrayList<SocialLink> = ArrayList()
}
