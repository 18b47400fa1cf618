/*
 * Binds rows of SearchListAdapter over a two-term history and checks both row actions against the
 * app's CMS_SHARED_PREFERENCES file. The type passed to the adapter picks the history key:
 * "product" reads and writes productSearch, while postSearch is left untouched.
 */
package app.checkout

import android.app.Application
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search screen's history rows: a tap on a term searches it, the end icon deletes it from its type's history. */
@RunWith(RobolectricTestRunner::class)
class SearchListAdapterTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
    private val searched = ArrayList<String>()

    private fun bind(adapter: SearchListAdapter, position: Int): SearchListAdapter.SearchViewHolder {
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0) as SearchListAdapter.SearchViewHolder
        adapter.onBindViewHolder(holder, position)
        return holder
    }

    @Test
    fun theEndIconDeletesTheTermFromItsTypesHistory() {
        val adapter = SearchListAdapter(arrayListOf("hats", "shoes"), app, "product") { searched.add(it) }
        RecyclerView(app).adapter = adapter
        bind(adapter, 0).endIcon.performClick()
        assertEquals(listOf("shoes"), adapter.items)
        // Deleting "hats" rewrites the stored history as a JSON array of the remaining terms,
        // ["shoes"], under the key for type "product".
        assertEquals("[\"shoes\"]", prefs.getString("productSearch", null))
        assertEquals(null, prefs.getString("postSearch", null))
    }

    @Test
    fun aTappedTermIsSearchedAgain() {
        val adapter = SearchListAdapter(arrayListOf("hats", "shoes"), app, "post") { searched.add(it) }
        val row = bind(adapter, 1)
        assertEquals("shoes", row.searchText.text.toString())
        // Tapping the text, not the end icon, hands the term in that row (position 1) to the
        // search callback.
        row.searchText.performClick()
        assertEquals(listOf("shoes"), searched)
    }
}
