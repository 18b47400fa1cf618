package app.obtanix.android.network.models.defaultData

import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The default data document (the stand-in server's seed) goes through Gson the way the start
 * chain takes it: parsed, saved as JSON, parsed again, with nothing lost on the way.
 */
class DefaultDataGsonTest {
    private val seed = javaClass.getResource("/default_data.json")!!.readText()

    @Test
    fun everySeedFieldSurvivesTheRoundTrip() {
        val data = Gson().fromJson(seed, DefaultData::class.java)
        val again = Gson().fromJson(Gson().toJson(data), DefaultData::class.java)

        assertEquals(JsonParser.parseString(seed), JsonParser.parseString(Gson().toJson(again)))
    }

    @Test
    fun startChainValuesReadBackTyped() {
        val data = Gson().fromJson(seed, DefaultData::class.java)

        assertEquals(5, data.service)
        assertTrue(data.api_version_info!!.api_ams_wc_get_async_dashboard!!.apiUrl.endsWith("/get-async-dashboard"))
        assertTrue(data.api_version_info!!.api_ams_wc_get_user_profile is ApiAmsWcGetUserProfile)
        assertEquals("#42A5F5", data.theme!!.base_style!!.header_background_color_object!!.app_data!!.colors!![1].hex)
        assertEquals("post_cat", data.theme!!.app_monetization!!.app_monetization_data!![0].location[0].module_name)
        assertEquals(1, data.theme!!.app_settings!!.menu!!.primary_menu!![0].status)
    }

    @Test
    fun emptyDocumentKeepsTheNonNullDefaults() {
        // ApiData.loadDefaultData parses "{}" when nothing is stored; callers then read these
        // without null checks.
        val data = Gson().fromJson("{}", DefaultData::class.java)

        assertEquals("", data.app_name)
        assertEquals("", data.currency_symbol)
        assertTrue(data.active_plugins.isEmpty())
    }
}
