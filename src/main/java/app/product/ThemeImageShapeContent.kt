/*
 * Composable lambda that draws a ratio tile from the listing-page image shape and ratio in the
 * owner's theme settings. It skips the group when the masked changed value is 2 and the composer
 * is skipping.
 */
package app.product

import androidx.compose.runtime.Composer
import app.placeholder.PlaceholderScreens

class ThemeImageShapeContent(private val themeOwner: AttributeFragment) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 11 != 2 || !composer.skipping) {
            // A null anywhere in either settings chain reaches this call as the string "null".
            PlaceholderScreens.drawRatioTile(
                false,
                themeOwner.defaultData.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString(),
                themeOwner.defaultData.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString(),
                composer,
                4102
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
