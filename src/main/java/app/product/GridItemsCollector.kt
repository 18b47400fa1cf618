/*
 * Passes each value the flow emits to the grid adapter of the fragment's my-apps view as
 * PagingData; a value that is not PagingData makes the cast throw.
 */
package app.product

import androidx.paging.PagingData
import app.model.AppItem as AmsItem
import kotlinx.coroutines.flow.FlowCollector

class GridItemsCollector(private val fragment: MyAppsFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val adapter = (value as PagingData<AmsItem>)
        fragment.binding.myAppsView.getMainGridAdapter().submitData(adapter)
    }
}
