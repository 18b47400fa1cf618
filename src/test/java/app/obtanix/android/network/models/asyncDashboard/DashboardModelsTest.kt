/*
 * Parses dashboard JSON with Gson and checks two things: how sections are ordered and how a
 * featured image URL is extracted. Section positions arrive as strings and are sorted as numbers.
 * The image field may be a plain URL string or an object whose medium array starts with the URL.
 */
package app.obtanix.android.network.models.asyncDashboard

import app.product.DashboardPositionComparator
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The dashboard list parses into typed sections that sort by numeric position, and a dashboard
 * item's featured image comes out of either shape the server sends.
 */
class DashboardModelsTest {
    @Test
    fun dashboardSectionsParseTypedAndSortByNumericPosition() {
        // Position "10" comes before "2" in the text; compared as strings "10" would sort first,
        // so the expected order New, Sale shows the positions are compared as numbers.
        val json = """[{"label":"Sale","position":"10","style":{"product_categories_columns":2}},
            {"label":"New","position":"2","values":[{"id":7,"title":{"rendered":"Hat"}}]}]"""
        val dashboard = Gson().fromJson(json, DashboardData::class.java)

        val sorted = dashboard.sortedWith(DashboardPositionComparator<DashboardDataItem>())
        assertEquals(listOf("New", "Sale"), sorted.map { it.label })
        assertEquals("Hat", sorted[0].values!![0].title.rendered)
        // The style object is parsed into a typed field, so its column count reads back as the
        // integer 2.
        assertEquals(2, sorted[1].style!!.product_categories_columns)
    }

    @Test
    fun featuredImageIsTheUrlOrTheFirstMediumEntry() {
        // Wraps a raw JSON fragment as featured_image_src in a Value and returns what
        // getFeaturedImageSource extracts from it.
        fun image(src: String) =
            Gson().fromJson("""{"featured_image_src":$src}""", Value::class.java).getFeaturedImageSource()

        assertEquals("https://a/b.jpg", image("\"https://a/b.jpg\""))
        assertEquals("https://a/m.jpg", image("""{"medium":["https://a/m.jpg",300,200]}"""))
        // An empty medium array and a bare number both give the empty string rather than failing.
        assertEquals("", image("""{"medium":[]}"""))
        assertEquals("", image("3"))
    }
}
