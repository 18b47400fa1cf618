/*
 * Draws one related-product card in Jetpack Compose: a fixed-width image column on the left, and
 * name, rating, price and stock text on the right. A discount badge and a cart control are layered
 * on top through the outer Box. ProductItem holds the product and the RelatedProductsAdapter.
 * Every color, text style and derived label comes from static RelatedProductsAdapter helpers that
 * take that adapter, and user actions go out through the adapter's nullable listener. The cart
 * quantity lives in Compose state seeded from product.cartQuantity, and the stepper writes each
 * new count both to the listener and back into product.quantity.
 */
package app.cart.related

import android.text.Html
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.obtanix.android.R
import app.language.LanguageUtils
import app.language.ThemeColors
import coil.compose.rememberAsyncImagePainter

/**
 * Calling an instance runs invoke, so a list can write ProductItem(product, adapter)() inside
 * composition. The product object is mutated here through liked and quantity, so the caller's
 * object sees those changes.
 */
class ProductItem(val product: AppSettings, val managerApp: RelatedProductsAdapter) {
    @Composable
    operator fun invoke() {
        // context holds the haptic feedback handler, not an Android Context. The stepper box tap
        // uses it directly, and the add button passes it into QuantityChangeLambda.
        val context = LocalHapticFeedback.current
        // image aspect ratio parts, stored as "width:height"
        val fontSize: String
        val fontSizeStandard: String
        // A null or empty ratio falls back to 1 and 1, which gives a square image.
        if (product.imageRatio.isNullOrEmpty()) {
            fontSize = "1"
            fontSizeStandard = "1"
        } else {
            // Each part must parse as a float or it becomes "1". For example, "4:3" gives 4, and
            // "abc:2" gives 1 for this part.
            fontSize = product.imageRatio.split(":")[0].takeIf { it.toFloatOrNull() != null } ?: "1"
            // A missing second part also becomes "1": "3" with no colon gives 3 and 1, because
            // getOrNull(1) is null. The pair is later divided as fontSize / fontSizeStandard, so
            // 4:3 yields a ratio of about 1.333.
            fontSizeStandard = product.imageRatio.split(":").getOrNull(1)?.takeIf { it.toFloatOrNull() != null } ?: "1"
        }

        // The remember is keyed on the product, so this quantity is read from product.cartQuantity
        // only on the product's first composition. Later changes to that field do not reset it.
        val tvCountProduct = remember(product) { mutableStateOf(product.cartQuantity) }
        // Only the image background and the image clip use this radius. The card border and the
        // outer clip stay at 10dp regardless of cornerStyle.
        val cornersSize = if (product.cornerStyle == "soft_corner") 10.dp else 0.dp
        // The outer Box stacks its children in order: the card Row, then the discount badge at the
        // default top-start corner, then the cart control pinned bottom-end, so later children
        // draw over the card. Padding comes before clip and clickable, so the background fills the
        // padding strip while taps and the ripple are limited to the rounded inner area.
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(RelatedProductsAdapter.getBackgroundColor(managerApp))
                .padding(start = 9.dp, top = 0.dp, end = 9.dp, bottom = 9.dp)
                .clip(RoundedCornerShape(10.dp))
                .clickable {
                    // Any tap on the card that the heart or cart buttons do not consume goes to
                    // onProductClick. With no listener set, the tap does nothing.
                    managerApp.listener?.onProductClick(product)
                }
        ) {
            // The border and the background use the same 10dp shape, and both sit inside the outer
            // padding.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .border(
                        BorderStroke(
                            1.dp,
                            RelatedProductsAdapter.getBorderColor(managerApp)
                        ),
                        RoundedCornerShape(10.dp)
                    )
                    .background(
                        RelatedProductsAdapter.getBackgroundColor(managerApp),
                        RoundedCornerShape(10.dp)
                    )
            ) {
                Column {
                    // The image column is fixed at 134dp wide and takes its height from the
                    // image's aspect ratio. With 4:3, the image is about 100.5dp tall.
                    Box(
                        modifier = Modifier.width(134.dp).wrapContentHeight()
                            .background(
                                RelatedProductsAdapter.getImageBackgroundColor(managerApp),
                                RoundedCornerShape(cornersSize)
                            )
                    ) {
                        // Only the first image in the list is shown. A null or empty list goes to
                        // the placeholder branch below.
                        if (product.images != null && product.images.size > 0) {
                            val typeImage =
                                if (product.isImageCrop) ContentScale.Crop else ContentScale.Fit
                            // Coil loads the first image asynchronously. If that load fails, the
                            // theme placeholder drawable is painted instead.
                            val img = rememberAsyncImagePainter(
                                model = product.images[0],
                                error = painterResource(ThemeColors.placeholderImage())
                            )
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Image(
                                    painter = img,
                                    contentDescription = "",
                                    modifier = Modifier.fillMaxSize()
                                        .aspectRatio(fontSize.toFloat() / fontSizeStandard.toFloat())
                                        .clip(RoundedCornerShape(cornersSize))
                                        .align(Alignment.CenterHorizontally),
                                    contentScale = typeImage
                                )
                            }
                            val favoriteState = remember { mutableStateOf(product.isFavorite) }
                            val heartId = remember { mutableStateOf(R.drawable.ic_heart) }
                            if (favoriteState.value && product.isFavorite) {
                                heartId.value = R.drawable.ic_heart_red
                            } else {
                                heartId.value = R.drawable.ic_heart
                            }

                            // The heart overlay exists only when favorites are enabled. Otherwise
                            // the image has no favorite control.
                            if (product.isFavoriteEnabled) {
                                // This state is not keyed on product, so it keeps its value across
                                // recompositions and is seeded from product.isFavorite only the
                                // first time this call site composes. It is also handed, together
                                // with product, to FavoriteResultLambda.
                                val isFavoriteState = remember { mutableStateOf(product.isFavorite) }
                                var isFavorite by isFavoriteState
                                // The icon is red only when both the local isFavorite and
                                // product.liked are true. Keying remember on isFavorite and
                                // product.isFavorite rebuilds the derived value whenever either
                                // changes, and the click below flips isFavorite, which forces that
                                // rebuild.
                                val iconSrc by remember(isFavorite, product.isFavorite) {
                                    derivedStateOf {
                                        if (isFavorite && product.liked) R.drawable.ic_heart_red
                                        else R.drawable.ic_heart
                                    }
                                }
                                // The align call places the heart at TopEnd inside the image box,
                                // so it sits over the image's top-right corner with a 6dp inset.
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .padding(6.dp)
                                        .clickable {
                                            // Both flags flip together before the listener is
                                            // called, so the icon changes at once. Starting from
                                            // false and false, one tap makes both true and the
                                            // heart turns red.
                                            product.liked = !product.liked
                                            isFavorite = !isFavorite
                                            // productId!! throws if the product has no id.
                                            // favorite captures the new value, so onFavoriteClick
                                            // receives the state the user just chose, not the
                                            // previous one.
                                            val productId = product.productId!!
                                            val favorite = isFavorite
                                            val callback = FavoriteResultLambda(isFavoriteState, product)
                                            // The callback reaches the listener wrapped in
                                            // IapStateLambda. With no listener, the local toggle
                                            // has still happened, but nothing is sent.
                                            managerApp.listener?.onFavoriteClick(
                                                productId,
                                                IapStateLambda(callback),
                                                favorite
                                            )
                                        }
                                ) {
                                    // iconSrc is a drawable id, so painterResource picks the
                                    // matching heart each time the derived value changes.
                                    Image(
                                        painter = painterResource(iconSrc),
                                        contentDescription = "",
                                        modifier = Modifier.size(22.dp)
                                    )
                                }
                            }
                        } else {
                            // This branch uses the same crop-or-fit choice and aspect ratio as the
                            // image branch, so a card without images keeps the same proportions as
                            // one with images.
                            val typeImage =
                                if (product.isImageCrop) ContentScale.Crop else ContentScale.Fit
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                // Here the placeholder resource id itself is the model that Coil
                                // loads.
                                Image(
                                    painter = rememberAsyncImagePainter(ThemeColors.placeholderImage()),
                                    contentDescription = "",
                                    modifier = Modifier.fillMaxSize()
                                        .aspectRatio(fontSize.toFloat() / fontSizeStandard.toFloat())
                                        .clip(RoundedCornerShape(cornersSize))
                                        .align(Alignment.CenterHorizontally),
                                    contentScale = typeImage
                                )
                            }
                        }
                    }
                }

                // The text column has no fixed width and takes the space the Row leaves after the
                // 134dp image column.
                Column {
                    // The name is HTML-decoded once, for example "&amp;" becomes "&". A null name
                    // shows as an empty string.
                    var productName by remember(product) {
                        mutableStateOf(
                            product.name?.let {
                                Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString()
                            } ?: ""
                        )
                    }
                    // the translated name replaces the decoded one once it arrives
                    LanguageUtils.translate(
                        product.name?.let {
                            Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString()
                        } ?: ""
                    ) {
                        // Assigning the state makes the Text recompose with the translated name.
                        // LanguageUtils.translate sits in the composable body, so it is invoked
                        // again on every recomposition of this column.
                        productName = it
                    }
                    Text(
                        text = productName,
                        modifier = Modifier
                            .padding(start = 10.dp, top = 13.dp, end = 30.dp, bottom = 0.dp),
                        color = RelatedProductsAdapter.getTextColor(managerApp),
                        style = RelatedProductsAdapter.getTextStyles(managerApp).titleStyle()
                    )
                    Row(
                        modifier = Modifier
                            .padding(start = 10.dp, top = 5.7.dp, end = 10.dp, bottom = 0.dp)
                    ) {
                        // Both values come from the adapter. The casts require first to be a
                        // Boolean and second to be a String, and a mismatch throws
                        // ClassCastException during composition.
                        val spacialState = RelatedProductsAdapter.getRatingInfo(product, managerApp)
                        val priceme = RelatedProductsAdapter.getRating(product, managerApp)
                        // The star icon appears only when first is true. The rating text and the
                        // second string are drawn either way.
                        if (spacialState.first as Boolean) {
                            Image(
                                painter = painterResource(R.drawable.ic_star),
                                contentDescription = "",
                                modifier = Modifier
                                    .width(14.dp)
                                    .height(14.dp)
                            )
                        }
                        // priceme is shown through toString, so whatever getRating returns is
                        // printed as is.
                        Text(
                            text = priceme.toString(),
                            modifier = Modifier
                                .padding(start = 3.3.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                            color = RelatedProductsAdapter.getInfoColor(
                                managerApp
                            ),
                            style = RelatedProductsAdapter.getTextStyles(
                                managerApp
                            ).infoStyle(),
                        )
                        Text(
                            text = spacialState.second as String,
                            modifier = Modifier.padding(start = 6.7.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                .align(Alignment.CenterVertically),
                            color = RelatedProductsAdapter.getInfoColor(
                                managerApp
                            ),
                            style = RelatedProductsAdapter.getTextStyles(
                                managerApp
                            ).infoStyle(),
                        )
                    }
                    Row(
                        modifier = Modifier
                            .padding(start = 10.dp, top = 5.7.dp, end = 10.dp, bottom = 0.dp)
                    ) {
                        // getPriceInfo supplies two strings. Below, the second one decides whether
                        // the row shows a sale or a single price.
                        val productState = RelatedProductsAdapter.getPriceInfo(product, managerApp)
                        // When second is non-empty, the row shows a sale: second in the price
                        // style, then first struck through in the old-price color. For example,
                        // with second "8" and first "10", 8 is shown and 10 is crossed out.
                        if ((productState.second as String).isNotEmpty()) {
                            Text(
                                text = productState.second as String,
                                style = RelatedProductsAdapter.getTextStyles(
                                    managerApp
                                ).priceStyle(),
                            )
                            Text(
                                text = productState.first as String,
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(start = 5.3.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                                color = RelatedProductsAdapter.getOldPriceColor(
                                    managerApp
                                ),
                                textDecoration = TextDecoration.LineThrough,
                                style = RelatedProductsAdapter.getTextStyles(
                                    managerApp
                                ).smallStyle(),
                            )
                        } else {
                            // With an empty second, only first is shown, in the regular price
                            // color.
                            Text(
                                text = productState.first as String,
                                color = RelatedProductsAdapter.getPriceColor(
                                    managerApp
                                ),
                                style = RelatedProductsAdapter.getTextStyles(
                                    managerApp
                                ).priceStyle(),
                            )
                        }
                    }
                    // The stock label is drawn only when non-empty. It uses labelColorPrimary when
                    // the product is available and labelColorSecondary otherwise.
                    val nebulaValue = RelatedProductsAdapter.getStockLabel(product, managerApp)
                    val valueNebulaByChannel =
                        (if (product.isAvailable) ThemeColors.labelColorPrimary else ThemeColors.labelColorSecondary)
                    val valueNumberProduct = RelatedProductsAdapter.getProductNumber(
                        product, managerApp
                    ).second as String
                    if (nebulaValue.isNotEmpty()) {
                        // The two padding modifiers add up to 10dp at the start and end, 6.7dp on
                        // top and 6dp at the bottom.
                        Text(
                            text = nebulaValue,
                            modifier = Modifier
                                .padding(horizontal = 6.dp, vertical = 6.dp)
                                .padding(start = 4.dp, top = 0.7.dp, end = 4.dp, bottom = 0.dp),
                            color = valueNebulaByChannel,
                            style = RelatedProductsAdapter.getTextStyles(
                                managerApp
                            ).smallStyle(),
                        )
                    }
                }
            }

            // getDiscountInfo is called once per field: third is the label, first is the value and
            // second is the type.
            val discountLabel = RelatedProductsAdapter.getDiscountInfo(product, managerApp).third as String
            val discountValue =
                RelatedProductsAdapter.getDiscountInfo(product, managerApp).first as String
            val discountType =
                RelatedProductsAdapter.getDiscountInfo(product, managerApp).second as String

            // The badge is drawn only when all three strings are non-empty. If any one is empty,
            // the badge is hidden entirely.
            if (discountLabel.isNotEmpty() && discountValue.isNotEmpty() && discountType.isNotEmpty()) {
                val customHeight = 27.dp
                // A "%" label gets a narrower 20dp badge, and any other label gets 30dp. Both are
                // 27dp tall.
                val customWidth = if (discountLabel != "%") 30.dp else 20.dp
                Box(
                    modifier = Modifier
                        .padding(horizontal = 13.dp, vertical = 0.dp)
                        .height(customHeight)
                        .width(customWidth)
                ) {
                    // The background drawable is stretched to the badge size and tinted by
                    // parseColor, which receives discountBackgroundColor twice plus discountValue.
                    // The label text color is computed the same way from discountTextColor and
                    // discountType.
                    Image(
                        painter = painterResource(R.drawable.ic_discount_background),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds,
                        colorFilter = ColorFilter.tint(
                            ThemeColors.parseColor(
                                ThemeColors.discountBackgroundColor,
                                ThemeColors.discountBackgroundColor,
                                discountValue
                            )
                        )
                    )
                    // The label uses one line with an ellipsis, so text wider than the badge is
                    // cut rather than wrapped. The 7.3dp top padding sets its vertical place in
                    // the badge.
                    Text(
                        text = discountLabel,
                        modifier = Modifier.fillMaxSize()
                            .padding(start = 4.3.dp, top = 7.3.dp, end = 4.3.dp, bottom = 0.dp),
                        color = ThemeColors.parseColor(
                            ThemeColors.discountTextColor,
                            ThemeColors.discountTextColor, discountType
                        ),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = RelatedProductsAdapter.getTextStyles(
                            managerApp
                        ).smallStyle(),
                    )
                }
            }

            // The cart control is drawn only when the adapter allows it for this product. It is
            // aligned to the card's bottom-end corner, over the text column.
            if (RelatedProductsAdapter.isCartVisible(product, managerApp)) {
                // an empty cart shows a single add button, otherwise the quantity stepper
                when (tvCountProduct.value) {
                    // A zero count shows a 37dp square plus button. The 10dp end and bottom
                    // padding sit inside that size, which leaves a 27dp bordered area.
                    0 -> {
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .height(37.dp)
                                .width(37.dp)
                                .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 10.dp)
                                .border(
                                    1.dp,
                                    RelatedProductsAdapter.getAccentColor(
                                        managerApp
                                    ),
                                    RoundedCornerShape(6.dp)
                                )
                                .clickable {
                                    // The add tap does not change the count itself. It builds
                                    // QuantityChangeLambda from the count state, haptics, product
                                    // and adapter, then passes it, wrapped in IapStateLambda, to
                                    // the listener's checkIap. Without a listener, the callback is
                                    // invoked at once with false. productId!! throws if the id is
                                    // null.
                                    val productId = product.productId!!
                                    val onResult = QuantityChangeLambda(
                                        tvCountProduct,
                                        context, product, managerApp
                                    )
                                    val listener = managerApp.listener
                                    if (listener != null) {
                                        listener.checkIap(productId, IapStateLambda(onResult))
                                    } else {
                                        onResult(false)
                                    }
                                }
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_plus),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(9.dp),
                                colorFilter = ColorFilter.tint(
                                    RelatedProductsAdapter.getAccentColor(
                                        managerApp
                                    )
                                )
                            )
                        }
                    }
                    else -> {
                        // With any nonzero count, the box widens to 82dp, which gives a 72dp by
                        // 27dp bordered area after the padding. That area holds minus, count and
                        // plus in three equal weights.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .height(37.dp)
                                .width(82.dp)
                                .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 10.dp)
                                .border(
                                    1.dp,
                                    RelatedProductsAdapter.getAccentColor(
                                        managerApp
                                    ),
                                    RoundedCornerShape(6.dp)
                                )
                                .clickable {
                                    // A tap on the stepper that misses the minus and plus icons
                                    // only gives haptic feedback. The icons' own clickables take
                                    // taps within their 10dp bounds.
                                    context.performHapticFeedback(HapticFeedbackType.LongPress)
                                }
                        ) {
                            Row(
                                modifier = Modifier.fillMaxSize()
                            ) {
                                Image(
                                    painter = painterResource(
                                        R.drawable.ic_minus,
                                    ),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(start = 9.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                                        .align(Alignment.CenterVertically)
                                        .size(10.dp)
                                        .clickable {
                                            // A count at or below zero is left unchanged. Going
                                            // from 1 to 0 sends quantity 0 to the listener, and
                                            // the next composition swaps the stepper for the plus
                                            // button.
                                            if (tvCountProduct.value > 0) {
                                                tvCountProduct.value = tvCountProduct.value - 1
                                            }
                                            val quantity = tvCountProduct.value
                                            // The listener is called before product.quantity is
                                            // updated. A listener that reads product.quantity
                                            // during the call therefore still sees the old value.
                                            managerApp.listener?.onQuantityChange(product, quantity)
                                            product.quantity = tvCountProduct.value
                                        },
                                    colorFilter = ColorFilter.tint(
                                        RelatedProductsAdapter.getAccentColor(
                                            managerApp
                                        )
                                    )
                                )
                                // The Text reads the count state, not product.cartQuantity, so it
                                // updates as soon as either icon changes the count.
                                Text(
                                    text = tvCountProduct.value.toString(),
                                    modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                                    color = RelatedProductsAdapter.getTextColor(
                                        managerApp
                                    ),
                                    textAlign = TextAlign.Center,
                                    style = RelatedProductsAdapter.getTextStyles(
                                        managerApp
                                    ).counterStyle()
                                )
                                Image(
                                    painter = painterResource(
                                        R.drawable.ic_plus
                                    ),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .weight(1f)
                                        .align(Alignment.CenterVertically)
                                        .size(10.dp)
                                        .clickable {
                                            // Plus has no upper bound. For example, 3 becomes 4,
                                            // is reported to onQuantityChange and is stored in
                                            // product.quantity, in the same order as minus.
                                            tvCountProduct.value = tvCountProduct.value + 1
                                            val quantity = tvCountProduct.value
                                            managerApp.listener?.onQuantityChange(product, quantity)
                                            product.quantity = tvCountProduct.value
                                        },
                                    colorFilter = ColorFilter.tint(
                                        RelatedProductsAdapter.getAccentColor(
                                            managerApp
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
