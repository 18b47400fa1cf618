package com.obvomex.baselibrary.tagsCat

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.categories.compose.CategoryValue
import app.network.ApiInterface
import app.obtanix.android.R
import app.obtanix.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import model.CategoryItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The category view shows the stand-in store's categories as a grid of cards, drawn through
 * app.categories.compose, and hands a tapped category to its listener.
 */
@RunWith(RobolectricTestRunner::class)
class AMSCategoryComposeViewTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    @Test
    fun gridShowsTheStoresCategoriesAndReportsATap() {
        val base = server.baseUrl()
        val api = Retrofit.Builder().baseUrl("$base/").addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiInterface::class.java)
        val categories = runBlocking { api.getAllCategories("$base/wp-json/ams/v1/get-product-categories", emptyMap()) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_App)
        val view = AMSCategoryComposeView(activity)
        activity.setContentView(view)
        val seen = ArrayList<String>()
        view.listener = object : CategoryComposeListener {
            override fun onCategoryClick(item: CategoryItem) { seen += "open ${item.id}" }
            override fun onClear() {}
            override fun onTimeOut() {}
        }
        view.loadData(CategoryValue().apply {
            this.categories = categories.map { c -> CategoryItem().apply { id = c.term_id.toString(); name = c.name } }
        })
        for (name in listOf("Clothing", "Accessories", "Music")) compose.onNodeWithText(name).assertExists()
        compose.onNodeWithText("Music").performClick()
        assertEquals(listOf("open 30"), seen)
    }
}
