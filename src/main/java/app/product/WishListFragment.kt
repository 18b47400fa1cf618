package app.product

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.listeners.ProductListListener
import app.network.Resource
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.base.BaseFragment
import app.cart.related.CartHost
import app.cart.related.ItemId
import app.viewmodel.CartSharedViewModel
import app.language.LanguageUtils
import app.obtanix.android.R
import app.obtanix.android.databinding.FragmentWishListBinding
import app.repository.ProductListRepository
import app.state.ServiceLocator
import app.viewmodel.StatusViewModel
import app.viewmodel.WishListViewModel
import com.android.billingclient.api.SkuDetails
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener

/**
 * The signed-in customer's wish list, opened from the cart's wish button and the account menu: the
 * wish-listed products (prefs wish_list) in the product list view, whose rows it takes as their
 * [CartHost]: a row opens its product, its heart removes it, its cart button keeps its cart line;
 * removing one keeps the list the store answers and shows it again. It holds the state of an
 * in-app purchase started from the list: the SKU being bought and the request id that ties the
 * store's order to it.
 */
class WishListFragment : BaseFragment<WishListViewModel, FragmentWishListBinding, ProductListRepository>(),
    TitleBarListener, ProductListListener, CartHost {

    companion object {
        const val defaultIndex = 0
    }

    /** The activity's sign-in state; reset before the login screen opens. */
    val iapViewModel = activityViewModels<StatusViewModel>()
    var selectedSku: SkuDetails? = null
    var purchaseRequestId = ""
    private val cartViewModel: CartSharedViewModel by activityViewModels()
    /** The listed products as the store gave them, by id: a row's cart line is made from its product. */
    private val products = HashMap<String, Value>()

    override val application: Application get() = requireActivity().application

    override val navigator: ProductListRepository get() = ProductListRepository(ServiceLocator.buildApi(disposables))

    override fun getViewModelClass(): Class<WishListViewModel> = WishListViewModel::class.java

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWishListBinding =
        FragmentWishListBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarListener(this)
        LanguageUtils.translateFromEnglish(getString(R.string.wishlist)) { binding.amsTitleBar.setTitleBarHeading(it) }
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.productListView.setListener(this)
        pointAtStoredWishList()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collectLatest { binding.productListView.submitListData(it) }
        }
        // The list that is left after a removal is kept (prefs wish_list) and shown.
        viewModel.removeResult.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) {
                ApiData.saveWishList(requireContext(), result.data)
                pointAtStoredWishList()
                binding.productListView.setRefreshState(true)
            }
        }
    }

    private val token: String
        get() = ApiData.loadLoginData(requireContext())?.let { "${it.token_type} ${it.access_token}" } ?: ""

    /** The view model's next page source lists the wish-listed products stored now (prefs wish_list). */
    private fun pointAtStoredWishList() {
        val defaultData = ApiData.loadDefaultData(requireContext())
        val ids = ApiData.loadWishList(requireContext()).map { if (it is Number) it.toLong().toString() else it.toString() }
        viewModel.loadWishList(defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl ?: "", ids, defaultData, this, token)
    }

    /** Takes product [id] off the wish list; the list shows again without it. */
    fun removeFromWishList(id: String, onResult: (Boolean) -> Unit = {}) {
        val url = ApiData.loadDefaultData(requireContext()).api_version_info?.api_ams_wc_post_wishlist_remove?.apiUrl ?: ""
        viewModel.remove(url, id, token, onResult)
    }

    override fun hideProgressBar() { binding.progressBar.post { binding.progressBar.visibility = View.GONE } }
    override fun onEmptyStateChanged(isEmpty: Boolean) {}
    override fun setGridViewFlag(flag: Boolean) {}
    override fun onProductsLoaded(list: List<Value>) = list.forEach { products[it.id.toString()] = it }
    override fun showNoInternetState() {}
    override fun showConnectedState() {}
    override fun onConnectionRestored() {}

    override fun onProductClick(item: ItemId) =
        showFragment(ProductDetailFragment().apply { arguments = Bundle().apply { putLong("product_id", item.id!!.toLong()) } })

    /** Every row is on the wish list, so its heart takes it off. */
    override fun onWishlistToggle(id: String, onResult: (Boolean) -> Unit, add: Boolean) =
        if (add) onResult(false) else removeFromWishList(id, onResult)

    /** Keeps the row's cart line at [quantity] as the home's product cards do ([HomeFragment.keepCartLine]). */
    override fun onAddToCart(item: ItemId, quantity: Int) {
        val context = requireContext()
        HomeFragment.keepCartLine(context, products[item.id] ?: return, quantity)
        cartViewModel.updateCartQuantity(context)
        cartViewModel.loadCart()
    }

    override fun checkIap(id: String, onResult: (Boolean) -> Unit) = onResult(false)
    override fun onCartItemsChanged(items: List<ItemId>) {}
    override fun getScreenContext(): Pair<String, Context> = Pair("WishListFragment", requireContext())

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton) = setTitleBarButton(leftButton, this)

    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {}
}
