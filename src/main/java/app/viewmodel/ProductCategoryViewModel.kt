/*
 * Exposes product categories as LiveData: getAllCategories starts a request in viewModelScope,
 * wraps it in BaseRepository.safeApiCall and writes the Resource to categories.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BaseRepository
import app.obtanix.android.network.models.productCategory.ProductCategoryResponse
import app.network.Resource
import app.repository.ProductCategoryAllCategoriesCoroutine
import app.repository.ShopRepository
import kotlinx.coroutines.launch

class ProductCategoryViewModel(
    private val repository: ShopRepository
) : ViewModel() {
    val categories = MutableLiveData<Resource<List<ProductCategoryResponse>>>()

    fun getAllCategories(url: String) {
        // viewModelScope is cancelled when the view model is cleared, so a reply that arrives
        // after that point never reaches categories.
        viewModelScope.launch {
            val resource =
                BaseRepository.safeApiCall { ProductCategoryAllCategoriesCoroutine(repository,url)() }
            categories.value = resource
        }
    }
}
