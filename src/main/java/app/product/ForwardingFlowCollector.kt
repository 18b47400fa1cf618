package app.product

import app.cart.related.ProductListAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted value goes to adapter.j in emission order, unbuffered.
 */
class ForwardingFlowCollector(adapter: ProductListAdapter) : FlowCollector<n4.b2_2> {
    private val adapter: ProductListAdapter = adapter

    override suspend fun emit(value: n4.b2_2) {
        adapter.j(value)
    }
}
