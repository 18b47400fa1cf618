package app.product

import app.databinding.PageListBinding
import app.viewmodel.PagesViewModel
import java.util.Objects

/**
 * Suspends until items completes; every emission throws if pageListView is null.
 */
internal suspend fun PageListFragment.getAllPages() {

    (getViewModel() as PagesViewModel).items.collect {

        // Each emitted page list only requires the list view to be present
        Objects.requireNonNull((getBinding() as PageListBinding).pageListView)

    }
}
