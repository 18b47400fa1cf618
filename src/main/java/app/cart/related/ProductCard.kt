/*
 * Draws one product as a Compose card: the image with an optional wishlist heart on the left, and
 * name, rating, price and tag stacked on the right, with a discount badge and a cart control laid
 * over the card. The item supplies the data. The styles object supplies colours, typography,
 * per-item helpers (rating, price, tag, discount, cart enablement), the wishlist toggle and the
 * listener that receives taps. Cart count, wishlist flag and shown name are local Compose state
 * remembered with the item as key, so they reset when a different item is passed. Quantity taps go
 * out through the listener and are then written back into item.selectedQuantity.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.obtanix.android.R
import coil.compose.rememberAsyncImagePainter
import app.language.LanguageUtils
import app.language.ThemeColors
import logging.Logger2

/**
 * Nothing is composed when ProductCard is called; it returns a composable lambda, and the body
 * runs only when a caller invokes that lambda inside a composition.
 */
fun ProductCard(
    item: ItemId,
    styles: ProductListAdapter
): @Composable () -> Unit = {
    val haptic = LocalHapticFeedback.current
    val ratioArray = if (item.imageRatio.isNullOrEmpty()) {
        // With no ratio given, the image is square: 1 / 1 = 1.0.
        arrayOf("1", "1")
    } else {
        // imageRatio must read "w:h" with both parts positive numbers. For example, "4:3" gives a
        // width/height ratio of 4 / 3 = 1.33. A value with no colon leaves one element, so the
        // height below falls back to 1, as does a part that is not a number.
        item.imageRatio!!.split(":").toTypedArray()
    }
    val imageAspectRatio = (ratioArray[0].toFloatOrNull() ?: 1f) / (ratioArray.getOrNull(1)?.toFloatOrNull() ?: 1f)

    val cartCount = remember(item) { mutableStateOf(item.cartQuantity) }
    val cornerRadius = if (item.cornerStyle == "soft_corner") 10.dp else 0.dp

    // PRODUCT LAYOUT
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(styles.cardBackgroundColor)
            .padding(start = 9.dp, top = 0.dp, end = 9.dp, bottom = 9.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickable { // ON SINGLE CLICK
                // With no listener set, a tap on the card does nothing. Padding comes before clip
                // and clickable, so the 9dp margin is painted in cardBackgroundColor but is not
                // clickable; only the inner rounded area reacts.
                styles.listener?.onProductClick(item)
            }
    ) {

        // IMAGE AND NAME
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(BorderStroke(1.dp, styles.borderColor), RoundedCornerShape(10.dp))
                .background(Color.White, RoundedCornerShape(10.dp))
        ) {
            // The left column holds a 134dp-wide image box whose height follows from the aspect
            // ratio. For example, 134dp at a ratio of 4:3 gives about 100dp.
            Column {
                Box(
                    modifier = Modifier
                        .width(134.dp)
                        .wrapContentHeight()
                        .background(styles.imageBackgroundColor, RoundedCornerShape(cornerRadius))
                ) {
                    // cropImage picks between filling the box and cutting the edges (Crop) or
                    // fitting the whole image with possible empty bands (Fit).
                    val contentScale = if (item.cropImage) {
                        ContentScale.Crop
                    } else {
                        ContentScale.Fit
                    }
                    // Only the first entry of item.images is loaded. If it fails to load, the
                    // placeholder resource is drawn instead. The wishlist heart exists only in
                    // this branch, so a product with no images never shows one.
                    if (item.images?.isNotEmpty() != null && item.images?.size!! > 0) {
                        // CENTER IMAGE
                        val painter = rememberAsyncImagePainter(
                            model = item.images?.get(0),
                            error = painterResource(id = ThemeColors.placeholderImage())
                        )
                        // The image keeps the computed aspect ratio inside the box, with its
                        // corners clipped to the same radius as the box background (10dp for
                        // soft_corner, else 0).
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Image(
                                painter = painter,
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxSize()
                                    .aspectRatio(imageAspectRatio)
                                    .clip(RoundedCornerShape(cornerRadius))
                                    .align(Alignment.CenterHorizontally),
                                contentScale = contentScale
                            )
                        }

                        // wishlist feature
                        val isWishListed = remember(item) { mutableStateOf(item.isWishListed) }
                        // The icon is set again on every composition by the if/else below, so this
                        // initial value is always overwritten before use.
                        val resource = remember { mutableStateOf(R.drawable.ic_heart) }
                        val message =
                            "data.isWishListed - ${item.isWishListed} && isWishListed.value - ${isWishListed.value}"
                        // This logs both flags each time the card composes.
                        Logger2.debug("Base Library", message)
                        // The red heart needs both flags: the item's isWishListed and the local
                        // state. If either is false, the plain heart is shown.
                        if (item.isWishListed && isWishListed.value) {
                            resource.value = R.drawable.ic_heart_red
                        } else {
                            resource.value = R.drawable.ic_heart
                        }

                        // BUTTON FOR WISHLIST
                        if (item.showWishList) {
                            // The heart sits in the top-right corner of the image box, 6dp in from
                            // the edges, and is 22dp square.
                            Box(
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(6.dp)
                                    .clickable {
                                        // a product id is required for both wishlist actions
                                        if (!isWishListed.value) {
                                            // toggleWishlist receives the state holder itself, not
                                            // its value, along with the wanted direction: true
                                            // when the product is not yet wishlisted, false when
                                            // it is.
                                            styles.toggleWishlist(item, isWishListed, true)
                                        } else {
                                            styles.toggleWishlist(item, isWishListed, false)
                                        }
                                    }
                            ) {
                                // The icon drawn here is resource.value, chosen above from the two
                                // wishlist flags.
                                Image(
                                    painter = painterResource(id = resource.value),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(22.dp)
                                        .clickable {
                                            // This is the same toggle as on the enclosing box:
                                            // false asks to add, true asks to remove.
                                            if (!isWishListed.value) {
                                                styles.toggleWishlist(item, isWishListed, true)
                                            } else {
                                                styles.toggleWishlist(item, isWishListed, false)
                                            }
                                        }
                                )
                            }
                        }
                    } else {
                        // With no images, the placeholder resource id goes to the async painter as
                        // its model. It still gets the same aspect ratio, clip and scaling as a
                        // real image.
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Image(
                                painter = rememberAsyncImagePainter(model = ThemeColors.placeholderImage()),
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxSize()
                                    .aspectRatio(imageAspectRatio)
                                    .clip(RoundedCornerShape(cornerRadius))
                                    .align(Alignment.CenterHorizontally),
                                contentScale = contentScale
                            )
                        }
                    }
                }
            }

            Column {
                // The remembered text starts as the decoded name and is only recomputed when the
                // item key changes.
                val nameText = remember(item) {
                    mutableStateOf(
                        item.name?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString() } ?: ""
                    )
                }
                // fromHtml turns entities and tags into plain text. For example, "Caf&eacute;"
                // becomes "Café". A null name becomes an empty string.
                val name = item.name?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString() } ?: ""
                // translate runs on each composition. Whatever it passes back replaces the shown
                // name, so the decoded, untranslated name is visible until the callback delivers a
                // result.
                LanguageUtils.translate(name) { nameText.value = it }
                // The end padding is 30dp against 10dp at the start, which leaves extra room on
                // the right of the name.
                Text(
                    text = nameText.value,
                    modifier = Modifier
                        .padding(start = 10.dp, top = 13.dp, end = 30.dp, bottom = 0.dp),
                    color = styles.textColor,
                    style = styles.typography.nameStyle
                )

                // RATING
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp, top = 5.7f.dp, end = 10.dp, bottom = 0.dp)
                ) {
                    // ratingInfo returns a pair: the Boolean decides whether the 14dp star is
                    // drawn, and the String is printed after the average.
                    val ratingData = styles.ratingInfo(item)
                    val ratingValue = styles.averageRating(item)

                    // The average value is printed even when the star is hidden.
                    if (ratingData.first) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_star),
                            contentDescription = "",
                            modifier = Modifier
                                .width(14.dp)
                                .height(14.dp)
                        )
                    }
                    Text(
                        text = ratingValue.toString(),
                        modifier = Modifier
                            .padding(
                                start = 3.3f.dp,
                                top = 0.dp,
                                end = 0.dp,
                                bottom = 0.dp
                            ),
                        color = styles.ratingColor,
                        style = styles.typography.ratingStyle
                    )
                    // alignByBaseline lines this label up with the text baseline of the row.
                    Text(
                        text = ratingData.second,
                        modifier = Modifier
                            .padding(
                                start = 6.7f.dp,
                                top = 0.dp,
                                end = 0.dp,
                                bottom = 0.dp
                            )
                            .alignByBaseline(),
                        color = styles.ratingColor,
                        style = styles.typography.ratingStyle
                    )
                }

                // PRICE
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp, top = 5.7f.dp, end = 10.dp, bottom = 0.dp)
                ) {
                    // priceInfo returns a pair of strings. When the second is non-empty, it is
                    // shown as the main price and the first follows it struck through. For
                    // example, ("20.00", "15.00") shows "15.00 20.00" with the 20.00 crossed out.
                    // When the second is empty, only the first is shown, in priceColor.
                    val priceData = styles.priceInfo(item)
                    // An empty second string means no separate current price, so the single-price
                    // branch below is used.
                    if (priceData.second.isNotEmpty()) {
                        Text(
                            text = priceData.second,
                            style = styles.typography.priceStyle
                        )
                        // The struck-through price is centred vertically against the larger main
                        // price and uses originalPriceColor.
                        Text(
                            text = priceData.first,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(start = 5.3f.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                            color = styles.originalPriceColor,
                            textDecoration = TextDecoration.LineThrough,
                            style = styles.typography.smallStyle
                        )
                    } else {
                        // Only this branch applies priceColor; the main price in the branch above
                        // takes its colour from priceStyle alone.
                        Text(
                            text = priceData.first,
                            color = styles.priceColor,
                            style = styles.typography.priceStyle
                        )
                    }
                }

                // TAG
                val tagText = styles.tagText(item)
                // The colour comes only from item.isTagHighlighted, not from anything that tagText
                // or tagInfo returns.
                val tagColor = if (item.isTagHighlighted) {
                    ThemeColors.tagHighlightColor
                } else {
                    ThemeColors.tagDefaultColor
                }
                styles.tagInfo(item).second
                // An empty tag string shows no tag. The two stacked paddings add up: start 6+4 =
                // 10dp, top 6+0.7 = 6.7dp, end 10dp, bottom 6dp.
                if (tagText.isNotEmpty()) {
                    Text(
                        text = tagText,
                        modifier = Modifier
                            .padding(horizontal = 6.dp, vertical = 6.dp)
                            .padding(start = 4.dp, top = 0.7f.dp, end = 4.dp, bottom = 0.dp),
                        color = tagColor,
                        style = styles.typography.smallStyle
                    )
                }
            }
        }

        // SHOW DISCOUNT
        val discountPercData = styles.discountInfo(item).third
        // discountInfo returns a triple. The third part is the badge text, and the first and
        // second parts go to resolveColorFromHex for the badge tint and the text colour.
        val discountCutAmountData = styles.discountInfo(item).first
        val discountFinalAmountData = styles.discountInfo(item).second
        // The badge appears only when all three discount strings are non-empty; if any one is
        // empty, nothing is drawn.
        if (discountPercData.isNotEmpty() && discountCutAmountData.isNotEmpty() &&
            discountFinalAmountData.isNotEmpty()) {
            // The box has no alignment in the outer Box, so the badge sits in its top-start
            // corner, 13dp in from the left. It is 20dp wide when the text is exactly "%" and 30dp
            // wide for anything else.
            Box(
                modifier = Modifier
                    .padding(horizontal = 13.dp, vertical = 0.dp)
                    .height(27.dp)
                    .width(if (discountPercData == "%") 20.dp else 30.dp)
            ) {
                // FillBounds stretches the background drawable to the full badge size, whatever
                // the width.
                Image(
                    painter = painterResource(id = R.drawable.ic_discount_background),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(
                        ThemeColors.resolveColorFromHex(
                            ThemeColors.whiteColor,
                            ThemeColors.whiteColor, discountCutAmountData
                        )
                    )
                )
                // The text is held to one line and cut with an ellipsis, since the badge width is
                // fixed at 20 or 30dp.
                Text(
                    text = discountPercData,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = 4.3f.dp,
                            top = 7.3f.dp,
                            end = 4.3f.dp,
                            bottom = 0.dp
                        ),
                    color = ThemeColors.resolveColorFromHex(
                        ThemeColors.redColor, ThemeColors.redColor,
                        discountFinalAmountData
                    ),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = styles.typography.smallStyle
                )
            }
        }

        // CART DATA
        if (styles.isCartEnabled(item)) {
            // cartCount is seeded from each bound row's item.cartQuantity and keeps its own value after that.
            // At zero the card shows only a plus box; any other count shows the stepper.
            if (cartCount.value == 0) {
                // Padding comes before border, so inside the 37dp square the border frames a 27dp
                // box. The 10dp gap on the right and bottom keeps it off the card's BottomEnd
                // corner.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .height(37.dp)
                        .width(37.dp)
                        .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 10.dp)
                        .border(1.dp, styles.cartColor, RoundedCornerShape(6.dp))
                        .clickable {
                            // Only this first add gives haptic feedback. Once the count reaches 1,
                            // the next composition shows the stepper instead.
                            cartCount.value += 1
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            // The listener is called before selectedQuantity is written, so a
                            // listener reading item.selectedQuantity at that point still sees the
                            // previous value.
                            styles.listener?.onQuantityChanged(item, cartCount.value)
                            item.selectedQuantity = cartCount.value
                        }
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_plus),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(9.dp),
                        colorFilter = ColorFilter.tint(
                            styles.cartColor
                        )
                    )
                }
            } else {
                // The 82dp width minus the 10dp end padding leaves a 72dp bordered box, which the
                // row below splits into three equal 24dp cells.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .height(37.dp)
                        .width(82.dp)
                        .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 10.dp)
                        .border(1.dp, styles.cartColor, RoundedCornerShape(6.dp))
                        .clickable {
                            // A tap on the stepper frame itself only gives haptic feedback and
                            // does not change the count.
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        }
                ) {
                    // Each child of the row carries weight(1f), so minus, count and plus get equal
                    // widths whatever digits the count has.
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {
                        // minus button
                        Image(
                            painter = painterResource(id = R.drawable.ic_minus),
                            contentDescription = "",
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 9.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                                .align(Alignment.CenterVertically)
                                .size(10.dp)
                                .clickable {
                                    // The count never goes below zero on a tap, but the listener
                                    // is still called with the current value. Reaching 0 switches
                                    // the card back to the single plus box on the next
                                    // composition.
                                    if (cartCount.value > 0) cartCount.value -= 1
                                    styles.listener?.onQuantityChanged(item, cartCount.value)
                                    item.selectedQuantity = cartCount.value
                                },
                            colorFilter = ColorFilter.tint(
                                styles.cartColor
                            )
                        )
                        // select number on cart
                        Text(
                            text = "${cartCount.value}",
                            modifier = Modifier
                                .weight(1f)
                                .alignByBaseline(),
                            color = styles.textColor,
                            textAlign = TextAlign.Center,
                            style = styles.typography.quantityStyle
                        )

                        // plus button
                        Image(
                            painter = painterResource(id = R.drawable.ic_plus),
                            contentDescription = "",
                            modifier = Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically)
                                .size(10.dp)
                                .clickable {
                                    // This adds one with no upper limit and, unlike the first add,
                                    // gives no haptic feedback. The listener gets the new count
                                    // before item.selectedQuantity is updated.
                                    cartCount.value += 1
                                    styles.listener?.onQuantityChanged(item, cartCount.value)
                                    item.selectedQuantity = cartCount.value
                                },
                            colorFilter = ColorFilter.tint(
                                styles.cartColor
                            )
                        )
                    }
                }
            }
        }
    }
}
