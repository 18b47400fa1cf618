package app.product

import app.cart.related.ProductListAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted value goes to adapter.submitData in emission order, unbuffered.
 */
class ForwardingFlowCollector(adapter: ProductListAdapter) : FlowCollector<androidx.paging.PagingData<app.cart.related.AMSPostListValue>> {
    private val adapter: ProductListAdapter = adapter

    override suspend fun emit(value: androidx.paging.PagingData<app.cart.related.AMSPostListValue>) {
        adapter.submitData(value)
    }
}
