/*
 * A single OnClickListener whose behaviour is chosen by clickCode, with clickObject and clickValue
 * cast to the types that branch expects. Code 0 forwards a coupon to its CouponListAdapter's
 * onCouponAction with false. Any other code treats the click as a quantity increase on a
 * ProductDetailFragment. That path hides the keyboard and reads the quantity field. It compares
 * the value with the cart contents from ApiData and, when the product manages stock, with the
 * stock quantity. It then writes the new value to the field, to fragment.cartQuantity and through
 * updateCartQuantity.
 */
package app.checkout

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.databinding.MainLayoutBinding
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.cart.CouponModelElement
import app.product.ProductDetailFragment
import app.viewmodel.ProductDetailsViewModel

/**
 * The casts in onClick throw ClassCastException if clickObject or clickValue do not match the
 * branch chosen by clickCode.
 */
class ClickHandler(val clickCode: Int, val clickObject: Any, val clickValue: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickCode) {
            0 -> {
                val adapter = clickObject as CouponListAdapter
                val couponModelElement = clickValue as CouponModelElement
                adapter.onCouponAction(couponModelElement, false)
            }
            else -> {
                val fragment = clickObject as ProductDetailFragment
                val details = clickValue as Value
                val view = fragment.view
                // The keyboard is hidden only when the fragment still has both a view and an
                // activity; otherwise this step is skipped without failing.
                if (view != null) {
                    val activity = fragment.activity
                    if (activity != null) {
                        val inputMethodManager =
                            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
                val viewModel = fragment.getViewModel() as ProductDetailsViewModel
                // manage_stock is checked with is before the cast. Any non-Boolean value, null
                // included, takes the last branch, which applies no stock limit.
                if (viewModel.getProductDetails().manage_stock is Boolean) {
                    if (viewModel.getProductDetails().manage_stock as Boolean) {
                        // ApiData.instance is created on demand before the cart items are read;
                        // checkNotNull throws IllegalStateException if it is still null.
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        checkNotNull(ApiData.instance)
                        val cartItems = ApiData.getCartItems(fragment.requireContext())
                        // Variable products are matched by variation id, simple ones by product id
                        val matchingItems = if (details.type != "simple") {
                            cartItems.filter { it.variationId == viewModel.getProductDetails().id.toString() }
                        } else {
                            cartItems.filter { it.id == viewModel.getProductDetails().id }
                        }
                        // If there is a matching cart line, the quantity of the item xe.v_2.p0
                        // yields for the matches is parsed, and parseInt throws
                        // NumberFormatException on non-numeric text. Otherwise the fragment's last
                        // cartQuantity is used.
                        val cartQuantity = if (matchingItems.isNotEmpty()) {
                            Integer.parseInt(xe.v_2.p0(matchingItems).quantity)
                        } else {
                            fragment.cartQuantity
                        }
                        val binding = fragment.getBinding() as MainLayoutBinding
                        // An empty field counts as 0, so the first tap sets it to 1.
                        val enteredQuantity = if (binding.quantityText.text.toString().length > 0) {
                            Integer.parseInt(binding.quantityText.text.toString())
                        } else {
                            0
                        }
                        val stockQuantity = viewModel.getProductDetails().stock_quantity ?: 0
                        val nextCartQuantity = cartQuantity + 1
                        // The increase happens only while one more unit fits the stock. A null
                        // stock_quantity counts as 0, so nothing changes. Example: cart 2, field
                        // 2, stock 5 gives next 3 ≤ 5, and the field becomes 3.
                        if (nextCartQuantity <= stockQuantity) {
                            val newQuantity = enteredQuantity + 1
                            binding.quantityText.setText(newQuantity.toString())
                            fragment.cartQuantity = newQuantity
                            // The larger candidate goes to the cart. Cart 2 and field 2 give
                            // newQuantity 3 > 2, so 3 is sent. Cart 4 and field 2 give 3 ≤ 4, so
                            // nextCartQuantity 5 is sent while the field shows 3.
                            if (cartQuantity < newQuantity) {
                                fragment.updateCartQuantity(details, newQuantity)
                            } else {
                                fragment.updateCartQuantity(details, nextCartQuantity)
                            }
                        }
                    } else {
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        checkNotNull(ApiData.instance)
                        val cartItems = ApiData.getCartItems(fragment.requireContext())
                        val matchingItems = if (details.type != "simple") {
                            cartItems.filter { it.variationId == viewModel.getProductDetails().id.toString() }
                        } else {
                            cartItems.filter { it.id == viewModel.getProductDetails().id }
                        }
                        val cartQuantity = if (matchingItems.isNotEmpty()) {
                            Integer.parseInt(xe.v_2.p0(matchingItems).quantity)
                        } else {
                            fragment.cartQuantity
                        }
                        val binding = fragment.getBinding() as MainLayoutBinding
                        val enteredQuantity = if (binding.quantityText.text.toString().length != 0) {
                            Integer.parseInt(binding.quantityText.text.toString())
                        } else {
                            0
                        }
                        val newQuantity = enteredQuantity + 1
                        binding.quantityText.setText(newQuantity.toString())
                        fragment.cartQuantity = newQuantity
                        // Without stock management the cart is sent its own count plus one, even
                        // when the field shows something else: cart 4 and field 2 put 3 in the
                        // field and send 5.
                        fragment.updateCartQuantity(details, cartQuantity + 1)
                    }
                } else {
                    // Without a Boolean manage_stock the cart is not read at all; the field value
                    // plus one goes both to the field and to updateCartQuantity.
                    val binding = fragment.getBinding() as MainLayoutBinding
                    val enteredQuantity = if (binding.quantityText.text.toString().length != 0) {
                        Integer.parseInt(binding.quantityText.text.toString())
                    } else {
                        0
                    }
                    val newQuantity = enteredQuantity + 1
                    binding.quantityText.setText(newQuantity.toString())
                    fragment.cartQuantity = newQuantity
                    fragment.updateCartQuantity(details, newQuantity)
                }
            }
        }
    }
}
