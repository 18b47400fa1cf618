package app.sidemenu

import app.menumodels.MenuItem2

/**
 * The side menus' host: opens a tapped entry or its sub-menu, and runs the header and contact
 * actions (sign in, e-mail, call, share).
 */
interface SideMenuListener {
    fun onMenuItemClick(position: MenuItem2)
    fun attachToHome()
    fun emailBusiness()
    fun shareApp()
    fun callBusiness()
    fun openAuthScreen()
    fun openSecondaryPage()
    fun openSupportPage()
    fun showSubMenu(item: MenuItem2, menu: MenuState, next: Boolean)
    fun hideSubMenu()
}
