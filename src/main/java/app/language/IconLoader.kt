/*
 * Keeps app-wide icon settings and loads icons into Android ImageViews through Coil. All settings
 * are @JvmField properties of one object, so every caller, Java included, shares and can overwrite
 * the same values. Each load method may first put a color filter on the view, as decided by
 * ThemeColors.isFlatStyle, then enqueues an ImageRequest, so the image arrives after the call
 * returns. getShape and createTintFilter serve Compose code instead.
 */
package app.language

import android.widget.ImageView
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import coil.imageLoader
import coil.request.ImageRequest
import logging.Logger2
import model.AppColor
import model.IconModel

object IconLoader {
    /**
     * Passed as the first isFlatStyle argument by loadIcon and tintOfflineIcon; loadIconTinted
     * never reads it.
     */
    @JvmField var useColorFilter = true
    @JvmField var config: AppColor? = null

    @JvmField var shapeStyle: String = "midround"  // or "round" or "sharp"



    /**
     * Each slot starts as a fresh default IconModel and may be replaced at any time; its getter
     * returns whatever is stored when called.
     */
    @JvmField var placeholderIcon: IconModel = IconModel()
    @JvmField var defaultIcon: IconModel = IconModel()
    @JvmField var errorIcon: IconModel = IconModel()
    @JvmField var loadingIcon: IconModel = IconModel()
    @JvmField var cacheIcon: IconModel = IconModel()
    @JvmField var thumbnailIcon: IconModel = IconModel()

    @JvmField var fallbackIcon: IconModel = IconModel()
    @JvmField var avatarIcon: IconModel = IconModel()

    @JvmField var bannerIcon: IconModel = IconModel()
    @JvmField var badgeIcon: IconModel = IconModel()

    @JvmField var menuIcon: IconModel = IconModel()
    @JvmField var toolbarIcon: IconModel = IconModel()
    @JvmField var tabIcon: IconModel = IconModel()
    @JvmField var dialogIcon: IconModel = IconModel()
    @JvmField var listIcon: IconModel = IconModel()
    @JvmField var cardIcon: IconModel = IconModel()
    @JvmField var headerIcon: IconModel = IconModel()
    @JvmField var footerIcon: IconModel = IconModel()
    @JvmField var overlayIcon: IconModel = IconModel()
    @JvmField var statusIcon: IconModel = IconModel()
    @JvmField var notificationIcon: IconModel = IconModel()
    @JvmField var shareIcon: IconModel = IconModel()
    @JvmField var searchIcon: IconModel = IconModel()
    @JvmField var settingsIcon: IconModel = IconModel()
    @JvmField var profileIcon: IconModel = IconModel()
    @JvmField var cartIcon: IconModel = IconModel()
    @JvmField var homeIcon: IconModel = IconModel()
    @JvmField var mailIcon: IconModel = IconModel()
    @JvmField var callIcon: IconModel = IconModel()
    @JvmField var saveIcon: IconModel = IconModel()


    // Corner shape for the configured style
    fun getShape(): Shape {
        // The Int argument of RoundedCornerShape is a percent of the shape's size, so midround
        // gives 6% corners and round 30%; any unknown string gets the midround shape.
        return when (shapeStyle) {
            "sharp" -> RectangleShape
            "midround" -> RoundedCornerShape(6)
            "round" -> RoundedCornerShape(30)
            else -> RoundedCornerShape(6)
        }
    }
    fun getDefaultIcon(): IconModel = defaultIcon
    fun getFallbackIcon(): IconModel = fallbackIcon
    fun getDialogIcon(): IconModel = dialogIcon
    fun getFooterIcon(): IconModel = footerIcon
    fun getOverlayIcon(): IconModel = overlayIcon
    fun getShareIcon(): IconModel = shareIcon

    fun getNotificationIcon(): IconModel = notificationIcon
    fun getCardIcon(): IconModel = cardIcon
    fun getTabIcon(): IconModel = tabIcon

    fun getHeaderIcon(): IconModel = headerIcon
    fun getStatusIcon(): IconModel = statusIcon

    fun getListIcon(): IconModel = listIcon
    fun getProfileIcon(): IconModel = profileIcon
    fun getSaveIcon(): IconModel = saveIcon
    fun getHomeIcon(): IconModel = homeIcon
    fun getMailIcon(): IconModel = mailIcon
    fun getCartIcon(): IconModel = cartIcon
    fun getSearchIcon(): IconModel = searchIcon
    fun getSettingsIcon(): IconModel = settingsIcon
    fun getCallIcon(): IconModel = callIcon



    // SrcIn tint filter, only in the dark theme
    fun createTintFilter(color: Color, shouldTint: Boolean): BlendModeColorFilter? {
        // Both isFlatStyle arguments are shouldTint; outside the dark theme the result is null,
        // meaning no filter.
        return if (AppTheme.theme == AppTheme.ThemeMode.DARK && ThemeColors.isFlatStyle(shouldTint,shouldTint)) {
            BlendModeColorFilter(color, BlendMode.SrcIn)
        } else {
            null
        }
    }

    fun tintOfflineIcon(imageView: ImageView, iconName: Int){
        imageView.setImageResource(iconName)
        // The image is set at once from a resource id with no Coil request, and the second
        // isFlatStyle argument is fixed to true rather than taken from an icon.
        if(ThemeColors.isFlatStyle(useColorFilter,true)) {
            Logger2.w("Base Library", "Changing Icon Color For Offline icon---------------------------")
            imageView.setColorFilter(ThemeColors.getPrimaryAccent().toArgb())
        }
    }

    fun loadIcon(imageView: ImageView?, iconModel: IconModel, placeholder: Int, fallback: Int) {
        val data = iconModel.url
        Logger2.w("Base Library", "Url is ---- $data")
        // The filter is set before the request, and an ImageView applies its color filter to
        // whatever drawable it later shows, so placeholder, error and loaded images are all
        // tinted.
        if(ThemeColors.isFlatStyle(useColorFilter,iconModel.tint)) {
            Logger2.w("Base Library", "Changing Icon Color---------------------------")
            imageView?.setColorFilter(ThemeColors.getPrimaryAccent().toArgb())
        }
        // Load the icon into the ImageView; -1 skips placeholder or error image

        if (imageView != null) {
            // A null view loads nothing. The request targets the view itself, so Coil swaps its
            // drawable when the load finishes.
            val request = ImageRequest.Builder(imageView.context)
                .data(data)
                .target(imageView)
                .apply {
                    // For example, placeholder -1 with a fallback resource id sets an error image
                    // only; both -1 set neither.
                    if (placeholder != -1) placeholder(placeholder)
                    if (fallback != -1) error(fallback)
                }
                .build()
            imageView.context.imageLoader.enqueue(request)
        }
    }

    fun loadIconWithPlaceholder(imageView: ImageView?, iconModel: IconModel, fallback: Int) {
        // Passes -1 as the placeholder, so only the fallback error image is configured and nothing
        // shows while loading.
        loadIcon(imageView, iconModel,-1,fallback)
    }

    fun loadIconTinted(imageView: ImageView?, iconModel: IconModel, color: Int) {

        val data = iconModel.url
        Logger2.w("Base Library", "Url is ---- $data")
        // Uses the icon's own tint flag for both isFlatStyle arguments and ignores useColorFilter;
        // color is a packed ARGB int.
        if(ThemeColors.isFlatStyle(iconModel.tint,iconModel.tint)) {
            Logger2.w("Base Library", "Changing Icon Color--------------------------- $color")
            imageView?.setColorFilter(color)
        }
        // Load the icon into the ImageView

        if (imageView != null) {
            // Unlike loadIcon, this request sets no placeholder or error drawable.
            val request = ImageRequest.Builder(imageView.context)
                .data(data)
                .target(imageView)
                .build()
            imageView.context.imageLoader.enqueue(request)
        }

    }
}
