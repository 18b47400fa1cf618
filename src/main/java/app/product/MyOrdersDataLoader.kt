/*
 * Feeds each emitted orders list into the adapter, suspending until the flow completes.
 */
package app.product

import app.viewmodel.ItemListViewModel

suspend fun MyOrdersFragment.getData() {
    val viewModel = viewModel as ItemListViewModel

    viewModel.orders.collect { list ->
        adapter.submitData(list)
    }
}
