package app.obtanix.android.network.models.defaultData

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The theme icon and separator pickers that ApiData.applyThemeIcons hands to IconLoader.
 */
class BaseStyleTest {
    private val data = DefaultData(
        user_id = 12, app_id = 34, aws_url = "https://files.example",
        aws_directory = AwsDirectory(icons = IconsDirectory("icons"))
    )

    @Test
    fun iconUrlIsBuiltInTheAppsIconFolderAndTintFollowsTheGroupColour() {
        val style = BaseStyle(
            header_icon_flaticon_color = "black", header_cart_icon = "cart.png",
            listing_icon_flaticon_color = "colored", listing_sort_icon = "sort.png"
        )

        val cart = style.getHeaderCartIcon(data)
        assertEquals("https://files.example/12/34/icons/cart.png", cart.url)
        assertTrue(cart.tint)
        assertFalse(style.getListingSortIcon(data).tint)
        assertTrue(style.areAllHeaderIconBlack())
    }

    @Test
    fun unsetIconOrMissingFolderFallsBackToTheEmptyIcon() {
        val style = BaseStyle(header_back_icon = "back.png")

        assertEquals("", style.getHeaderSearchIcon(data).url)
        assertEquals("", style.getHeaderBackIcon(data.copy(aws_directory = null)).url)
        assertEquals("https://files.example/12/34/icons/back.png", style.getHeaderBackIcon(data).url)
    }

    @Test
    fun separatorColourPrefersTheColourObjectThenTheHex() {
        val fromObject = BaseStyle(
            header_separator_color = "#000000",
            header_separator_color_object = ColorObject(AppData(colors = listOf(AppDataColor("#E0E0E0", "0.5"))))
        ).headerSeparatorColor!!
        assertEquals("#E0E0E0", fromObject.colorCode)
        assertEquals(0.5f, fromObject.opacity!!, 0f)

        assertEquals("#000000", BaseStyle(header_separator_color = "#000000").headerSeparatorColor!!.colorCode)
        assertNull(BaseStyle().headerSeparatorColor)
    }
}
