/*
 * Maps each account-menu row to one IconLoader slot whose name differs from the row, for example
 * rewards reads tabIcon.
 */
package app.language

import model.IconModel

/**
 * The account menu's row icons, as [app.obtanix.android.network.ApiData.applyThemeIcons] puts the
 * theme's profile icons into [IconLoader].
 */
object ProfileIcons {
    /**
     * Each entry is a getter, so it reads IconLoader afresh on every access and picks up icons set
     * after this object was first used.
     */
    val rewards: IconModel get() = IconLoader.tabIcon
    val bookmark: IconModel get() = IconLoader.dialogIcon
    val wishlist: IconModel get() = IconLoader.listIcon
    val orders: IconModel get() = IconLoader.cardIcon
    val address: IconModel get() = IconLoader.headerIcon
    val changePassword: IconModel get() = IconLoader.footerIcon
    val chat: IconModel get() = IconLoader.overlayIcon
    val settings: IconModel get() = IconLoader.statusIcon
    val logout: IconModel get() = IconLoader.notificationIcon
    val deleteAccount: IconModel get() = IconLoader.shareIcon
}
