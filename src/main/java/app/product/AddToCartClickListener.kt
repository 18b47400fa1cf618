/*
 * Handles taps on the product page's add-to-cart button. When isAddToCart is set, a tap validates
 * the fragment's chosen variation attributes through its view model. For stock-managed products it
 * then compares the quantity already in the locally loaded cart against stock before calling the
 * fragment's addToCart; other products are added directly. A failure shakes the add-to-cart
 * button, and an incomplete selection also sends a translated error message on. External products
 * with a URL open in a web page fragment instead, and all state read or changed lives on the
 * passed ProductDetailFragment and its viewModel.
 */
package app.product

import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.cart.CartProductItem
import app.language.LanguageUtils
import app.product.WebViewFragment as WebPageFragment
import android.os.Bundle

/**
 * isAddToCart gates everything: when it is false, onClick does nothing. details is the product
 * value passed to addToCart on the paths that skip the stock check.
 */
class AddToCartClickListener(
    private val isAddToCart: Boolean,
    private val fragment: ProductDetailFragment,
    private val details: Value
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (isAddToCart) {
            val currentSelections =
                fragment.viewModel.variationAttributes

            // Selection validation runs only when the cart has loaded and the product has
            // variation attributes; in every other case the else branch further down handles
            // external links and stock without validating.
            if (fragment.isCartLoaded && currentSelections.isNotEmpty()) {
                // Validate selections before proceeding
                val validate =
                    fragment.viewModel.validateSelection(
                        fragment.requireContext()
                    )


                // validateSelection gives at least two parts used here: a flag for whether the
                // chosen attributes form an accepted selection, and text naming the missing
                // combination that goes into the error message.
                val isValidSelection = validate.first
                val missingCombination = validate.second

                if (isValidSelection) {
                    // Proceed with valid selection


                    if (fragment.viewModel.product.manage_stock != null) {
                        // Stock is checked only when manage_stock is a Boolean true; null, a
                        // non-Boolean value or false all lead to adding details with no stock
                        // check.
                        if (fragment.viewModel.product.manage_stock is Boolean) {
                            if (fragment.viewModel.product.manage_stock as Boolean) {
                                var cartItems = mutableListOf<CartProductItem>()

                                if (ApiData.instance == null) {
                                    ApiData.instance = ApiData()
                                }
                                ApiData.instance!!
                                // The cart is read from what ApiData loads for the fragment's
                                // context, not from the fragment's own state.
                                val cartProductItems =
                                    ApiData.loadCartProducts(fragment.requireContext())

                                // Variable products sit in the cart under their variationId as
                                // text, so the current product id is compared as a string; simple
                                // products are matched on the cart item's own id.
                                if (details.type != "simple") {
                                    for (cartProductItem in cartProductItems) {
                                        if (cartProductItem.variationId == fragment.viewModel.product.id
                                                .toString()
                                        ) {
                                            cartItems.add(cartProductItem)
                                        }
                                    }
                                } else {
                                    for (cartProductItem in cartProductItems) {
                                        if (cartProductItem.id == fragment.viewModel.product.id) {
                                            cartItems.add(cartProductItem)
                                        }
                                    }
                                }

                                // Only the first matching cart line counts; no match means none of
                                // this product is in the cart yet, giving 0.
                                val availQty = if (cartItems.isNotEmpty()) cartItems.first().quantity.toInt()
                                else 0

                                // Adding is allowed while the cart quantity is below stock: with 3
                                // in the cart and stock_quantity 5 it adds, with 5 and 5 it
                                // shakes. A null stock_quantity counts as 0, so the button shakes
                                // whatever the cart holds.
                                if (availQty < (fragment.viewModel.product.stock_quantity ?: 0)) {
                                    // The quantity state and the search field are both set to 1
                                    // before addToCart runs, so both read 1 while it runs.
                                    fragment.cartQuantity = 1
                                    fragment.binding.searchEdit.setText("1")
                                    // On this stock-checked path the view model's product is added
                                    // rather than details.
                                    fragment.addToCart(fragment.viewModel.product)
                                } else {
                                    val shakeAnimation = AnimationUtils.loadAnimation(
                                        fragment.requireContext(),
                                        R.anim.error_animation
                                    )
                                    fragment.binding.btnAddCart.startAnimation(shakeAnimation)
                                }
                            } else {
                                fragment.cartQuantity = 1
                                fragment.binding.searchEdit.setText("1")
                                fragment.addToCart(details)
                            }
                        } else {
                            fragment.cartQuantity = 1
                            fragment.binding.searchEdit.setText("1")
                            fragment.addToCart(details)
                        }
                    } else {
                        fragment.cartQuantity = 1
                        fragment.binding.searchEdit.setText("1")
                        fragment.addToCart(details)
                    }
                } else {
                    // Handle invalid selection
                    val shakeAnimation = AnimationUtils.loadAnimation(
                        fragment.requireContext(),
                        R.anim.error_animation
                    )

                    // Start the shake animation
                    fragment.binding.btnAddCart.startAnimation(shakeAnimation)

                    // With no missing combination the generic all-attributes message is used;
                    // otherwise the missing combination text is appended to the variation message,
                    // which is then translated from English and handed to a listener built on the
                    // fragment.
                    var translation =
                        if (missingCombination.isEmpty()) fragment.getString(R.string.all_attributes_error)
                        else fragment.getString(R.string.variation_data_empty) + missingCombination


                    LanguageUtils.translateFromEnglish(
                        translation,
                        ShowFragmentToastListenerAlt(fragment)
                    )

                }
            } else {
                // An external product with a non-empty URL opens it in a web page fragment under
                // the "url" argument and never touches the cart.
                if ((fragment.viewModel.product.type == "external") && (fragment.viewModel.product.external_url.length > 0)
                ) {
                    val externalURLFragment: Fragment = WebPageFragment()
                    val extras = Bundle()
                    extras.putString("url", fragment.viewModel.product.external_url)
                    externalURLFragment.setArguments(extras)
                    fragment.navigateTo(externalURLFragment)
                } else if (fragment.viewModel.product.manage_stock != null) {
                    // Same stock rule as the validated path above, with both Boolean checks folded
                    // into one condition; the cart quantity must stay below stock_quantity, with
                    // null stock treated as 0.
                    if ((fragment.viewModel.product.manage_stock is Boolean) && (fragment.viewModel.product.manage_stock as Boolean)) {
                        var cartItems = mutableListOf<CartProductItem>()

                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        ApiData.instance!!
                        val cartProductItems =
                            ApiData.loadCartProducts(fragment.requireContext())

                        if (details.type != "simple") {
                            for (cartProductItem in cartProductItems) {
                                if (cartProductItem.variationId == fragment.viewModel.product.id
                                        .toString()
                                ) {
                                    cartItems.add(cartProductItem)
                                }
                            }
                        } else {
                            for (cartProductItem in cartProductItems) {
                                if (cartProductItem.id == fragment.viewModel.product.id) {
                                    cartItems.add(cartProductItem)
                                }
                            }
                        }

                        val availqty = if (cartItems.isNotEmpty()) cartItems.first().quantity.toInt()
                        else 0

                        if (availqty < (fragment.viewModel.product.stock_quantity ?: 0)) {
                            fragment.cartQuantity = 1
                            fragment.binding.searchEdit.setText("1")
                            fragment.addToCart(fragment.viewModel.product)
                        } else {
                            val shakeAnimation = AnimationUtils.loadAnimation(
                                fragment.requireContext(),
                                R.anim.error_animation
                            )
                            fragment.binding.btnAddCart.startAnimation(shakeAnimation)
                        }
                    } else {
                        fragment.cartQuantity = 1
                        fragment.binding.searchEdit.setText("1")
                        fragment.addToCart(details)
                    }
                } else {
                    fragment.cartQuantity = 1
                    fragment.binding.searchEdit.setText("1")
                    fragment.addToCart(details)
                }
            }
        }
    }
}
