/*
 * Switches translation on the way the app does, through saved default data and preferences. It
 * then checks both outcomes of LanguageUtils.translate: a text with a cached translation for the
 * chosen language, and one without. Translation answers through a callback, so each result is
 * waited for. The LanguageUtils globals are reset afterwards, so later tests see translation off
 * with English in and out.
 */
package app.language

import app.product.StandInServerTest
import app.obtanix.android.network.ApiData
import app.product.saveStandInDefaultData
import app.product.waitFor
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvomex.baselibrary.database.LanguageDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.CachedTranslation
import storage.TranslationEntity

/**
 * Auto-translation as the app switches it on: default data with the language feature and language
 * selection on, a chosen language in the preferences, then ApiData.initLanguage and LanguageUtils.translate.
 */
@RunWith(RobolectricTestRunner::class)
class AutoTranslationTest : StandInServerTest() {
    @After
    fun tearDown() {
        LanguageUtils.enabled = false
        LanguageUtils.sourceLanguage = "en"
        LanguageUtils.targetLanguage = "en"
    }

    @Test
    fun aCachedTranslationIsShownAndAnUncachedTextAsWritten() {
        val json = Gson().toJsonTree(saveStandInDefaultData(server, app)).asJsonObject
        // The server's default data is edited as JSON: the language add-on gets status 1 and
        // language selection is enabled. It is then saved back for initLanguage to read.
        val theme = json.getAsJsonObject("theme")
        theme.getAsJsonObject("subscription_add_ons").add("language_support_feature", JsonObject().apply { addProperty("status", 1) })
        theme.getAsJsonObject("app_settings").getAsJsonObject("general_settings").addProperty("enable_language_selection", 1)
        ApiData.instance!!.saveDefaultData(app, json.toString())
        // commit() writes at once, so initLanguage already sees "fr" as the chosen language.
        app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString("selected_language_code", "fr").commit()
        ApiData.instance = ApiData()
        ApiData.instance!!.initLanguage(app)

        val dao = LanguageDatabase.getInstance(app).getTranslationDao()
        runBlocking {
            // The original row is inserted first, under the source language that initLanguage set,
            // because the cached translation's foreign key needs its generated id.
            val id = dao.insertTranslation(TranslationEntity("Add to cart", LanguageUtils.sourceLanguage, 0L))
            dao.insertCachedTranslation(CachedTranslation(id, "fr", "Ajouter au panier"))
        }
        var cached: String? = null
        LanguageUtils.translate("Add to cart") { cached = it }
        assertEquals("Ajouter au panier", waitFor { cached })

        // No cache entry and no model here (ML Kit's stand-in): the text stays as written.
        var uncached: String? = null
        LanguageUtils.translate("Checkout") { uncached = it }
        assertEquals("Checkout", waitFor { uncached })
    }
}
