package paging

import app.listeners.ProductListListener
import app.obtanix.android.network.models.defaultData.DefaultData
import app.repository.ProductListRepository

/**
 * Pages the wish-listed products: the product list of [url] narrowed by the ids in [params].
 */
class WishListPagingSource(
    repository: ProductListRepository,
    url: String,
    params: HashMap<String, Any>,
    defaultData: DefaultData,
    listener: ProductListListener,
    isLoggedIn: Boolean,
    isRefreshing: Boolean,
    currency: String,
) : ProductListSource(repository, url, params, defaultData, listener, isLoggedIn, isRefreshing)
