package app.product

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.obtanix.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dashboard's pages section: a page tapped there opens its detail (the store's CMS settings keep the web view off). */
@RunWith(RobolectricTestRunner::class)
class DashboardPagesTest {
    private val server = StubServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = server.stop()

    @Test
    fun aPageOfThePagesSectionOpensItsDetail() {
        val home = startStandInHome(server, app)
        val row = waitFor { findText(home.window.decorView, "About us") }.parent as View
        row.performClick()
        idle()
        val detail = waitFor { home.topScreen() as? PostDetailFragment }
        assertEquals("400", detail.requireArguments().getString("pageId"))
    }
}
