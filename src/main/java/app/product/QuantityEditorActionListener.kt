/*
 * Handles editor actions on the quantity field of ProductDetailFragment. Any action restyles the
 * compose view unless add-to-cart is hidden; only Done reads the entry, weighs it against the
 * quantity stored for the product and, when stock is managed, the stock count, then rewrites
 * searchEdit and the fragment's cartQuantity and calls updateCart. Empty or zero entries reset to
 * 0, hide relativeThree and show the action button.
 */
package app.product

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.databinding.MainLayoutBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.ThemeColors
import app.viewmodel.ProductDetailsViewModel

class QuantityEditorActionListener(
	val fragment: ProductDetailFragment
) : TextView.OnEditorActionListener {
	override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
		val theme = ThemeColors.theme
		val gradient = ThemeColors.applyDefaultStyle(
			AppTheme.buttonColor
		)
		if (!fragment.addCartHidden) {
			(fragment.binding as MainLayoutBinding).composeView.applyTheme(gradient)
		}
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (ApiData.instance == null) {
				ApiData.instance = ApiData()
			}
			// Stored quantity for this product, compared below with the fragment's cartQuantity.
			val cartQuantity = ApiData.getCartQuantity(
				fragment.requireContext(),
				(fragment.viewModel as ProductDetailsViewModel).product.id
			)
			if ((fragment.binding as MainLayoutBinding).searchEdit.text.toString().length == 0) {
				(fragment.binding as MainLayoutBinding).searchEdit.setText("0")
				// Only a positive gap is sent: stored 5 and fragment 2 call updateCart with 3;
				// stored 2 and fragment 5 send nothing.
				if (cartQuantity - fragment.cartQuantity > 0) {
					fragment.updateCart(
						(fragment.viewModel as ProductDetailsViewModel).product,
						cartQuantity - fragment.cartQuantity
					)
				}
				fragment.cartQuantity = 0
				if (!fragment.addCartHidden) {
					(fragment.binding as MainLayoutBinding).actionButton.setVisibility(View.VISIBLE)
				}
				(fragment.binding as MainLayoutBinding).relativeThree.setVisibility(View.GONE)
			} else {
				// Check if it's a valid number
				val quantity: Int = try {
					// Unparsable text, such as "abc" or a value beyond Int range, falls back to
					// the product's stock quantity, or 1 if that is null.
					Integer.parseInt((fragment.binding as MainLayoutBinding).searchEdit.text.toString())
				} catch (e: Exception) {
					(fragment.viewModel as ProductDetailsViewModel).product.stock_quantity ?: 1
				}

				// Validate the quantity
				if (quantity < 0) {
					// Negative entries only show a translated toast; field, cartQuantity and cart
					// stay unchanged.
					LanguageUtils.translateFromEnglish(
						fragment.getString(R.string.invalid_product_quantity),
						ToastShower(fragment)
					)
				} else if (quantity == 0) {
					fragment.cartQuantity = 0
					// Update the quantity to 0
					(fragment.binding as MainLayoutBinding).searchEdit.setText("0")
					if (!fragment.addCartHidden) {
						(fragment.binding as MainLayoutBinding).actionButton.setVisibility(View.VISIBLE)
					}
					(fragment.binding as MainLayoutBinding).relativeThree.setVisibility(View.GONE)
					// This branch passes the stored quantity, not the entry.
					fragment.updateCart(
						(fragment.viewModel as ProductDetailsViewModel).product,
						cartQuantity
					)
				} else if ((fragment.viewModel as ProductDetailsViewModel).product.manage_stock is Boolean
					&& (fragment.viewModel as ProductDetailsViewModel).product.manage_stock as Boolean
				) {
					// A null stock counts as 0. The check allows equality: stored 2, entry 3, stock 5
					// gives 5, not above 5, so the quantity stays 3.
					val stockQuantity = (fragment.viewModel as ProductDetailsViewModel).product.stock_quantity ?: 0
					// Check stock availability
					if (cartQuantity + quantity <= stockQuantity) {
						// Stock is available, update the quantity
						(fragment.binding as MainLayoutBinding).searchEdit.setText(quantity.toString())
						fragment.cartQuantity = quantity
						fragment.updateCart(
							(fragment.viewModel as ProductDetailsViewModel).product,
							fragment.cartQuantity
						)
					} else {
						// Set to maximum available quantity
						fragment.cartQuantity = stockQuantity
						(fragment.binding as MainLayoutBinding).searchEdit.setText(
							fragment.cartQuantity.toString()
						)
						// Stored 2, entry 4, stock 3 clamps to 3 and calls updateCart with 3; a
						// stock of 0 clamps to 0 and only restores the action button.
						if (fragment.cartQuantity == 0) {
							if (!fragment.addCartHidden) {
								(fragment.binding as MainLayoutBinding).actionButton.setVisibility(
									View.VISIBLE
								)
							}
							(fragment.binding as MainLayoutBinding).relativeThree.setVisibility(View.GONE)
						} else {
							fragment.updateCart(
								(fragment.viewModel as ProductDetailsViewModel).product,
								stockQuantity
							)
						}
					}
				} else {
					// Handle cases where stock management is disabled
					(fragment.binding as MainLayoutBinding).searchEdit.setText(quantity.toString())
					// A manage_stock that is null, false or not a Boolean skips the stock limit
					// and keeps the entry.
					fragment.cartQuantity = quantity
					fragment.updateCart(
						(fragment.viewModel as ProductDetailsViewModel).product,
						fragment.cartQuantity
					)
				}
			}
		}
		// Returning false reports the action as not consumed, so the editor's default handling
		// still runs.
		return false
	}
}
