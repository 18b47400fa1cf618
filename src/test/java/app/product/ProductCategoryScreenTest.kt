package app.product

import android.app.Application
import android.content.ComponentName
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.obtanix.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The product categories screen as the bottom bar's "product_categories" tab opens it, against the stand-in store. */
@RunWith(RobolectricTestRunner::class)
class ProductCategoryScreenTest {
    private val server = StubServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun saveDefaultData() {
        saveStandInDefaultData(server, app)
    }

    @After
    fun tearDown() = server.stop()

    private fun open(): ProductCategoryFragment {
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, FragmentActivity::class.java))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = ProductCategoryFragment().apply { arguments = bundleOf("fromBottom" to true, "postTitle" to "Categories") }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        return screen
    }

    @Test
    fun showsTheStoresTopCategoriesWithTheirSubCategories() {
        val screen = open()
        val shown = waitFor { screen.binding.amsCategoryView.categoryValue?.categories }
        assertEquals(listOf("Clothing", "Accessories", "Music"), shown.map { it.name })
        assertEquals(listOf("T-shirts", "Hoodies"), shown[0].children!!.map { it.name })
        assertEquals(View.GONE, screen.binding.progressBar.visibility)
    }

    @Test
    fun serverDownShowsTheNoInternetStateAndKeepsTheLoadFailed() {
        server.stop()
        val screen = open()
        waitFor { screen.loadFailed.takeIf { it } }
        assertEquals(View.VISIBLE, screen.binding.ivNoInternet.visibility)
        assertEquals(null, screen.binding.amsCategoryView.categoryValue)
    }
}
