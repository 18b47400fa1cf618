package app.product

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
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
 * The signed-in customer's wish list, opened from the cart's wish button. It holds the state of an
 * in-app purchase started from the list: the SKU being bought and the request id that ties the
 * store's order to it.
 */
class WishListFragment : BaseFragment<WishListViewModel, FragmentWishListBinding, ProductListRepository>(),
    TitleBarListener {

    companion object {
        const val defaultIndex = 0
    }

    /** The activity's sign-in state; reset before the login screen opens. */
    val iapViewModel = activityViewModels<StatusViewModel>()
    var selectedSku: SkuDetails? = null
    var purchaseRequestId = ""

    override val application: Application get() = requireActivity().application

    override val navigator: ProductListRepository get() = ProductListRepository(ServiceLocator.buildApi(disposables))

    override fun getViewModelClass(): Class<WishListViewModel> = WishListViewModel::class.java

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWishListBinding =
        FragmentWishListBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarListener(this)
        LanguageUtils.translateFromEnglish(getString(R.string.wishlist)) { binding.amsTitleBar.setTitleBarHeading(it) }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton) = setTitleBarButton(leftButton, this)

    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {}
}
