/*
 * Keeps two LiveData results for category screens and starts each fetch in viewModelScope, which
 * is cancelled when the ViewModel is cleared. Each launch hands this ViewModel to a helper, and
 * that helper writes the answer into the matching field.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obtanix.android.network.models.blogCategories.BlogCategories
import app.obtanix.android.network.models.customApi.pages.CustomPageList
import app.repository.CategoryRepository
import app.network.Resource
import kotlinx.coroutines.launch

class CategoryViewModel(val categoryRepository: CategoryRepository) : ViewModel() {

    val customPagesResult: MutableLiveData<Resource<CustomPageList>> = MutableLiveData()

    val blogCategoriesResult: MutableLiveData<Resource<BlogCategories>> = MutableLiveData()

    /** Fetches the blog categories at [url] into blogCategoriesResult. */
    fun requestGetBlogCategoriesTree(url: String) {
        // viewModelScope runs on the main dispatcher, so the helper may set LiveData values
        // directly.
        viewModelScope.launch { GetBlogCategoriesCoroutine(this@CategoryViewModel, url).execute() }
    }

    /** Fetches the custom pages list at [url] into customPagesResult. */
    fun requestCustomPages(url: String) {
        // The url is never null here, so the loader's orEmpty fallback leaves it unchanged.
        viewModelScope.launch { CustomCategoriesLoader(this@CategoryViewModel, url).load() }
    }

}
