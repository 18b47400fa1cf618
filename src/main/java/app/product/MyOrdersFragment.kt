/*
 * Shows a paged list of orders fetched from an endpoint in the stored default data, using an
 * authorization header built from the stored login data, with a shimmer placeholder while loading
 * and separate empty and offline views. onViewCreated sets the view model's endpoint and header,
 * builds the adapter and then starts collecting the view model's orders into it. The adapter's
 * load-state listener switches between shimmer, list and empty view, and the network callbacks
 * restart that collection. Tapping an order opens a payment or detail screen, and activity-scoped
 * view models carry the chosen order and cart changes between screens.
 */
package app.product

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiInterface
import app.base.BaseFragment
import app.checkout.OrdersAdapter
import app.obtanix.android.R
import app.obtanix.android.databinding.FragmentMyOrdersBinding
import app.obtanix.android.network.ApiData
import app.obtanix.android.ui.activities.HomeActivity
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.ThemeColors
import app.language.shimmerEffect
import app.listener.ItemListener
import logging.Logger2
import app.repository.MyOrdersRepository
import app.state.ServiceLocator
import app.theme.ShimmerColors
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.viewmodel.CartSharedViewModel
import app.viewmodel.CreateOrderViewModel
import app.viewmodel.ItemListViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MyOrdersFragment : BaseFragment<ItemListViewModel, FragmentMyOrdersBinding, MyOrdersRepository>(),
  ItemListener, TitleBarListener {
  /**
   * Read from the "fromBottom" argument in onViewCreated. When true, the title bar shows a menu
   * button and back asks HomeActivity to confirm exit instead of removing this screen.
   */
  var fromBottom = false
  lateinit var adapter: OrdersAdapter
  private val cartViewModel: CartSharedViewModel by activityViewModels()
  /**
   * Activity-scoped, so the order placed in createOrderResult on tap is the same instance
   * OrderDetailsFragment can read.
   */
  private val ordersViewModel: CreateOrderViewModel by activityViewModels()
  /** The screen's own view model (BaseFragment's [viewModel]): the paged orders. */
  private val fragmentViewModel get() = viewModel
  /**
   * Holds the running collector of the paged orders so onNetworkAvailable can cancel it before
   * starting a new one; without that, two collectors would feed the same adapter.
   */
  private var ordersJob: Job? = null

  /**
   * Evaluated once when the fragment is constructed, so a theme change afterwards does not recolor
   * this instance.
   */
  private val backgroundColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK)
    ThemeColors.grey30
  else
    ThemeColors.grey250

  /**
   * Hides both the progress bar and the shimmer. It does not touch the list, empty or offline
   * views.
   */
  fun hideLoading() {
    binding.progressBar.visibility = View.GONE
    binding.shimmerComposeView.visibility = View.GONE
  }

  /**
   * The getter builds a new repository, with a new API from ServiceLocator, on every access.
   */
  override val navigator: MyOrdersRepository get() =
    MyOrdersRepository(ServiceLocator.buildApi(disposables))

  override fun getViewModelClass(): Class<ItemListViewModel> = ItemListViewModel::class.java

  override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMyOrdersBinding =
    FragmentMyOrdersBinding.inflate(inflater, container, false)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered with the fragment as lifecycle owner, so it handles back presses only while this
    // fragment is at least started, and it is removed automatically.
    activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(
      true
    ) {
      // Inside HomeActivity, back either asks to confirm exit (when opened from the bottom
      // navigation) or removes just this fragment. In any other activity it pops the back stack.
      // Exceptions are printed and swallowed, so back never crashes here.
      override fun handleOnBackPressed() {
        try {
          if (requireActivity() is HomeActivity) {
            if (fromBottom) {
              (requireActivity() as HomeActivity).confirmExit()
            } else
              (requireActivity() as HomeActivity).removeFragment(this@MyOrdersFragment)
          } else {
            requireActivity().supportFragmentManager.popBackStack()
          }
        } catch (e: java.lang.Exception) {
          e.printStackTrace()
        }
      }
    })
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    fragmentViewModel.listener = this

    if (ApiData.instance == null) {
      ApiData.instance = ApiData()
    }
    ApiData.instance!!
    // The default data must carry the orders API URL: the !! on the endpoint below throws if any
    // step of that chain is null.
    val defaultData = ApiData.loadDefaultData(requireContext())
    // The shimmer is shown before anything loads, so the screen is never blank while the first
    // page is requested.
    showOrdersList()
    binding.amsTitleBar.setTitleBarListener(this)
    // The cart button that onRightButtonClick answers and the cart observer below badges.
    binding.amsTitleBar.setRightButton(AMSTitleBar.RightButton.CART)

    fromBottom = arguments?.getBoolean("fromBottom") ?: false

    if (fromBottom)
      binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)

    val url = defaultData.api_version_info?.api_ams_wc_get_orders?.apiUrl
    fragmentViewModel.endpoint = url!!

    if (ApiData.instance == null) {
      ApiData.instance = ApiData()
    }
    ApiData.instance!!
    // The header is set only when an access token exists, and takes the form "<token_type>
    // <access_token>", for example "Bearer abc". Otherwise the view model keeps whatever header it
    // already had.
    val loginUser = ApiData.loadLoginData(requireContext())

    if (!loginUser?.access_token.isNullOrEmpty())
      fragmentViewModel.authHeader = loginUser?.token_type + " " + loginUser?.access_token

    LanguageUtils.translate(
      resources.getString(R.string.myOrders)
    ) {
      binding.amsTitleBar.setTitleBarHeading(it)
    }

    // canScrollVertically(-1) is false only when the list is at its top, so pull-to-refresh is
    // enabled only there and does not steal upward scrolls in mid-list.
    binding.rvMyOrders.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        binding.swipeRefresh.isEnabled = !recyclerView.canScrollVertically(-1)
      }
    })

    // The callback gets the tapped order and two flags. With payNow it opens the payment screen;
    // otherwise it opens the detail screen.
    adapter = OrdersAdapter(requireContext()) { response, payNow, isIAP ->
      if (payNow) {
        val f1 = OrderPaymentFragment()

        val b = Bundle()
        // The checkout payment URL wins when it is non-empty. For example, a null or ""
        // order_checkout_payment_url falls back to payment_url.
        if (!response.order_checkout_payment_url.isNullOrEmpty())
          b.putString("payment_url", response.order_checkout_payment_url)
        else
          b.putString("payment_url", response.payment_url)

        b.putString("order_id", response.id.toString())
        b.putBoolean("from_my_order", true)
        f1.arguments = b
        showFragment(f1)
      } else {
        // The order is passed through the shared view model rather than the bundle; only the IAP
        // flag travels as an argument.
        ordersViewModel.createOrderResult.value = response
        val f1 = OrderDetailsFragment()
        var bundle = Bundle()
        bundle.putBoolean("is_iap", isIAP)
        f1.arguments = bundle
        showFragment(f1)
      }
    }

    binding.rvMyOrders.layoutManager = LinearLayoutManager(requireContext())
    binding.rvMyOrders.adapter = adapter

    // -------------------------------------------------------
    // Called when the load state of the orders changes
    // -------------------------------------------------------
    adapter.addLoadStateListener { loadState ->
      when (loadState.source.refresh) {
        // Case 1 - API Call in progress
        is LoadState.Loading -> showOrdersList()

        // Case 2 - API Call finished
        is LoadState.NotLoading -> {
          // Only the source refresh state is checked, so appends of later pages do not bring the
          // shimmer back.
          hideLoading()
          // An item count of zero after a finished load means the user has no orders, so the empty
          // view is shown instead of the list.
          if (adapter.itemCount > 0) {
            binding.rlNoOrders.visibility = View.GONE
          } else {
            showNoOrders()
          }
        }

        // Case 3 - API Call failed
        is LoadState.Error -> {
          // A failed load shows the same empty view as an empty result; the error itself is only
          // logged.
          showNoOrders()
          hideLoading()
          Logger2.w("onError", "------------------")
        }
      }
    }


    // -------------------------------------------------------
    // Observer for cart updates
    // -------------------------------------------------------
    cartViewModel.cartUpdated.observe(viewLifecycleOwner, Observer { b ->
      if (b) {
        // Only a true value triggers a recount. The count is the size of the locally stored cart,
        // not a server value.
        if (ApiData.instance == null) {
          ApiData.instance = ApiData()
        }
        ApiData.instance!!
        val items = ApiData.loadCartProducts(requireContext()).size
        // An empty cart sets the badge text to "0" with a first argument of 8. A non-empty cart
        // passes 0 with the count and also asks HomeActivity to refresh its own badge.
        if (items == 0) {
          binding.amsTitleBar.setBadge(8, "0")
        } else {
          binding.amsTitleBar.setBadge(0, "$items")
          (activity as? HomeActivity)?.updateCartBadge()
        }
      }
    })

    binding.swipeRefresh.setOnRefreshListener {
      // Refreshes the paging adapter, whose load-state listener ends up hiding the loaders.
      onRetry()
    }

    val grey: Int = backgroundColor.toArgb()
    binding.main.setBackgroundColor(grey)

    // Collection starts only when online. Offline, the no-internet image is shown, and
    // onNetworkAvailable later starts the collection.
    if (ServiceLocator.isNetworkAvailable(requireContext())) {
      val noOrderImage = if (ThemeColors.theme == AppTheme.ThemeMode.DARK)
        R.drawable.ic_order_empty_dark
      else
        R.drawable.ic_order_empty


      binding.ivNoOrder.setImageResource(noOrderImage)
      // Tied to the view lifecycle scope, so collection stops when the view is destroyed.
      // collectLatest drops an unfinished submitData when a newer PagingData arrives.
      ordersJob = viewLifecycleOwner.lifecycleScope.launch {
        fragmentViewModel.orders.collectLatest {
          adapter.submitData(it)
        }
      }
    } else {
      hideLoading()
      binding.ivNoInternet.visibility = View.VISIBLE
      binding.ivNoInternet.setImageResource(ThemeColors.getNoInternetImage())
    }
  }

  // Shows the shimmer placeholder while the orders load
  fun showOrdersList()
  {
    binding.progressBar.visibility = View.GONE
    binding.ivNoOrder.visibility = View.GONE
    binding.shimmerComposeView.visibility = View.VISIBLE
    // Replaces the Compose content on each call, so repeated calls redraw the placeholder rather
    // than stacking it.
    binding.shimmerComposeView.setContent {
      composeContent()
    }
  }

  @Composable
  fun composeContent()
  {
    Box(
      modifier = Modifier
        .fillMaxSize()
        .background(ShimmerColors.screenBackground)
        .padding(start = 5.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
    ) {
      Column(
        modifier = Modifier.padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 0.dp)
      ) {
        LazyColumn {
          // Two placeholder cards are drawn. Each card receives its item index as its position.
          items(2) { index ->
            composeOrderItem(index)
          }
        }
      }
    }
  }

  @Composable
  private fun composeOrderItem(position: Int)
  {
    Column(
      modifier = Modifier
        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
        .background(ShimmerColors.cardBackground, RoundedCornerShape(10.dp))
        .border(1.dp, ShimmerColors.placeholder, RoundedCornerShape(10.dp))
        .fillMaxWidth()
        .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 0.dp)
    ) {
      composeOrderList(position)
    }
  }

  @Composable
  fun composeShimmer()
  {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 20.dp)
    ) {
      Row(
        modifier = Modifier
          .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
          .background(Color.Transparent, RoundedCornerShape(10.dp))
          .align(Alignment.Center)
      ) {
        Box(
          modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(ShimmerColors.placeholder)
            .size(width = 90.dp, height = 90.dp)
            .shimmerEffect()
        )
        Column(
          modifier = Modifier
            .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 0.dp)
            .weight(1f)
        ) {
          Box(
            modifier = Modifier
              .padding(end = 13.dp, bottom = 13.dp)
              .clip(RoundedCornerShape(4.dp))
              .background(ShimmerColors.placeholder)
              .height(9.dp)
              .fillMaxWidth()
              .padding(end = 25.dp)
              .shimmerEffect()
          )
          Box(
            modifier = Modifier
              .padding(end = 13.dp, bottom = 10.dp)
              .clip(RoundedCornerShape(3.dp))
              .background(ShimmerColors.placeholder)
              .size(width = 250.dp, height = 7.dp)
              .shimmerEffect()
          )
          Box(
            modifier = Modifier
              .padding(bottom = 13.dp)
              .clip(RoundedCornerShape(3.dp))
              .background(ShimmerColors.placeholder)
              .size(width = 106.dp, height = 7.dp)
              .shimmerEffect()
          )
          Box(
            modifier = Modifier
              .clip(RoundedCornerShape(3.dp))
              .background(ShimmerColors.placeholder)
              .size(width = 50.dp, height = 9.dp)
              .shimmerEffect()
          )
        }
      }
    }
  }

  @Composable
  fun composeOrderList(position: Int) {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
    ) {
      Row(
        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
      ) {
        Column(modifier = Modifier.weight(1f)) {
          Box(
            modifier = Modifier
              .padding(bottom = 10.dp)
              .clip(RoundedCornerShape(4.dp))
              .background(ShimmerColors.placeholder)
              .size(width = 60.dp, height = 9.dp)
              .shimmerEffect()
          )
          Box(
            modifier = Modifier
              .padding(bottom = 13.dp)
              .clip(RoundedCornerShape(4.dp))
              .background(ShimmerColors.placeholder)
              .size(width = 80.dp, height = 7.dp)
              .align(Alignment.Start)
              .shimmerEffect()
          )
        }
        Column {
          Box(
            modifier = Modifier
              .padding(bottom = 10.dp)
              .clip(RoundedCornerShape(4.dp))
              .background(ShimmerColors.placeholder)
              .size(width = 60.dp, height = 9.dp)
              .align(Alignment.End)
              .shimmerEffect()
          )
          Box(
            modifier = Modifier
              .padding(bottom = 13.dp)
              .clip(RoundedCornerShape(4.dp))
              .background(ShimmerColors.placeholder)
              .size(width = 80.dp, height = 7.dp)
              .align(Alignment.End)
              .shimmerEffect()
          )
        }
      }
    }
    // Divider line below the order header
    Box(
      modifier = Modifier
        .padding(bottom = 13.dp)
        .clip(RoundedCornerShape(4.dp))
        .background(ShimmerColors.placeholder)
        .height(1.dp)
        .fillMaxWidth()
        .padding(bottom = 13.dp)
        .shimmerEffect()
    )
    composeShimmer()
    composeShimmer()
    if (position == 1)
    {
      composeShimmer()
    }
  }

  /**
   * Also hides the loaders, so callers need not call hideLoading first.
   */
  private fun showNoOrders() {
    hideLoading()
    binding.rlNoOrders.visibility = View.VISIBLE
    binding.ivNoOrder.visibility = View.VISIBLE
  }

  /**
   * The spinner is always stopped. A true flag brings the shimmer back for a reload; false leaves
   * the loaders hidden.
   */
  override fun onRefreshDone(refreshing: Boolean) {
    binding.swipeRefresh.isRefreshing = false
    hideLoading() // Hide loading indicator

    if (refreshing) {
      showOrdersList()
    } else {
      hideLoading()
    }
  }

  override fun onNetworkAvailable() {
    binding.ivNoInternet.visibility = View.GONE
    showOrdersList()
    // Cancels the earlier collector before launching a new one, then refreshes so the list reloads
    // from its first page after the connection returns.
    ordersJob?.cancel()
    ordersJob = viewLifecycleOwner.lifecycleScope.launch {
      fragmentViewModel.orders.collectLatest {
        adapter.submitData(it)
      }
    }
    adapter.refresh()
    binding.rvMyOrders.visibility = View.VISIBLE
  }

  /**
   * Hides both the list and the empty view so only the offline image remains. The collector keeps
   * running.
   */
  override fun onNetworkLost() {
    binding.ivNoInternet.visibility = View.VISIBLE
    binding.rvMyOrders.visibility = View.GONE
    binding.rlNoOrders.visibility = View.GONE
  }

  override fun onNothing() {
  }

  override fun onRetry() {

    // A pull on the list loads it again from its first page; the load ends the spinner.
    adapter.refresh()
  }

  /**
   * Only the cart button is handled; it opens the cart screen. Any other button just prints a
   * message.
   */
  override fun onRightButtonClick(menu: AMSTitleBar.RightButton) {
    when (menu) {
      AMSTitleBar.RightButton.CART -> {
        showFragment(
          CartFragment()
        )
      }
      else -> {
        System.out.print("Error-------->MyOrdersFragment")
      }
    }
  }

  override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
    // With fromBottom, BACK goes through the dispatcher to the callback from onCreate, which asks
    // HomeActivity to confirm exit. Every other case uses the base title-bar handling.
    if (fromBottom && button == AMSTitleBar.LeftButton.BACK)
      activity?.onBackPressedDispatcher!!.onBackPressed()
    else
      setTitleBarButton(button, this)
  }

  /**
   * Requires the fragment to be attached, since requireActivity throws otherwise.
   */
  override val application: Application get() = requireActivity().application

  override fun onSearchTextChanged(textValue: String) {
  }

  companion object {
    const val DEFAULT_CODE = 0
  }
}
