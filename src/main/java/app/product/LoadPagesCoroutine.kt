package app.product

import app.viewmodel.CustomPageViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Coroutine that collects page data from the ViewModel
 * and delegates processing to [PagesCollector].
 */
class LoadPagesCoroutine(private val owner: PageListFragment3) {

    /**
     * Throws ClassCastException unless viewModel is a CustomPageViewModel; otherwise suspends
     * until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun run() {
        (owner.viewModel as CustomPageViewModel).pageState.collect(
            PagesCollector(owner)
        )
    }

    /**
     * Receives each emitted page state; the value itself is not used,
     * only the binding's list view is accessed.
     */
    private class PagesCollector(private val owner: PageListFragment3) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            owner.binding.pageListView
        }
    }

}
