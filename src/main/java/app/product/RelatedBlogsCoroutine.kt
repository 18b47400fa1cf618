package app.product

import databinding.FragmentDetailsBinding
import viewmodel.DetailsViewModel

class RelatedBlogsCoroutine(private val fragment: DetailsFragment) : suspend (bi.c0_2) -> Unit {
    override suspend fun invoke(scope: bi.c0_2) {
        val viewModel = fragment.getViewModel() as DetailsViewModel
        viewModel.relatedBlogs.a(object : ei.e_2<Any?> {
            // Each emitted value is cast to n4.b2_2 before updateItems; any other type throws
            // ClassCastException.
            override suspend fun g(value: Any?) {
                (fragment.getBinding() as FragmentDetailsBinding).relatedBlogsView.updateItems(value as androidx.paging.PagingData<*>)
            }
        })
    }
}
