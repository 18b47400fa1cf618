/*
 * Collects the DetailsViewModel's relatedBlogs flow for as long as the calling coroutine runs.
 * Each emitted value goes into relatedBlogsView on the fragment's FragmentDetailsBinding.
 */
package app.product

import databinding.FragmentDetailsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import viewmodel.DetailsViewModel

class RelatedBlogsCoroutine(private val fragment: DetailsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The binding is fetched again on every emission, so getBinding must still return a
        // FragmentDetailsBinding whenever later values arrive.
        val viewModel = fragment.getViewModel() as DetailsViewModel
        viewModel.relatedBlogs.collect(object : FlowCollector<Any?> {
            // Each emitted value is cast to PagingData before updateItems; any other type throws
            // ClassCastException.
            override suspend fun emit(value: Any?) {
                (fragment.getBinding() as FragmentDetailsBinding).relatedBlogsView.updateItems(value as androidx.paging.PagingData<*>)
            }
        })
    }
}
