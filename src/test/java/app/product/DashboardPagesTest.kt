package app.product

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dashboard's pages section: a page tapped there opens its detail (the store's CMS settings keep the web view off). */
@RunWith(RobolectricTestRunner::class)
class DashboardPagesTest : StandInServerTest() {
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
