package app.obtanix.android.network.models

import app.obtanix.android.network.models.countries.CountryData
import app.obtanix.android.network.models.settings.SettingsData
import app.obtanix.android.network.models.settings.getOptionsMap
import app.obtanix.android.network.models.userProfile.UserProfileData
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Responses that are JSON arrays parse into their list classes, and a choice setting's options
 * come out as key-to-label pairs in server order.
 */
class ListModelsTest {
    @Test
    fun arrayResponsesParseIntoTheirItemTypes() {
        val countries = Gson().fromJson(
            """[{"code":"FR","name":"France","states":[]},{"code":"US","name":"United States","states":[{"code":"CA","name":"California"}]}]""",
            CountryData::class.java
        )
        assertEquals(listOf("FR", "US"), countries.map { it.code })
        assertEquals("California", countries[1].states.single().name)

        // The profile's meta_data items are the order's MetaData shape.
        val profile = Gson().fromJson("""{"meta_data":[{"key":"_wc_points","value":"5"}]}""", UserProfileData::class.java)
        assertEquals("_wc_points", profile.meta_data.single().key)
    }

    @Test
    fun optionsMapKeepsServerOrderAndIsEmptyWithoutOptions() {
        val settings = Gson().fromJson(
            """[{"id":"woocommerce_default_catalog_orderby","value":"price",
                 "options":{"menu_order":"Default sorting","price":"Sort by price: low to high","date":"Sort by latest"}},
                {"id":"woocommerce_price_num_decimals","value":"2"}]""",
            SettingsData::class.java
        )
        val map = settings[0].getOptionsMap()
        assertEquals(listOf("menu_order", "price", "date"), map.keys.toList())
        assertEquals("Sort by price: low to high", map[settings[0].value])
        assertEquals(emptyMap<String, String>(), settings[1].getOptionsMap())
    }
}
