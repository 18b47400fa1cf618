/*
 * Prepares the product page's variation picker. For each variation attribute it clears the default
 * selection, then sets one either from the product's default attributes when no variationId is
 * set, or by parsing variationId as comma-separated name:value pairs, recording each chosen pair
 * in the view model's selectedPairs. When a default pass leaves a valid selection, the fragment
 * filters its variation maps. Finally the attribute list is shown in a RecyclerView bound by
 * AttributeViewBinder, or hidden when empty, and the add-to-cart controls are revealed unless the
 * fragment hides them.
 */
package app.product

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.GenericAdapter
import app.obtanix.android.R
import app.obtanix.android.network.models.asyncDashboard.DefaultAttribute
import logging.Logger2
import java.util.Locale
import java.util.regex.Pattern

class VariationsSetupAction(private val fragment: ProductDetailFragment) : Function0<Unit> {
    override fun invoke() {
        val viewModel = fragment.viewModel
        Logger2.w(
            ProductDetailFragment::class.java.getName(),
            "Array of attributes is ----------------------" + viewModel.variationMaps
        )
        val variationAttributes = viewModel.variationAttributes

        if (variationAttributes.isNotEmpty()) {
            // Iterate directly over the ArrayList
            for (attribute in variationAttributes) {
                // Cleared first so an attribute with no matching default or pair ends up with no
                // preselected value.
                attribute.defaultSelectedValue = ""

                // A null or empty variationId means defaults come from the product; a non-empty
                // one is handled by the branch below instead.
                if ((viewModel.variationId == null)
                    || ((viewModel.variationId?.isEmpty() == true))
                ) { // For default attributes

                    if ((viewModel.product.default_attributes != null)
                        && !viewModel.product.default_attributes?.isEmpty()!!
                    ) {
                        val defaultAttributes: MutableList<DefaultAttribute?> =
                            mutableListOf<DefaultAttribute?>()

                        // Only defaults whose name equals this attribute's name are kept; the
                        // first kept one supplies the wanted option.
                        for (defaultAttribute in (viewModel.product.default_attributes)!!) {
                            if (defaultAttribute!!.name == attribute.name) {
                                defaultAttributes.add(defaultAttribute)
                            }
                        }

                        if (defaultAttributes.isNotEmpty()) {
                            val options = attribute.options

                            val optionsAdd: MutableList<String> = mutableListOf<String>()

                            for (option in options) {
                                // For example, a default option "x-large" matches an attribute
                                // option "X Large", since both become "XLARGE".
                                val val1 = defaultAttributes.first()!!.option
                                // Options match when equal after dropping "- .()" and ignoring letter case
                                if (Pattern.compile("[- .()]").matcher(option!!).replaceAll("")
                                        .uppercase(Locale.ROOT)
                                    == Pattern.compile("[- .()]").matcher(val1)
                                        .replaceAll("").uppercase(Locale.ROOT)
                                ) {
                                    optionsAdd.add(option)
                                }
                            }

                            // When several options match, the first one in the attribute's own
                            // order wins.
                            if (optionsAdd.isNotEmpty()) {
                                attribute.defaultSelectedValue =
                                    optionsAdd.first()

                                viewModel.selectedPairs.add(
                                    Pair<CharSequence?, String?>(
                                        attribute.name.toString(), attribute
                                            .defaultSelectedValue
                                    )
                                )
                            }
                        }
                        // Validation runs once for each attribute while product defaults exist,
                        // even when this attribute got no default; the third part of the result is
                        // passed on to filterVariations.
                        val validate = viewModel.validateSelection(fragment.requireContext())
                        val isValidSelection = validate.first
                        val availableAttributes = validate.third

                        if (isValidSelection) {
                            // Filtering starts from index 0 and is skipped while the selection so
                            // far is not valid.
                            fragment.filterVariations(0, availableAttributes, viewModel.variationMaps)
                        }
                    }
                } else if (viewModel.variationId?.isNotEmpty() == true) {
                    // variationId is read as pairs like "Color: Red, Size:M": split on commas,
                    // then each pair on the colon, with the trimmed name matched against the
                    // attribute ignoring case, so an attribute named color gets "Red".
                    val parts: List<String>?

                    parts = viewModel.variationId?.split(",")

                    if (parts != null) {
                        for (attributeKeys in parts) {
                            val socialArray =
                                attributeKeys.split(":")

                            if (socialArray.isNotEmpty()) {
                                val key = socialArray.first().trim()
                                if (attribute.name.toString().equals(key, ignoreCase = true)) {
                                    try {
                                        // A pair with no colon has no second part, so this index
                                        // throws; the exception is caught and printed, and the
                                        // attribute keeps its cleared value with no pair recorded.
                                        attribute.defaultSelectedValue = socialArray[1].trim()
                                        viewModel.selectedPairs.add(
                                            Pair<CharSequence?, String?>(
                                                attribute.name.toString(), attribute
                                                    .defaultSelectedValue
                                            )
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            fragment.binding.rvVariations.visibility = View.VISIBLE
            // The adapter is stored on the fragment and given the same list the loop just updated,
            // with AttributeViewBinder binding each row.
            fragment.variationAdapter = GenericAdapter(
                R.layout.layout_item_variation, variationAttributes, false,
                AttributeViewBinder(fragment)
            )
            fragment.binding.rvVariations.setLayoutManager(
                LinearLayoutManager(fragment.requireContext())
            )
            fragment.binding.rvVariations.setAdapter(fragment.variationAdapter)
            // Nested scrolling is turned off so the list does not scroll on its own inside the
            // page.
            fragment.binding.rvVariations.setNestedScrollingEnabled(false)
        } else {
            fragment.binding.rvVariations.visibility = View.GONE
        }

        // The add-to-cart controls are only made visible here, never hidden; with addCartHidden
        // set they are left as they were.
        if (!fragment.addCartHidden) {
            fragment.binding.btnAddCart.visibility = View.VISIBLE
            fragment.binding.acvAddCartBackground.visibility = View.VISIBLE
        }
    }
}
