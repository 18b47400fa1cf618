/*
 * Loads the store's product categories and shows them as a list. onViewCreated fixes the request
 * URL, wires the title bar and the category view, and registers the result observer before the
 * first load. loadCategories either marks the load as failed straight away, when the device is
 * offline, or asks the view model for the categories. The observer turns each result into rows, or
 * into the no-internet image. loadFailed links these results to onClear, which reloads only after
 * a failure.
 */
package app.product

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.categories.compose.CategoryValue
import app.config.ApiConfig
import app.databinding.FragmentProductCategoryBinding
import app.language.ThemeColors
import app.network.Resource
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.CustomProMenus
import app.obtanix.android.ui.activities.HomeActivity
import app.repository.ShopRepository
import app.state.ServiceLocator
import app.viewmodel.ProductCategoryViewModel
import com.obvomex.baselibrary.tagsCat.CategoryComposeListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener
import model.CategoryItem
import q6.AppUtils

/**
 * The store's product categories: the categories that [categoryUrl] (argument "url", else the
 * store's get-product-categories) lists, loaded through ProductCategoryViewModel and drawn by
 * AMSCategoryComposeView. A tapped category opens its products (HomeActivity's "product_category"
 * screen). After a failed load the view's retry or refresh ([onClear]) loads them anew.
 */
class ProductCategoryFragment : BaseFragment<ProductCategoryViewModel, FragmentProductCategoryBinding, ShopRepository>(),
    CategoryComposeListener, TitleBarListener {

    /**
     * Set once in onViewCreated, before any load; every retry through loadCategories reuses it.
     */
    @JvmField var categoryUrl = ""
    /**
     * True after an offline start, a failed result or a timeout, and false after a success;
     * onClear reloads only while it is true.
     */
    @JvmField var loadFailed = false
    /**
     * Holds the rows of the last successful load, so it is empty until one arrives.
     */
    @JvmField val categoryItems = ArrayList<CategoryItem>()

    override fun getViewModelClass() = ProductCategoryViewModel::class.java

    /**
     * The getter builds a new ShopRepository on each read.
     */
    override val navigator: ShopRepository get() = ShopRepository(ServiceLocator.create(disposables), database, networkManager)

    override val application: Application get() = requireActivity().application

    override fun getViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup?) =
        FragmentProductCategoryBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An "url" argument wins. Without one, a base URL of "B" gives "B/get-product-categories",
        // and ApiConfig's base URL stands in when the default data has none.
        categoryUrl = arguments?.getString("url")
            ?: "${ApiData.loadDefaultData(requireContext()).api_v1_baseurl ?: ApiConfig.apiV1BaseUrl}/get-product-categories"
        binding.titleBar.setTitleBarHeading(arguments?.getString("postTitle").orEmpty())
        // When opened from the bottom bar, the title bar shows no back button.
        if (arguments?.getBoolean("fromBottom") == true) binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
        binding.titleBar.setTitleBarListener(this)
        binding.amsCategoryView.listener = this
        viewModel.categories.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            // Any result that is not a success, error or otherwise, counts as a failure.
            loadFailed = result !is Resource.Success
            if (result is Resource.Success) {
                categoryItems.clear()
                // The list is cleared first, so it holds exactly this result. Only one level of
                // children is mapped, and a null term_id gives a null id.
                result.value.mapTo(categoryItems) { category ->
                    CategoryItem().apply {
                        id = category.term_id?.toString()
                        name = category.name
                        children = category.children?.map { CategoryItem().apply { id = it.term_id?.toString(); name = it.name } }
                    }
                }
                // The view gets its own copy, so later clears of categoryItems leave the shown
                // data alone.
                binding.amsCategoryView.loadData(CategoryValue().apply { categories = ArrayList(categoryItems) })
            } else {
                binding.ivNoInternet.setImageResource(ThemeColors.getNoInternetImage())
                binding.ivNoInternet.visibility = View.VISIBLE
            }
        }
        loadCategories()
    }

    private fun loadCategories() {
        // Hides the image from an earlier failure before this attempt.
        binding.ivNoInternet.visibility = View.GONE
        if (!AppUtils.isNetworkAvailable(requireContext())) {
            loadFailed = true
            // No request is made, so the observer won't fire; the progress bar is hidden here
            // instead.
            binding.progressBar.visibility = View.GONE
            binding.ivNoInternet.setImageResource(ThemeColors.getNoInternetImage())
            binding.ivNoInternet.visibility = View.VISIBLE
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        viewModel.getAllCategories(categoryUrl)
    }

    override fun onCategoryClick(item: CategoryItem) {
        // HomeActivity builds the screen from this menu entry. With any other host, or if no
        // fragment is returned, the tap does nothing.
        val screen = CustomProMenus(item_type = "product_category", individual_selected_item_id = item.id, item_name = item.name)
        (activity as? HomeActivity)?.createFragment(screen, false)?.let { showFragment(it) }
    }

    /** The view's retry or pull-to-refresh: the categories load anew after a failed load. */
    override fun onClear() {
        // After a successful load, a clear or refresh keeps the current list and makes no request.
        if (loadFailed) {
            categoryItems.clear()
            loadCategories()
        }
    }

    override fun onTimeOut() {
        // A timeout only marks the failure; the next onClear then reloads.
        loadFailed = true
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) = setTitleBarButton(button, this)

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {}
}
