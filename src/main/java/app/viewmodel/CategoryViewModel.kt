package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.obtanix.android.network.models.blogCategories.BlogCategories
import app.obtanix.android.network.models.customApi.pages.CustomPageList
import app.repository.CategoryRepository
import app.network.Resource

/**
 * Exposes categoryRepository publicly so CustomCategoriesLoader can call it and fill
 * customPagesResult.
 */
class CategoryViewModel(val categoryRepository: CategoryRepository) : ViewModel() {

    val customPagesResult: MutableLiveData<Resource<CustomPageList>> = MutableLiveData()

    val blogCategoriesResult: MutableLiveData<Resource<BlogCategories>> = MutableLiveData()

}
