/*
 * Shows the outcome screen after a payment, chosen by the is_success argument. On success it
 * removes the saved billing, shipping and cart entries from CMS_SHARED_PREFERENCES, fills the
 * status texts and notifies two activity-scoped view models. On failure it only shows failure
 * texts. Both outcomes apply theme colors and wire an orders button and a home link through
 * HomeActivity, while system back only logs.
 */
package app.product

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.base.BaseRepository
import app.databinding.FragmentTransactionBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.language.LanguageUtils
import app.language.ThemeColors
import app.network.ApiInterface
import app.repository.SplashRepository
import app.state.ServiceLocator
import com.obvomex.baselibrary.button.ButtonState
import logging.Logger2
import app.viewmodel.CartSharedViewModel
import app.viewmodel.ProductDetailViewModel
import app.viewmodel.SplashViewModel
import app.obtanix.android.ui.activities.HomeActivity

class TransactionFragment : BaseFragment<SplashViewModel, FragmentTransactionBinding, BaseRepository>() {

    /**
     * Activity-scoped, so these are the same instances other fragments of the hosting activity
     * use; the calls at the end of the success path reach them.
     */
    val paymentViewModel: CartSharedViewModel by activityViewModels()
    val orderViewModel: ProductDetailViewModel by activityViewModels()

    /**
     * Colors are resolved once, when the fragment object is built, and applied to the views in
     * onViewCreated.
     */
    val backgroundColor =
        ThemeColors.getCardBackground()
    val textColor = ThemeColors.pickByTheme(
        ThemeColors.white, ThemeColors.grey26
    )

    val amountColor =
        ThemeColors.pickByTheme(
        ThemeColors.grey128,
        ThemeColors.grey111
    )
    val labelColor =
        ThemeColors.pickByTheme(
        ThemeColors.grey128,
        ThemeColors.grey161
    )

    override val application: Application get() {
        return requireActivity().application
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTransactionBinding {
        return FragmentTransactionBinding.inflate(inflater, container, false)
    }

    /**
     * Each read builds a new SplashRepository around the object from ServiceLocator, cast to
     * ApiInterface.
     */
    override val navigator: BaseRepository get() {
        val api = ServiceLocator.provideCompositeDisposable(disposables) as ApiInterface
        return SplashRepository(api)
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }
    
    @Suppress("UNUSED_PARAMETER")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The callback is enabled and tied to this fragment's lifecycle, so while the fragment is
        // started a system back press is consumed and only logged.
        super.onCreate(savedInstanceState)
        // Handle the back button event
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Logger2.w(this@TransactionFragment::class.java.name, "Back Pressed on Transaction")
                }
            })

        }

    companion object {
        /**
         * Passed as the flags argument of HomeActivity.loadFragment.
         */
        const val NO_FLAG = 0
    }

    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An arguments bundle is required: without one, isSuccess is null and the check below
        // throws. A missing is_success key reads as false and shows the failure screen.
        val isSuccess = arguments?.getBoolean("is_success")
        // The containsKey test makes an absent show_order mean true instead of Bundle's false
        // default, so the orders button stays unless the caller passes false.
        val showOrder = arguments?.takeIf { it.containsKey("show_order") }?.getBoolean("show_order") ?: true
        binding.apply {
            if (isSuccess!!){
                val context = requireContext()
                // Success drops the locally saved billing and shipping entries; apply() writes the
                // removal asynchronously.
                val sharedPreferences = context.getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.remove("local_billing_data").apply()
                val context2 = requireContext()
                val sharedPreferences2 = context2.getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                val editor2 = sharedPreferences2.edit()
                editor2.remove("local_shipping_data").apply()
                ivTransactionStatus.setImageResource(R.drawable.ic_transaction_success_png)
                // The holder lets the translation callback replace the text. tvMessage gets
                // whatever msg.o holds when setText runs, so only a callback that has already
                // fired changes what is shown.
                val msg = object { var o: String = "" }

                    msg.o = resources.getString(R.string.order_rceived)
                    LanguageUtils.translateFromEnglish(resources.getString(R.string.order_rceived)) { viewText ->
                        msg.o = viewText
                    }


                tvMessage.setText(msg.o)
                val msg2 = object { var o: String = "" }

                    msg2.o = resources.getString(R.string.thank_you)
                    LanguageUtils.translateFromEnglish(resources.getString(R.string.thank_you)) { viewText ->
                        msg2.o = viewText
                    }


                tvTransactionLabel.setText(msg2.o)
                // The placed order's number and total, as the payment screen handed them on.
                arguments?.getString("order_id")?.let { id ->
                    LanguageUtils.translate("#$id  ${getString(R.string.order_total)}: ${arguments?.getString("order_total")}", TextUpdater(this@TransactionFragment))
                }
                // Creates the shared ApiData instance if none exists yet.
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val context1 = requireContext()
                val sharedPreferences1 = context1.getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                val editor1 = sharedPreferences1.edit()
                // Clears the stored cart, then notifies the shared order and payment view models.
                editor1.remove("cart_products").apply()
                orderViewModel.signalDone()
                paymentViewModel.markCouponApplied()
            }else{
                // Failure shows the English strings at once and lets each translation callback
                // overwrite the view directly whenever it arrives.
                ivTransactionStatus.setImageResource(R.drawable.ic_transaction_fail_png)
                tvMessage.text = resources.getString(R.string.failed_payment)
                LanguageUtils.translateFromEnglish(resources.getString(R.string.failed_payment)) { viewText ->
                    run {
                        tvMessage.setText(viewText)
                    }
                }
                tvTransactionLabel.setText(resources.getString(R.string.failed))
                LanguageUtils.translateFromEnglish(resources.getString(R.string.failed)) { viewText ->
                    run {
                        tvTransactionLabel.setText(viewText)
                    }
                }

            }



            // Theme colors are applied on both outcomes.
            root.setBackgroundColor(backgroundColor.toArgb())
            tvHome.setTextColor(amountColor.toArgb())
            tvMessage.setTextColor(labelColor.toArgb())
            tvTransactionLabel.setTextColor(textColor.toArgb())

            // Button text follows the same holder pattern; the ButtonState is built once from the
            // value held at this point.
            val buttonText = object { var o: String = "" }
            buttonText.o = btnAction.resources.getString(R.string.view_Orders)
            LanguageUtils.translateFromEnglish(btnAction.resources.getString(R.string.view_Orders)) { viewText ->
                buttonText.o = viewText
            }
            val buttonState = ButtonState()
            buttonState.text = buttonText.o
            btnAction.setButtonState(buttonState)
            // Requires a HomeActivity host; it opens the orders screen and selects bottom-bar
            // position 3. The click already runs on the main thread, so runOnUiThread executes at
            // once.
            btnAction.setOnClickListener {
                 (activity as HomeActivity?)!!.runOnUiThread {
                  (activity as HomeActivity?)!!.loadFragment(
                     MyOrdersFragment(), NO_FLAG, true
                       )
                    (activity as HomeActivity?)!!.mBinding.bottomBar.selectPosition(3)
                }
            }
            val homeText = object { var o: String = "" }
            homeText.o = getString(R.string.gohome)
            LanguageUtils.translateFromEnglish(getString(R.string.gohome)) { viewText ->
                homeText.o = viewText
            }
            tvHome.setText(homeText.o)
            // Opens a new HomeFragment without changing the bottom-bar selection.
            tvHome.setOnClickListener {
                (activity as HomeActivity?)!!.runOnUiThread {
                    (activity as HomeActivity?)!!.loadFragment(
                        HomeFragment(), NO_FLAG, true
                    )
                }
            }

            // Only the orders button is hidden; the home link is left as is.
            if (!showOrder){
                btnAction.visibility = View.GONE
            }

        }
    }
}
