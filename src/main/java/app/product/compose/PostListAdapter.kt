/*
 * Shows a paged list of product entries in a RecyclerView, and each row hosts a Jetpack Compose
 * card drawn by ProductItem. PagingDataAdapter supplies the items and uses ItemDiffCallback to
 * compare them. onCreateViewHolder wraps a new ComposeView in a PostViewHolder, and
 * onBindViewHolder sets that view's content to the card for the bound item. Colours and text
 * styles are fixed once in init from the global ThemeColors mode and are shared by every card.
 * Each card gets its labels from isSimpleInStock, discountBadge, priceLabels and reviewCountLabel,
 * and reports taps through itemListener.onItemAction: code 0 for the card, 1 for the wishlist
 * heart and 2 for a quantity change carrying selectedQuantity.
 */
package app.product.compose

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.obtanix.android.R
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import app.language.ThemeColors
import app.language.AppTheme
import app.language.LanguageUtils as Translator
import com.valentinilk.shimmer.shimmer
import custompost.PostListListener
import custompost.PostListValue
import custompost.*
import palette.Palette

/**
 * Paging adapter whose rows are Compose cards. useDarkTheme does not change colours here; it only
 * picks the layout ProductItem draws: a vertical card when true, a horizontal row when false.
 * Every user action is forwarded to itemListener together with the item it came from.
 */
class PostListAdapter(mContext: Context?, val useDarkTheme: Boolean, val itemListener: PostListListener) :
    PagingDataAdapter<PostListValue, RecyclerView.ViewHolder>(ItemDiffCallback) {
    /**
     * The colour fields below are assigned once in init and read by every card this adapter draws.
     */
    val backgroundColor: Color
    val titleColor: Color
    val subtitleColor: Color
    val badgeColor: Color
    val priceColor: Color
    val discountColor: Color
    val accentColor: Color
    val strikeColor: Color
    val dividerColor: Color
    /**
     * Holds a colour, not a size. It is used only as the border colour of the horizontal row
     * layout.
     */
    val borderWidth: Color
    /**
     * In ProductItem, h1 is used for prices, h2 for rating and review text, h3 for the quantity
     * field, h4 for small labels and struck prices, and h6 for titles.
     */
    val textStyles: Typography

    /**
     * Every bind replaces the ComposeView's whole content with a card for the item now at this
     * position, so a recycled holder shows nothing of its previous item's layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns PostViewHolder instances.
        val viewHolder = holder as PostViewHolder
        // getItem comes from PagingDataAdapter. The cast requires a loaded item at this position.
        val element = getItem(position) as PostListValue
        // Attach the Compose content to the ComposeView
        viewHolder.composeView.setContent { ProductItem(element) }
    }

    /**
     * Each holder gets its own new ComposeView. viewType is ignored because both layouts come from
     * the same composable.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = ComposeView(context)
        return PostViewHolder(view)
    }

    /**
     * DiffUtil callback used by the paging adapter to work out list updates.
     */
    object ItemDiffCallback : DiffUtil.ItemCallback<PostListValue>() {
        /**
         * Two entries count as the same item only when they are equal as whole values, as judged
         * by PostListValue's equals.
         */
        override fun areItemsTheSame(oldItem: PostListValue, newItem: PostListValue): Boolean {
            return oldItem == newItem
        }

        /**
         * Contents count as unchanged whenever the ids match, so an item with the same id is not
         * rebound for changed fields.
         */
        override fun areContentsTheSame(oldItem: PostListValue, newItem: PostListValue): Boolean {
            return oldItem.id == newItem.id
        }
    }

    /**
     * Reads ThemeColors.themeMode only here, at construction. If the theme mode changes later, an
     * existing adapter keeps its old colours until a new adapter is built.
     */
    init {
        // In dark mode most fields take the dark-background or light-text variant; in any other
        // mode they take the light or muted-dark variant.
        backgroundColor =
            if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) ThemeColors.darkBackground else ThemeColors.lightBackground
        titleColor =
            if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) ThemeColors.lightText else ThemeColors.darkText
        subtitleColor =
            if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) ThemeColors.lightText else ThemeColors.mutedDarkText
        badgeColor =
            if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) ThemeColors.darkBadge else ThemeColors.lightBadge
        priceColor =
            if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) ThemeColors.lightText else ThemeColors.mutedDarkText
        discountColor =
            if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) ThemeColors.darkAccent else ThemeColors.lightAccent
        accentColor =
            if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) ThemeColors.darkAccent else ThemeColors.mutedDarkText
        strikeColor =
            if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) ThemeColors.lightText else ThemeColors.darkText
        // The divider colour comes from a function call and does not branch on the theme mode
        // here.
        dividerColor = ThemeColors.divider()
        // Picks the border colour for the horizontal row from the current theme mode.
        borderWidth = if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) ThemeColors.darkBorder else ThemeColors.lightBorder

        // Normal, Light and Medium all map to the regular font file, and SemiBold maps to the bold
        // file. Styles that ask for Bold get the nearest weight the family offers.
        val fontFamily = FontFamily(
            Font(R.font.axiforma_regular, FontWeight.Normal),
            Font(R.font.axiforma_regular, FontWeight.Light),
            Font(R.font.axiforma_regular, FontWeight.Medium),
            Font(R.font.axiforma_bold, FontWeight.SemiBold)
        )
        // Builds the shared text styles. Sizes are small and fixed in sp, so they scale with the
        // user's font size setting.
        textStyles = Typography(
            h1 = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
            h2 = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily),
            h3 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
            h4 = TextStyle(fontSize = 9.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
            h5 = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily),
            h6 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily)
        )
    }

    /**
     * Draws one product card. Local Compose state holds the cart count, wishlist toggle and
     * translated strings, and each user action calls itemListener.onItemAction with the item and
     * an action code.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun ProductItem(p: PostListValue) {
        // True draws the vertical card with a swipeable image pager. False draws the horizontal
        // row with a single image on the left.
        if (useDarkTheme) {
            // Vertical card: image pager on top, details below
            val haptic = LocalHapticFeedback.current
            // Defaults give a square 1:1 image when no ratio is supplied or a part does not parse.
            var aspectWidth = "1"
            var aspectHeight = "1"
            val ratio = p.imageAspectRatio
            if (!ratio.isNullOrEmpty()) {
                // The text before the first colon becomes the width part; if it does not parse as
                // a float, "1" is used. For example, "4:3" gives width "4", and "x:3" gives width
                // "1".
                aspectWidth = p.imageAspectRatio!!.split(":")[0].takeIf { it.toFloatOrNull() != null } ?: "1"
                // The part after the first colon becomes the height, or "1" if it is missing or
                // not a number. "4:3" gives 4/3 ≈ 1.33 later, and "16" alone gives 16/1.
                aspectHeight = p.imageAspectRatio!!.split(":").getOrNull(1)?.takeIf { it.toFloatOrNull() != null } ?: "1"
            }
            // The local count is keyed on the data's cart quantity, so any new cartQuantity from
            // the data resets it. Button presses only change the local value until the data
            // changes again.
            val quantity = remember(p.cartQuantity) {
                mutableStateOf(p.cartQuantity)
            }
            // A change of the data to zero forces the local count to zero, which collapses the
            // stepper back to the single plus button.
            LaunchedEffect(p.cartQuantity) {
                if (p.cartQuantity == 0) {
                    quantity.value = 0
                }
            }
            // Only the exact value "soft_corner" rounds corners by 10dp. Any other value,
            // including null, gives square corners.
            val softcorners = if (p.cornerStyle == "soft_corner") 10.dp else 0.dp
            // A tap anywhere on the card that no inner clickable consumes reports action 0 for
            // this item.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(softcorners))
                    .clickable { itemListener.onItemAction(p, 0) }
                    .background(dividerColor, RoundedCornerShape(softcorners))
            ) {
                // The Box stacks the discount badge, stock label and cart stepper over the
                // image-and-text column below.
                Box {
                    Column {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .background(dividerColor, RoundedCornerShape(softcorners))
                        ) {
                            // The pager opens on the item's initialImageIndex. The current page
                            // also drives the indicator dots.
                            val pagerState = rememberPagerState(p.initialImageIndex)
                            // A null or empty image list falls through to the placeholder branch.
                            if (p.images != null && p.images!!.size > 0) {
                                val firstImage = remember { mutableStateOf(p.images!![0]) }
                                // One page per image URL. Each page loads its image asynchronously
                                // and uses the same aspect ratio, so swiping does not change the
                                // card height.
                                HorizontalPager(count = p.images!!.size, state = pagerState) { page ->
                                    Image(
                                        painter = rememberAsyncImagePainter(p.images!![page]),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .aspectRatio(aspectWidth.toFloat() / aspectHeight.toFloat())
                                            .clip(RoundedCornerShape(softcorners)),
                                        contentScale = if (p.cropImages) ContentScale.Crop else ContentScale.FillWidth
                                    )
                                }
                            } else {
                                // Without images, a placeholder is shown in a box with the same
                                // aspect ratio, so cards with and without images line up.
                                val contentScale = if (p.cropImages) ContentScale.Crop else ContentScale.FillWidth
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(aspectWidth.toFloat() / aspectHeight.toFloat())
                                        .clip(RoundedCornerShape(softcorners))
                                ) {
                                    Image(
                                        painter = rememberAsyncImagePainter(ThemeColors.placeholderImage()),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .align(Alignment.TopCenter),
                                        contentScale = contentScale
                                    )
                                }
                            }
                            // The heart is only composed when showWishlist is set. Its state is
                            // therefore created only in that case.
                            if (p.showWishlist) {
                                // The local toggle is reset to the data flag whenever isWishlisted
                                // changes, so the data wins after each update.
                                var wishListed by remember(p.isWishlisted) { mutableStateOf(p.isWishlisted) }
                                // The heart is red only when both the local toggle and the data
                                // flag are true. For example, tapping an unlisted item leaves it
                                // grey until the data reports isWishlisted true, while tapping a
                                // red heart turns it grey at once.
                                val heartIcon by remember(wishListed, p.isWishlisted) {
                                    derivedStateOf {
                                        if (wishListed && p.isWishlisted) R.drawable.ic_heart_red else R.drawable.ic_heart
                                    }
                                }
                                // Writes a debug log entry each time this block composes, with the
                                // title as tag and both wishlist flags as message.
                                Log.d(
                                    p.title + " ::",
                                    p.isWishlisted.toString() + " ------------ currentWishListStatus " + wishListed
                                )
                                // The heart sits at the bottom-right corner of the image area,
                                // inside a 42dp touch target.
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.BottomEnd)
                                        .size(42.dp)
                                        .padding(6.dp)
                                        .clickable {
                                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                            // The local toggle flips first so the icon can react,
                                            // and then action 1 tells the listener to update the
                                            // wishlist.
                                            wishListed = !wishListed
                                            itemListener.onItemAction(p, 1)
                                        }
                                ) {
                                    Image(
                                        painter = painterResource(heartIcon),
                                        contentDescription = "",
                                        modifier = Modifier.size(22.dp)
                                    )
                                }
                            }
                            // The indicator dots overlay the bottom of the image, 10dp above its
                            // edge.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.BottomCenter)
                                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
                            ) {
                                // Passes the image count (0 when images is null) and the pager's
                                // current page. Selected dots are white, others light grey; an
                                // empty list draws no dots.
                                DrawPrice(
                                    p.images?.size ?: 0,
                                    pagerState.currentPage,
                                    Color(255, 255, 255),
                                    Color(207, 207, 207)
                                )
                            }
                        }
                        // Remembered per title: a translated title is preferred, else the
                        // title with HTML tags stripped, else empty.
                        var title by remember(p.translatedTitle, p.title) {
                            mutableStateOf(p.translatedTitle ?: (p.title?.let {
                                Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString()
                            } ?: ""))
                        }
                        // Only when there is no stored translation is the HTML-stripped title sent
                        // to Translator. The callback then replaces the displayed title with the
                        // translated text.
                        if (p.translatedTitle.isNullOrEmpty()) {
                            Translator.translate(p.title?.let {
                                Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString()
                            } ?: "") {
                                title = it
                            }
                        }
                        // minLines together with maxLines reserves exactly two lines, so cards
                        // with short titles keep the same height as cards with long ones.
                        Text(
                            title,
                            Modifier.padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 0.dp),
                            color = subtitleColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            minLines = 2,
                            style = textStyles.h6
                        )
                        // Rating row: optional star, the numeric rating when it is non-zero, and
                        // the review count text.
                        Row(Modifier.padding(start = 10.dp, top = 5.7.dp, end = 10.dp, bottom = 0.dp)) {
                            val reviewCount = reviewCountLabel(p)
                            // A null or empty rating counts as 0. Otherwise the string is parsed
                            // as a float, for example "4.5" gives 4.5.
                            val rating = if (!p.rating.isNullOrEmpty()) p.rating!!.toFloat() else 0.0f
                            if (p.showRating) {
                                if (p.showRatingStar) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_star),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .width(14.dp)
                                            .height(14.dp)
                                    )
                                }
                                // Hides the number for a zero rating; 0.0f prints as "0.0", so the
                                // check skips it.
                                if (rating.toString() != "0.0" && rating.toString() != "0") {
                                    Text(
                                        rating.toString(),
                                        Modifier.padding(start = 4.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                                        color = discountColor,
                                        style = textStyles.h2
                                    )
                                }
                                // Shows the second element of reviewCountLabel, for example
                                // "(12)", or nothing when the count is hidden.
                                Text(
                                    reviewCount.second,
                                    Modifier
                                        .padding(start = 4.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                        .align(Alignment.CenterVertically),
                                    color = discountColor,
                                    style = textStyles.h2
                                )
                            }
                        }
                        // The first element is the regular or only price, and the second is the
                        // sale price or empty.
                        val prices = priceLabels(p)
                        // On sale, the sale price is shown large and the regular price below it,
                        // struck through.
                        if (prices.second.isNotEmpty()) {
                            Text(
                                prices.second,
                                Modifier.padding(start = 10.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
                                color = priceColor,
                                style = textStyles.h1
                            )
                            Text(
                                prices.first,
                                Modifier.padding(start = 10.dp, top = 1.3.dp, end = 0.dp, bottom = 10.dp),
                                color = badgeColor,
                                textDecoration = TextDecoration.LineThrough,
                                style = textStyles.h4
                            )
                        } else {
                            // Without a sale price, the single price uses the large style.
                            Text(
                                prices.first,
                                Modifier.padding(start = 10.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
                                color = priceColor,
                                style = textStyles.h1
                            )
                            // An empty struck line keeps the same vertical space as the on-sale
                            // case, so prices line up across cards in a grid.
                            Text(
                                "",
                                Modifier.padding(start = 10.dp, top = 1.3.dp, end = 0.dp, bottom = 10.dp),
                                color = badgeColor,
                                textDecoration = TextDecoration.LineThrough,
                                style = textStyles.h4
                            )
                        }
                    }
                    // discountBadge is called three times, once per element. Each call recomputes
                    // the same triple from the same item.
                    val discountLabel = discountBadge(p).third
                    val badgeColorHex = discountBadge(p).first
                    val textColorHex = discountBadge(p).second
                    // The badge is drawn only when the label and both colour strings are
                    // non-empty, which in practice means showDiscount is on and both hex colours
                    // are set.
                    if (discountLabel.isNotEmpty() && badgeColorHex.isNotEmpty() && textColorHex.isNotEmpty()) {
                        // A bare "%" badge is 20dp wide; a number such as "15%" gets 30dp.
                        val badgeWidth = if (discountLabel != "%") 30.dp else 20.dp
                        // colorFromHex receives discountBackground twice and the item's badge hex;
                        // what it returns for an unreadable hex is decided inside ThemeColors.
                        val badgeTint = ThemeColors.colorFromHex(
                            ThemeColors.discountBackground,
                            ThemeColors.discountBackground,
                            badgeColorHex
                        )
                        // With no alignment given, the badge sits at the top-left of the card,
                        // 13dp in from the side.
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 13.dp, vertical = 0.dp)
                                .height(27.dp)
                                .width(badgeWidth)
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_discount_background),
                                contentDescription = "",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.FillBounds,
                                colorFilter = ColorFilter.tint(badgeTint)
                            )
                            // The label is centred on one line over the tinted badge image. The
                            // text colour comes from the item's hex, with lightText supplied as
                            // the other arguments.
                            Text(
                                discountLabel,
                                Modifier
                                    .fillMaxSize()
                                    .padding(start = 4.3.dp, top = 7.3.dp, end = 4.3.dp, bottom = 0.dp),
                                color = ThemeColors.colorFromHex(ThemeColors.lightText, ThemeColors.lightText, textColorHex),
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = textStyles.h4
                            )
                        }
                    }
                    // A stock label is shown only when stockLabelMode is 1 and stockStatus is
                    // non-empty; in every other case it is empty.
                    val stockLabel = if (p.stockLabelMode == 1 && p.stockStatus.isNotEmpty()) p.stockStatus else ""
                    // Starts with the untranslated text and is replaced when the translation
                    // callback runs. It is not keyed, so it keeps its value across recompositions
                    // of this slot.
                    var label by remember { mutableStateOf(stockLabel) }
                    // Translation is requested on every composition of this block, including for
                    // an empty label.
                    Translator.translate(stockLabel) {
                        label = it
                    }
                    // Highlighted labels use a separate text colour and background from
                    // ThemeColors.
                    val labelTextColor =
                        if (p.labelHighlighted) ThemeColors.highlightedLabelText else ThemeColors.labelText
                    val labelBackground = ThemeColors.labelBackground(p.labelHighlighted)
                    // The stock label is pinned to the card's top-right corner on a rounded
                    // background.
                    if (stockLabel.isNotEmpty()) {
                        Text(
                            label,
                            Modifier
                                .align(Alignment.TopEnd)
                                .padding(horizontal = 6.dp, vertical = 6.dp)
                                .background(labelBackground, RoundedCornerShape(3.dp))
                                .padding(start = 4.dp, top = 0.7.dp, end = 4.dp, bottom = 0.dp),
                            color = labelTextColor,
                            style = textStyles.h4
                        )
                    }
                    // The cart control appears only for simple, purchasable, in-stock products;
                    // see isSimpleInStock.
                    val simpleInStock = isSimpleInStock(p)
                    if (simpleInStock) {
                        // A count of zero shows a single plus button. Any other count shows the
                        // minus/field/plus stepper.
                        if (quantity.value == 0) {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .height(37.dp)
                                    .width(37.dp)
                                    .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 10.dp)
                                    .border(1.dp, accentColor, RoundedCornerShape(6.dp))
                                    .clickable {
                                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                        // The first tap sets the count to 1. Action 2 then passes
                                        // the item with selectedQuantity already set to that
                                        // count.
                                        quantity.value = 1
                                        // also writes selectedQuantity on the same item object
                                        // before it is handed to the listener, so the item itself
                                        // carries the new count.
                                        itemListener.onItemAction(p.also { it.selectedQuantity = quantity.value }, 2)
                                    }
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_plus),
                                    contentDescription = "",
                                    modifier = Modifier.padding(9.dp),
                                    colorFilter = ColorFilter.tint(accentColor)
                                )
                            }
                        } else {
                            // The outer box only gives haptic feedback. Changing the count is done
                            // by the inner minus and plus icons and the text field.
                            Box(
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .height(37.dp)
                                    .width(82.dp)
                                    .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 10.dp)
                                    .border(1.dp, accentColor, RoundedCornerShape(6.dp))
                                    .clickable {
                                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                    }
                            ) {
                                Row(Modifier.fillMaxSize()) {
                                    Image(
                                        painter = painterResource(R.drawable.ic_minus),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .weight(1f)
                                            .padding(start = 9.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                                            .align(Alignment.CenterVertically)
                                            .size(8.dp)
                                            .clickable {
                                                // The count never goes below zero from this button.
                                                // Reaching zero collapses the stepper back to the
                                                // plus button on the next composition.
                                                if (quantity.value > 0) {
                                                    quantity.value = quantity.value - 1
                                                    itemListener.onItemAction(p.also { it.selectedQuantity = quantity.value }, 2)
                                                }
                                            },
                                        colorFilter = ColorFilter.tint(accentColor)
                                    )
                                    val focusManager = LocalFocusManager.current
                                    // Text in the field is kept apart from the count so the user
                                    // can type freely. The LaunchedEffect below overwrites it
                                    // whenever the count changes.
                                    val quantityText = remember { mutableStateOf(quantity.value.toString()) }
                                    LaunchedEffect(quantity.value) {
                                        quantityText.value = quantity.value.toString()
                                    }
                                    // Typing changes only the text. The count and the listener are
                                    // updated only on the keyboard's Done action, where unparsable
                                    // text leaves the count unchanged, for example "abc" keeps 3.
                                    // Focus is then cleared to close the keyboard.
                                    BasicTextField(
                                        value = quantityText.value,
                                        onValueChange = { quantityText.value = it },
                                        modifier = Modifier
                                            .weight(1f)
                                            .align(Alignment.CenterVertically),
                                        textStyle = textStyles.h3.copy(color = strikeColor, textAlign = TextAlign.Center),
                                        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                                        keyboardActions = KeyboardActions(onDone = {
                                            quantity.value = quantityText.value.toIntOrNull() ?: quantity.value
                                            itemListener.onItemAction(p.also { it.selectedQuantity = quantity.value }, 2)
                                            focusManager.clearFocus()
                                        }),
                                        singleLine = true,
                                        decorationBox = { innerTextField ->
                                            Box(contentAlignment = Alignment.Center) { innerTextField() }
                                        }
                                    )
                                    // Plus has no upper limit. Each tap adds one and reports
                                    // action 2 with the new selectedQuantity.
                                    Image(
                                        painter = painterResource(R.drawable.ic_plus),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .weight(1f)
                                            .size(8.dp)
                                            .align(Alignment.CenterVertically)
                                            .clickable {
                                                quantity.value = quantity.value + 1
                                                itemListener.onItemAction(p.also { it.selectedQuantity = quantity.value }, 2)
                                            },
                                        colorFilter = ColorFilter.tint(accentColor)
                                    )
                                }
                            }
                        }
                    }
                }
                // Takes up any leftover height in the card's column, so content stays at the top
                // when the card is taller than it needs.
                Spacer(Modifier.weight(1f))
            }
        } else {
            // Horizontal row: image on the left, details on the right
            val haptic = LocalHapticFeedback.current
            // Same ratio parsing as the vertical card. For example, "3:4" gives width "3" and
            // height "4", and an empty or null ratio gives 1:1.
            val ratio = p.imageAspectRatio
            var aspectHeight = "1"
            val aspectWidth: String
            if (!ratio.isNullOrEmpty()) {
                aspectWidth = p.imageAspectRatio!!.split(":")[0].takeIf { it.toFloatOrNull() != null } ?: "1"
                aspectHeight = p.imageAspectRatio!!.split(":").getOrNull(1)?.takeIf { it.toFloatOrNull() != null } ?: "1"
            } else {
                aspectWidth = "1"
            }
            // Keyed on the id rather than on cartQuantity, so a later change to the item's
            // cartQuantity does not reset a count already held for the same id.
            val quantity = remember(p.id) { mutableStateOf(p.cartQuantity) }
            val softcorners = if (p.cornerStyle == "soft_corner") 10.dp else 0.dp
            // Same wishlist rule as the vertical card: the local toggle resets to the data flag
            // when it changes, and the heart is red only when both are true.
            var wishListed by remember(p.isWishlisted) { mutableStateOf(p.isWishlisted) }
            val heartIcon = if (wishListed && p.isWishlisted) R.drawable.ic_heart_red else R.drawable.ic_heart
            // The outer box draws the border, clips to the corner shape and reports action 0 on a
            // tap anywhere not consumed by an inner control.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
                    .border(1.dp, borderWidth, RoundedCornerShape(softcorners))
                    .clip(RoundedCornerShape(softcorners))
                    .background(backgroundColor)
                    .clickable { itemListener.onItemAction(p, 0) }
            ) {
                // Image column on the left, then the text column on the right.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(dividerColor, RoundedCornerShape(10.dp))
                ) {
                    Column {
                        // The image column has a fixed width of 124dp. Its height follows the
                        // image's aspect ratio.
                        Box(
                            modifier = Modifier
                                .width(124.dp)
                                .wrapContentHeight()
                                .background(dividerColor, RoundedCornerShape(softcorners))
                        ) {
                            if (p.images != null && p.images!!.size > 0) {
                                // Crop fills the frame; otherwise Fit shows the whole image inside
                                // it, which differs from the vertical card's FillWidth.
                                val contentScale = if (p.cropImages) ContentScale.Crop else ContentScale.Fit
                                // Only the first image is shown. Coil's error and fallback
                                // painters show the placeholder when loading fails or the model is
                                // null.
                                val painter = rememberAsyncImagePainter(
                                    model = p.images!!.first(),
                                    error = painterResource(ThemeColors.placeholderImage()),
                                    fallback = painterResource(ThemeColors.placeholderImage())
                                )
                                Column(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clip(RoundedCornerShape(softcorners)),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // An empty first URL skips loading and shows the
                                        // placeholder directly.
                                        if (p.images!!.first().isNotEmpty()) {
                                            Image(
                                                painter = painter,
                                                contentDescription = "",
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .aspectRatio(aspectWidth.toFloat() / aspectHeight.toFloat()),
                                                contentScale = contentScale
                                            )
                                        } else {
                                            Image(
                                                painter = painterResource(ThemeColors.placeholderImage()),
                                                contentDescription = null,
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .aspectRatio(aspectWidth.toFloat() / aspectHeight.toFloat()),
                                                contentScale = contentScale
                                            )
                                        }
                                        // While Coil reports Loading, a shimmering box covers the
                                        // image area. It goes away once the state changes to
                                        // success or error.
                                        if (painter.state is AsyncImagePainter.State.Loading) {
                                            Box(
                                                Modifier
                                                    .matchParentSize()
                                                    .background(Palette.shimmerBackground())
                                                    .clip(RoundedCornerShape(softcorners))
                                                    .shimmer()
                                            )
                                        }
                                    }
                                }
                            } else {
                                // No images: the placeholder is drawn with the same ratio, so rows
                                // keep a consistent height.
                                val contentScale = if (p.cropImages) ContentScale.Crop else ContentScale.FillWidth
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    Image(
                                        painter = rememberAsyncImagePainter(ThemeColors.placeholderImage()),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .aspectRatio(aspectWidth.toFloat() / aspectHeight.toFloat())
                                            .clip(RoundedCornerShape(softcorners))
                                            .align(Alignment.CenterHorizontally),
                                        contentScale = contentScale
                                    )
                                }
                            }
                            if (p.showWishlist) {
                                // In this layout the heart is centred over the image, not in a
                                // corner.
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .padding(6.dp)
                                        .clickable {
                                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                            wishListed = !wishListed
                                            itemListener.onItemAction(p, 1)
                                        }
                                ) {
                                    Image(
                                        painter = painterResource(heartIcon),
                                        contentDescription = "",
                                        modifier = Modifier.size(22.dp)
                                    )
                                }
                            }
                        }
                    }
                    // Text column: title, rating row, prices, then the stock label.
                    Column(Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)) {
                        // Same title rule as the vertical card: a stored translation first, then
                        // the HTML-stripped title, then empty.
                        var title by remember(p.translatedTitle, p.title) {
                            mutableStateOf(p.translatedTitle ?: (p.title?.let {
                                Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString()
                            } ?: ""))
                        }
                        // Without a stored translation, the stripped title is translated and the
                        // callback replaces the shown title.
                        if (p.translatedTitle.isNullOrEmpty()) {
                            Translator.translate(p.title?.let {
                                Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString()
                            } ?: "") {
                                title = it
                            }
                        }
                        // The 30dp end padding keeps the title clear of the area where the cart
                        // control is drawn at the bottom-right.
                        Text(
                            title,
                            Modifier.padding(start = 10.dp, top = 13.dp, end = 30.dp, bottom = 0.dp),
                            color = titleColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = textStyles.h6
                        )
                        // Same rating logic as the vertical card: the star is optional, a zero
                        // rating is hidden, and the review text comes from reviewCountLabel.
                        Row(Modifier.padding(start = 10.dp, top = 5.7.dp, end = 10.dp, bottom = 0.dp)) {
                            val reviewCount = reviewCountLabel(p)
                            val rating = if (!p.rating.isNullOrEmpty()) p.rating!!.toFloat() else 0.0f
                            if (p.showRating) {
                                if (p.showRatingStar) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_star),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .width(14.dp)
                                            .height(14.dp)
                                    )
                                }
                                if (rating.toString() != "0.0" && rating.toString() != "0") {
                                    Text(
                                        rating.toString(),
                                        Modifier.padding(start = 4.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                                        color = discountColor,
                                        style = textStyles.h2
                                    )
                                }
                                Text(
                                    reviewCount.second,
                                    Modifier
                                        .padding(start = 4.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                        .align(Alignment.CenterVertically),
                                    color = discountColor,
                                    style = textStyles.h2
                                )
                            }
                        }
                        Row(Modifier.padding(start = 10.dp, top = 5.7.dp, end = 10.dp, bottom = 0.dp)) {
                            // Here both prices sit on one line: the sale price first, then the
                            // struck regular price.
                            val prices = priceLabels(p)
                            // With a sale price the struck regular price follows it, aligned
                            // vertically. Without one, only the single price is shown and no empty
                            // placeholder line is needed.
                            if (prices.second.isNotEmpty()) {
                                Text(
                                    prices.second,
                                    color = priceColor,
                                    style = textStyles.h1
                                )
                                Text(
                                    prices.first,
                                    Modifier
                                        .align(Alignment.CenterVertically)
                                        .padding(start = 5.3.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                                    color = badgeColor,
                                    textDecoration = TextDecoration.LineThrough,
                                    style = textStyles.h4
                                )
                            } else {
                                Text(
                                    prices.first,
                                    color = priceColor,
                                    style = textStyles.h1
                                )
                            }
                        }
                        // Same rule as the vertical card: the label shows only when stockLabelMode
                        // is 1 and stockStatus is non-empty.
                        val stockLabel =
                            if (p.stockLabelMode == 1 && p.stockStatus.isNotEmpty()) p.stockStatus else ""
                        // Starts untranslated and is overwritten by the translation callback
                        // below.
                        var label by remember { mutableStateOf(stockLabel) }
                        Translator.translate(stockLabel) {
                            label = it
                        }
                        val labelTextColor =
                            if (p.labelHighlighted) ThemeColors.highlightedLabelText else ThemeColors.labelText
                        // Unlike the vertical card, the label has no background here; only the
                        // text colour marks it as highlighted.
                        if (stockLabel.isNotEmpty()) {
                            Text(
                                label,
                                Modifier
                                    .padding(horizontal = 6.dp, vertical = 6.dp)
                                    .padding(start = 4.dp, top = 0.7.dp, end = 4.dp, bottom = 0.dp),
                                color = labelTextColor,
                                style = textStyles.h4
                            )
                        }
                    }
                }
                // The badge values come from three separate discountBadge calls on the same item.
                val discountLabel = discountBadge(p).third
                val badgeColorHex = discountBadge(p).first
                val textColorHex = discountBadge(p).second
                if (discountLabel.isNotEmpty() && badgeColorHex.isNotEmpty() && textColorHex.isNotEmpty()) {
                    // Same widths as the vertical card: 20dp for a bare "%" and 30dp for a
                    // percentage like "25%".
                    val badgeWidth = if (discountLabel == "%") 20.dp else 30.dp
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 13.dp, vertical = 0.dp)
                            .height(27.dp)
                            .width(badgeWidth)
                    ) {
                        val badgeTint = ThemeColors.colorFromHex(
                            ThemeColors.discountBackground,
                            ThemeColors.discountBackground,
                            badgeColorHex
                        )
                        Image(
                            painter = painterResource(R.drawable.ic_discount_background),
                            contentDescription = "",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillBounds,
                            colorFilter = ColorFilter.tint(badgeTint)
                        )
                        Text(
                            discountLabel,
                            Modifier
                                .fillMaxSize()
                                .padding(start = 4.3.dp, top = 7.3.dp, end = 4.3.dp, bottom = 0.dp),
                            color = ThemeColors.colorFromHex(ThemeColors.lightText, ThemeColors.lightText, textColorHex),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = textStyles.h4
                        )
                    }
                }
                // Same stock rule as the vertical card. The control is drawn over the row's
                // bottom-right corner.
                if (isSimpleInStock(p)) {
                    if (quantity.value == 0) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .height(37.dp)
                                .width(37.dp)
                                .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 10.dp)
                                .border(1.dp, accentColor, RoundedCornerShape(6.dp))
                                .clickable {
                                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                    // The first tap sets the count to 1 and reports action 2 with
                                    // that value in selectedQuantity.
                                    quantity.value = 1
                                    itemListener.onItemAction(p.also { it.selectedQuantity = quantity.value }, 2)
                                }
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_plus),
                                contentDescription = "",
                                modifier = Modifier.padding(9.dp),
                                colorFilter = ColorFilter.tint(accentColor)
                            )
                        }
                    } else {
                        // The stepper works the same way as in the vertical card; the icons are
                        // 10dp instead of 8dp.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .height(37.dp)
                                .width(82.dp)
                                .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 10.dp)
                                .border(1.dp, accentColor, RoundedCornerShape(6.dp))
                                .clickable {
                                    // A tap on the stepper's frame gives haptic feedback only and
                                    // does not change the count.
                                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                }
                        ) {
                            Row(Modifier.fillMaxSize()) {
                                Image(
                                    painter = painterResource(R.drawable.ic_minus),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(start = 9.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                                        .align(Alignment.CenterVertically)
                                        .size(10.dp)
                                        .clickable {
                                            // Stops at zero. When the count reaches zero, the
                                            // stepper is replaced by the single plus button.
                                            if (quantity.value > 0) {
                                                quantity.value = quantity.value - 1
                                                itemListener.onItemAction(p.also { it.selectedQuantity = quantity.value }, 2)
                                            }
                                        },
                                    colorFilter = ColorFilter.tint(accentColor)
                                )
                                val focusManager = LocalFocusManager.current
                                // The text is kept in sync from the count by the LaunchedEffect
                                // below. Typed text only becomes the count on Done.
                                val quantityText = remember { mutableStateOf(quantity.value.toString()) }
                                LaunchedEffect(quantity.value) {
                                    quantityText.value = quantity.value.toString()
                                }
                                // On Done, parsed digits become the count and action 2 is sent.
                                // Text that does not parse keeps the previous count. Focus is then
                                // cleared.
                                BasicTextField(
                                    value = quantityText.value,
                                    onValueChange = { quantityText.value = it },
                                    modifier = Modifier
                                        .weight(1f)
                                        .align(Alignment.CenterVertically),
                                    textStyle = textStyles.h3.copy(color = strikeColor, textAlign = TextAlign.Center),
                                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                                    keyboardActions = KeyboardActions(onDone = {
                                        quantity.value = quantityText.value.toIntOrNull() ?: quantity.value
                                        itemListener.onItemAction(p.also { it.selectedQuantity = quantity.value }, 2)
                                        focusManager.clearFocus()
                                    }),
                                    singleLine = true,
                                    decorationBox = { innerTextField ->
                                        Box(contentAlignment = Alignment.Center) { innerTextField() }
                                    }
                                )
                                // Adds one on each tap with no upper limit and reports the new
                                // value through action 2.
                                Image(
                                    painter = painterResource(R.drawable.ic_plus),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .weight(1f)
                                        .align(Alignment.CenterVertically)
                                        .size(10.dp)
                                        .clickable {
                                            quantity.value = quantity.value + 1
                                            itemListener.onItemAction(p.also { it.selectedQuantity = quantity.value }, 2)
                                        },
                                    colorFilter = ColorFilter.tint(accentColor)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when the stock quantity is not zero, the status text is not exactly "Out of
     * stock", the type is exactly "simple", add-to-cart is enabled and it is not blocked. Any
     * other case hides the cart control.
     */
    fun isSimpleInStock(p: PostListValue): Boolean {
        val stock = p.stockQuantity
        var result = false
        // Matches the status string exactly, so a differently cased or translated status does not
        // count as out of stock.
        if (stock != 0 && p.stockStatus != "Out of stock") {
            // The exact "simple" match also excludes null or empty types. Other types, for example
            // "variable", never show the stepper.
            if (!p.productType.isNullOrEmpty() && p.productType == "simple" && p.addToCartEnabled && !p.addToCartBlocked) {
                result = true
            }
        }
        return result
    }

    // Returns badge colour, text colour and badge label of the discount
    fun discountBadge(p: PostListValue): Triple<String, String, String> {
        // The triple is (badge hex, text hex, label). All three are empty when the discount is
        // hidden, and callers treat that as no badge.
        val badgeColorHex: String
        var label: String
        val textColorHex: String
        // With the discount shown, the text colour is always discountTextColor. Only the label
        // changes between branches.
        if (p.showDiscount) {
            badgeColorHex = p.discountBadgeColor
            label = "%"
            // When showDiscountPercentage is 0, the label stays a bare "%".
            if (p.showDiscountPercentage == 0) {
                textColorHex = p.discountTextColor
            } else if (p.discountPercentage.isNotEmpty() && p.discountPercentage.toInt() != 0) {
                // A non-empty, non-zero percentage gets a percent sign appended, for example "15"
                // gives "15%". A value of "0" falls to the next branch and keeps "%".
                textColorHex = p.discountTextColor
                label = p.discountPercentage + '%'
            } else {
                textColorHex = p.discountTextColor
            }
        } else {
            // With the discount off, all three parts are empty, so both layouts skip the badge.
            badgeColorHex = ""
            textColorHex = ""
            label = ""
        }
        return Triple(badgeColorHex, textColorHex, label)
    }

    // First is the main (or struck-through regular) price, second the sale price if any
    fun priceLabels(p: PostListValue): Pair<String, String> {
        // A sale amount that does not parse as a number counts as 0, the same as a real zero.
        val salePriceValue = p.salePriceAmount.toFloatOrNull()
        val salePriceNumber = salePriceValue ?: 0.0f
        val regularPrice = p.regularPriceText
        val salePrice = p.salePriceText
        // Both results start as empty Spanned text, so with no price data at all both returned
        // strings are empty.
        var first: Spanned = Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT)
        var second: Spanned = Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT)
        // A non-empty sale price text is checked first; only when it is null or empty is the
        // regular price used.
        if (!p.salePriceText.isNullOrEmpty()) {
            // A sale counts only when the sale amount is non-zero and onSale is set. For example,
            // amount "8.5" with regular "$10" and sale "$8.50" gives first "$10" and second
            // "$8.50".
            if (salePriceNumber != 0.0f && p.onSale) {
                first = Html.fromHtml("<s><font color='#a1a1a1'>" + regularPrice + "</font></s>", Html.FROM_HTML_MODE_COMPACT)
                second = Html.fromHtml("<font color='#000000'> " + salePrice + "</font>", Html.FROM_HTML_MODE_COMPACT)
            } else {
                // Sale text that is present but not an active sale becomes the only price in the
                // first element, and the second stays empty, so no struck line is drawn.
                first = Html.fromHtml("<font color='#000000'> " + salePrice + "</font>", Html.FROM_HTML_MODE_COMPACT)
            }
        } else if (p.regularPriceText.length > 0) {
            // Without sale text, a non-empty regular price becomes the single price.
            first = Html.fromHtml("<font color='#000000'>" + regularPrice + "</font>", Html.FROM_HTML_MODE_COMPACT)
        }
        // Both parts are parsed as HTML once more and turned into plain strings. The font colours
        // and strike tags are dropped, and the callers set colour and strike-through themselves.
        return Pair(
            Html.fromHtml(first.toString(), Html.FROM_HTML_MODE_COMPACT).toString(),
            Html.fromHtml(second.toString(), Html.FROM_HTML_MODE_COMPACT).toString()
        )
    }

    /**
     * The boolean tells whether review counts are enabled. The string is the text to show, wrapped
     * in parentheses, for example 12 gives "(12)".
     */
    fun reviewCountLabel(p: PostListValue): Pair<Boolean, String> {
        val result: Pair<Boolean, String>
        if (p.showReviewCount) {
            // The count is turned into text only to check whether it is empty. The shown label is
            // built from reviewCount directly.
            val count: CharSequence = p.reviewCount.toString()
            // An empty text form gives an enabled but blank label. When review counts are off, the
            // result is (false, "").
            result = if (count.isNotEmpty()) {
                Pair(true, "(" + p.reviewCount + ')')
            } else {
                Pair(true, "")
            }
        } else {
            result = Pair(false, "")
        }
        return result
    }

    // Page indicator dots for the image pager
    @Composable
    fun DrawPrice(count: Int, selectedIndex: Int, selectedColor: Color, unselectedColor: Color) {
        // Draws one small dot per page, centred in a row across the full width. The dot at
        // selectedIndex uses selectedColor, for example page 1 of 3 lights the middle dot.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Center
        ) {
            // A count of 0 creates no items, so nothing is drawn for cards without images.
            items(count) { index ->
                Box(
                    Modifier
                        .padding(horizontal = 3.dp)
                        .size(6.dp)
                        .clip(CircleShape)
                        .background(if (index == selectedIndex) selectedColor else unselectedColor)
                )
            }
        }
    }

    /**
     * Holds only the ComposeView. onBindViewHolder replaces its content on each bind.
     */
    class PostViewHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView)
}
