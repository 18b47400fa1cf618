/*
 * Shows a paged list of posts in a RecyclerView and draws each row with Jetpack Compose inside a
 * ComposeView. PagingDataAdapter supplies ItemId objects, and onBindViewHolder refreshes the
 * theme-dependent colors and text styles kept in the adapter's fields before it sets PostItem as
 * the holder's content. PostItem draws one of two layouts, chosen by isGrid for every item: a grid
 * card with the image on top and text below it at a shared minimum height, or a list card with a
 * text column and a small image on the right. Titles, excerpts and dates pass through
 * LanguageUtils.translate, and the translated title and excerpt are written back onto the ItemId
 * so that later binds reuse them. A bookmark tap checks a logged-in flag in SharedPreferences,
 * toggles the local and model state at once, and reports the change through onBookmarkClick, whose
 * callback sets the final state.
 */
package app.cart.related

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.obtanix.android.R
import app.language.AppFonts
import app.language.LanguageUtils
import app.language.ThemeColors
import app.language.AppTheme.ThemeMode
import app.language.UiUtils
import logging.Logger2
import com.valentinilk.shimmer.shimmer
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter

/**
 * isGrid fixes the layout for every item this adapter draws. onBookmarkClick receives the new
 * bookmark state, the post id as a string, and a callback that must be invoked with the state to
 * keep. onLoginRequired is called with true when a bookmark is tapped while the stored login flag
 * is false.
 */
open class PostListComposeAdapter(
    val context: Context,
    val isGrid: Boolean,
    val onItemClick: (ItemId) -> Unit,
    val onBookmarkClick: (isBookmarked: Boolean, postId: String, callback: (Boolean) -> Unit) -> Unit,
    val onLoginRequired: (Boolean) -> Unit
) : PagingDataAdapter<ItemId, PostListComposeAdapter.PostViewHolder>(PostDiffCallback) {

    /**
     * Minimum height of the grid text area. 0.dp means it has not been measured yet. The value is
     * shared by all grid items, and once set the shown code never resets it, so later items and
     * theme changes reuse the first measurement.
     */
    var cellHeight: Dp = 0.dp
    /**
     * The color fields start from ThemeColors.theme at construction. onBindViewHolder assigns them
     * again, so a theme change shows up on the next bind and not on rows that are already
     * composed.
     */
    var titleColor: Color =  if(ThemeColors.theme == ThemeMode.DARK){ ThemeColors.white } else{ ThemeColors.grey26}
    var gridTitleColor: Color =  if(ThemeColors.theme == ThemeMode.DARK){ ThemeColors.white } else{ ThemeColors.grey26}
    var authorColor: Color =  if(ThemeColors.theme == ThemeMode.DARK){ ThemeColors.grey128 } else{ ThemeColors.grey111}
    var dividerColor: Color =  ThemeColors.grey30
    var descriptionColor: Color =  if(ThemeColors.theme == ThemeMode.DARK){ ThemeColors.grey128} else{ ThemeColors.grey111}
    var dateColor: Color =  if(ThemeColors.theme == ThemeMode.DARK){ ThemeColors.grey82 } else{ ThemeColors.grey176}
    var borderColor: Color =  if(ThemeColors.theme == ThemeMode.DARK){ ThemeColors.grey65} else{ ThemeColors.grey235}
    var cardBackgroundColor: Color =ThemeColors.getSurfaceColor()
    var featuredIconColor: Color =  ThemeColors.getSubtitleColor()

    /**
     * Each style copies the color value held when it is built. Reassigning a color field alone
     * leaves the style unchanged, which is why onBindViewHolder rebuilds the styles after it sets
     * the colors.
     */
    var titleStyle: TextStyle = TextStyle(                color = titleColor, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.axiformaFont)
    var gridTitleStyle: TextStyle = TextStyle(                color = gridTitleColor, fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.axiformaFont)
    var descriptionStyle: TextStyle = TextStyle( color = descriptionColor,  fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = AppFonts.axiformaFont)
    /**
     * metaStyle has no color of its own. Each Text that uses it passes authorColor or dateColor
     * explicitly.
     */
    var metaStyle: TextStyle = TextStyle( fontSize = 9.sp, fontWeight = FontWeight.Medium, fontFamily = AppFonts.axiformaFont)

    companion object {
        // Item identity is ItemId equality, while content sameness compares only id. DiffUtil asks
        // about contents only for pairs that already passed areItemsTheSame, so a pair with
        // matching ids counts as unchanged and is not rebound.
        object PostDiffCallback : DiffUtil.ItemCallback<ItemId>() {
            override fun areItemsTheSame(oldItem: ItemId, newItem: ItemId) = oldItem == newItem
            override fun areContentsTheSame(oldItem: ItemId, newItem: ItemId) = oldItem.id == newItem.id
        }
        /** Measures the height of [maxLines] lines of text in [style] laid out within [widthDp]. */
        @Composable
        fun measureCellHeight(style: TextStyle, maxLines: Int, widthDp: Dp): Dp {
            // Keeps up to eight text layouts cached, so repeated calls with the same style, line
            // count and width in one composition reuse a result.
            val textMeasurer = rememberTextMeasurer(cacheSize = 8)
            val density = LocalDensity.current
            return with(density) {
                // Builds maxLines short lines joined by newlines. Each line fits easily within the
                // width, so none wraps and the measured height equals exactly maxLines lines of
                // the style. For example, maxLines 3 gives "XXXX\nXXXX\nXXXX".
                val tall = List(maxLines) { "XXXX" }.joinToString("\n")
                val result = textMeasurer.measure(
                    text = AnnotatedString(tall),
                    style = style,
                    softWrap = true,
                    maxLines = maxLines,
                    constraints = Constraints(maxWidth = widthDp.toPx().toInt())
                )
                // Turns the pixel height back into Dp with the same density used to turn the width
                // into pixels, so the result does not depend on the screen density.
                result.size.height.toDp()
            }
        }

        // Removes anything from "<" to the next ">", plus the literal "&nbsp;" with no space put
        // in its place. For example, "<b>Hi</b>&nbsp;there" becomes "Hithere". Other entities are
        // left as they are.
        fun stripTags(input: String): String {
            val regex = "<[^>]+>|&nbsp;".toRegex()
            return regex.replace(input, "")
        }
    }

    /**
     * The ComposeView itself is the item view, so each holder owns exactly one composition, which
     * every bind replaces.
     */
    class PostViewHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView)

    /**
     * Creates a fresh ComposeView for each holder. Its content is set only later, in
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder =
        PostViewHolder(ComposeView(parent.context))

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        /**
         * Expects a loaded item at this position. PagingDataAdapter returns null for placeholders,
         * and this non-null cast does not accept null.
         */
        val post = getItem(position) as ItemId

        /**
         * Colors must be set before the styles below, because each TextStyle captures the color
         * value in effect when it is built.
         */
        titleColor =  if(ThemeColors.theme == ThemeMode.DARK){ ThemeColors.white } else{ ThemeColors.grey26}
        gridTitleColor =  if(ThemeColors.theme == ThemeMode.DARK){ ThemeColors.white } else{ ThemeColors.grey26}
        authorColor =  if(ThemeColors.theme == ThemeMode.DARK){ ThemeColors.grey128 } else{ ThemeColors.grey111}
        dividerColor =  ThemeColors.grey30
        descriptionColor =  if(ThemeColors.theme == ThemeMode.DARK){ ThemeColors.grey128} else{ ThemeColors.grey111}
        dateColor =  if(ThemeColors.theme == ThemeMode.DARK){ ThemeColors.grey82 } else{ ThemeColors.grey176}
        borderColor =  if(ThemeColors.theme == ThemeMode.DARK){ ThemeColors.grey65} else{ ThemeColors.grey235}
        cardBackgroundColor =ThemeColors.getSurfaceColor()
        featuredIconColor =  ThemeColors.getSubtitleColor()

        titleStyle = TextStyle(                color = titleColor, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.axiformaFont)
        gridTitleStyle = TextStyle(                color = gridTitleColor, fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.axiformaFont)
        descriptionStyle = TextStyle( color = descriptionColor,  fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = AppFonts.axiformaFont)
        metaStyle = TextStyle( fontSize = 9.sp, fontWeight = FontWeight.Medium, fontFamily = AppFonts.axiformaFont)

        /**
         * setContent keeps a recycled view's composition, so state remembered for the previous
         * item carries over unless it is keyed on the post.
         */
        holder.composeView.setContent {
            // PostItem reads the adapter's color and style fields while it composes, so it sees
            // the values assigned just above.
            PostItem(post)
        }
    }

    /**
     * Composes one post card. The grid branch reserves a uniform text height through cellHeight.
     * Both branches share the bookmark state, the bookmark icon choice, the per-post title and
     * excerpt translation caching, and the login-gated bookmark toggle.
     */
    @Composable
    fun PostItem(post: ItemId) {
        // lf is the ratio parsed from post.imageRatio. It serves as the aspect ratio of the image
        // boxes, and the corner shape below is built from post.imageShape together with it.
        val lf = UiUtils.parseAspectRatio(post.imageRatio)
        val cornerShape = UiUtils.createCornerShape(post.imageShape, lf)

        // Keyed on post.id, so a recycled view shows the new post's state and not the previous
        // one's. Saveable, so the value also survives recreation of the saved state.
        var bookmarked by rememberSaveable(post.id) { mutableStateOf(post.isBookmarked) }

        // Runs on first composition and whenever bookmarkEnabled changes. It copies
        // post.isBookmarked into the local state and drops any local toggle that was not written
        // to the model.
        LaunchedEffect(post.bookmarkEnabled) { bookmarked = post.isBookmarked }
        val haptic = LocalHapticFeedback.current

        // Shows the selected icon only when the local state is true and bookmarking is enabled for
        // the post. Otherwise the unselected icon appears, even if bookmarked is true.
        val bookmarkIcon =
            if (bookmarked && post.bookmarkEnabled) R.drawable.nc_bookmark_select
            else R.drawable.nc_bookmark_unselect

        if (isGrid) {
            // No placeholder painter is passed here. While the image loads, the shimmer below and
            // the placeholder-colored box fill the space, and a failed load shows the theme's
            // placeholder image.
            val painter = rememberAsyncImagePainter(
                model = post.imageUrl,
                error = painterResource(ThemeColors.getPlaceholderImage())
            )
            // All measurements use a fixed 300dp width, not the cell's real width. The strings
            // measured never wrap, so each result is a whole number of lines.
            val titleHeight = measureCellHeight(gridTitleStyle, 2, 300.dp)
            // The 10dp added to the two-line title height forms the title part of the reserved
            // height.
            val descDp = titleHeight + 10.dp

            // Each optional block adds its measured lines plus 8dp only when its flag is set.
            // Worked example with assumed values: a 34dp title gives 44dp, a 39dp three-line
            // excerpt adds 47dp, and with author and date shown each 13dp meta line adds 21dp, for
            // 133dp in total.
            val subIcon = if (post.showExcerpt) measureCellHeight(descriptionStyle, 3, 300.dp) + 8.dp else 0.dp
            val imageH  = if (post.showAuthor) measureCellHeight(metaStyle, 1, 300.dp) + 8.dp else 0.dp
            val linkH = if (post.showDate || post.isFeatured) measureCellHeight(metaStyle, 1, 300.dp) + 8.dp else 0.dp

            // The text area height is fixed once, from the first measured item
            if (cellHeight == 0.dp) cellHeight = descDp + subIcon + imageH + linkH

            // Logs the shared height on every composition of a grid item.
            Logger2.w("Base Library", "Cell Hieight " + cellHeight + " ")

            Box {
                // The whole grid card is clipped to the image's corner shape and reacts to taps,
                // so the image and the text both open the item.
                Column(
                    Modifier
                        .align(Alignment.TopStart)
                        .wrapContentHeight()
                        .clip(cornerShape)
                        .clickable { onItemClick(post) }
                ) {
                    // Reserves the image area at ratio lf and fills it with the placeholder color.
                    // The card therefore keeps its size before the image arrives or when it fails.
                    Box(
                        Modifier
                            .background(ThemeColors.placeholderColor(), cornerShape)
                            .aspectRatio(lf)
                            .align(Alignment.CenterHorizontally)
                    ) {
                        val imageModifier = Modifier
                            .aspectRatio(lf)
                            .clip(cornerShape)
                            .align(Alignment.Center)
                            .fillMaxWidth()
                        // The shimmer applies only while Coil reports Loading. After success or
                        // error, the image keeps the plain modifier with a transparent background.
                        val stateModifier = if (painter.state is AsyncImagePainter.State.Loading) {
                            imageModifier.shimmer()
                        } else {
                            imageModifier.padding(0.dp)
                            imageModifier.background(Color.Transparent)
                        }
                        // cropImage picks Crop, which fills the box and trims the overflow, or
                        // Fit, which shows the whole image and may leave empty space.
                        Image(
                            painter = painter,
                            contentDescription = "",
                            modifier = stateModifier,
                            contentScale = if (post.cropImage) ContentScale.Crop else ContentScale.Fit
                        )

                        // The bookmark button is a white circle in the image's top-end corner,
                        // drawn over the image.
                        if (post.showBookmark) {
                            Box(
                                Modifier
                                    .padding(6.dp)
                                    .background(Color.White, CircleShape)
                                    .align(Alignment.TopEnd)
                                    .clickable {
                                        // Bookmarking needs a logged-in user
                                        if (context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                                                .getBoolean("isLoggedIn", false)
                                        ) {
                                            // Toggles the model and the local state first, so the
                                            // icon changes at once and onBookmarkClick receives
                                            // the new state. The result callback then overwrites
                                            // both values, which lets the caller revert them if
                                            // the request fails.
                                            post.isBookmarked = !post.isBookmarked
                                            bookmarked = !bookmarked
                                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                            onBookmarkClick(bookmarked, post.id.toString()) { isBookmarked ->
                                                bookmarked = isBookmarked
                                                post.isBookmarked = isBookmarked
                                            }
                                        } else {
                                            // A logged-out tap changes nothing and only reports
                                            // that a login is needed.
                                            onLoginRequired(true)
                                        }
                                    }
                            ) {
                                Image(
                                    painter = painterResource(bookmarkIcon),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(6.dp)
                                        .width(8.dp)
                                        .height(10.dp)
                                        .align(Alignment.TopEnd)
                                )
                            }
                        }
                    }

                    // The minimum height makes every grid card's text area at least as tall as the
                    // first measured item. Cards that lack an author, excerpt or date still line
                    // up in height.
                    Column(Modifier.heightIn(min = cellHeight)) {
                        if (post.showAuthor) {
                            Row(Modifier.padding(start = 10.dp, top = 10.dp, end = 6.dp, bottom = 0.dp)) {
                                if (post.showAuthorImage) {
                                    // The avatar painter is given no model. The modifier choice
                                    // below depends only on the state Coil reports for it.
                                    val avatarPainter = rememberAsyncImagePainter(model = null)
                                    val avatarModifier = Modifier
                                        .padding(end = 6.dp)
                                        .background(dividerColor, CircleShape)
                                        .align(Alignment.CenterVertically)
                                        .clip(CircleShape)
                                    // An Error state draws a divider-colored circle behind the
                                    // avatar. Any other state draws a white background.
                                    val avatarStateModifier = if (avatarPainter.state is AsyncImagePainter.State.Error) {
                                        avatarModifier.background(dividerColor, CircleShape)
                                    } else {
                                        avatarModifier.background(Color.White)
                                    }
                                    Image(
                                        painter = avatarPainter,
                                        contentDescription = null,
                                        modifier = avatarStateModifier.size(16.dp)
                                    )
                                }
                                // Skips the author Text when the name is null or empty, leaving
                                // only the avatar, if one is shown, in the row.
                                if (!post.authorName.isNullOrEmpty()) {
                                    Text(
                                        text = post.authorName ?: "",
                                        modifier = Modifier
                                            .padding(end = 4.dp)
                                            .align(Alignment.CenterVertically),
                                        color = authorColor,
                                        style = metaStyle
                                    )
                                }
                            }
                        }

                        // Keyed on post.id. The first value is the cached translation when it is
                        // not null, otherwise the title with tags removed. A translatedTitle that
                        // is empty but not null starts as that empty text.
                        var title by rememberSaveable(post.id) {
                            mutableStateOf(post.translatedTitle ?: stripTags(post.title.toString()))
                        }
                        // The request runs in the composition body, so it is issued on each
                        // recomposition until translatedTitle is set. Its callback updates both
                        // the shown text and the model, so later binds of the same post start from
                        // the translation and skip the request.
                        if (post.translatedTitle.isNullOrEmpty()) {
                            LanguageUtils.translate(stripTags(post.title.toString())) {
                                title = it
                                post.translatedTitle = it
                            }
                        }
                        Text(
                            text = title,
                            modifier = Modifier.padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 6.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = gridTitleStyle
                        )

                        // Shortcodes are removed first, then image tags, then the remaining HTML.
                        // The pattern is greedy and stops at line ends: "a [x] b [y] c" becomes "a
                        // c", because everything from the first "[" to the last "]" on that line
                        // is removed.
                        val shortcodeRegex = "\\[(.*)]".toRegex()
                        val imageTagRegex = "<img[^>]+>".toRegex()
                        // Falls back to content when the excerpt is null or empty. If both are
                        // empty, no excerpt text is shown, although the height reserved above
                        // still follows showExcerpt.
                        var excerpt = post.excerpt ?: ""
                        if (excerpt.isEmpty()) {
                            excerpt = post.content ?: ""
                        }
                        if (excerpt.isNotEmpty()) {
                            val cleaned = UiUtils.stripHtml(
                                imageTagRegex.replace(shortcodeRegex.replace(excerpt, ""), "")
                            )
                            // Cached per post.id the same way as the title, starting from the
                            // stored translation when it is not null.
                            var excerptText by rememberSaveable(post.id) {
                                mutableStateOf(post.translatedExcerpt ?: cleaned)
                            }
                            if (post.translatedExcerpt.isNullOrEmpty()) {
                                LanguageUtils.translate(cleaned) {
                                    excerptText = it
                                    post.translatedExcerpt = it
                                }
                            }
                            Text(
                                text = excerptText,
                                modifier = Modifier.padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 8.dp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 3,
                                style = descriptionStyle
                            )
                        }

                        // The date and the featured icon share one row, and the row is skipped
                        // entirely when neither is wanted.
                        if (post.showDate || post.isFeatured) {
                            Row(Modifier.padding(start = 10.dp, top = 0.dp, end = 0.dp, bottom = 14.dp)) {
                                if (post.showDate) {
                                    Text(
                                        text = post.date ?: "",
                                        modifier = Modifier
                                            .padding(end = 5.dp)
                                            .align(Alignment.CenterVertically),
                                        color = dateColor,
                                        style = metaStyle
                                    )
                                }
                                // In the grid the featured icon is tinted with featuredIconColor.
                                // The list layout draws it untinted.
                                if (post.isFeatured) {
                                    Image(
                                        painter = painterResource(R.drawable.nc_featured),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .width(10.dp)
                                            .height(9.5.dp),
                                        colorFilter = ColorFilter.tint(featuredIconColor)
                                    )
                                }
                            }
                        }
                    }
                }
            }

        } else {
            // Modifier order matters here. The outer 10dp bottom padding sits outside the
            // background and leaves a gap between cards. The background, border and clip follow,
            // and the 14dp inner padding comes before clickable, so the tap target is the padded
            // content area and not the card's border.
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
                    .background(cardBackgroundColor, RoundedCornerShape(10.dp))
                    .border(1.dp, borderColor, RoundedCornerShape(10.dp))
                    .clip(RoundedCornerShape(10.dp))
                    .padding(14.dp)
                    .clickable { onItemClick(post) }
            ) {
                // Holds the text column and the image side by side in the card's padded area.
                Row(
                    Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .background(cardBackgroundColor, RoundedCornerShape(10.dp))
                        .align(Alignment.Center)
                ) {
                    // weight(1f) lets the text column take all the width left after the 80dp image
                    // and the 14dp gap at its end.
                    Column(
                        Modifier
                            .padding(start = 0.dp, top = 0.dp, end = 14.dp, bottom = 0.dp)
                            .weight(1f)
                    ) {
                        // Same per-post title cache and translation write-back as in the grid
                        // layout.
                        var title by rememberSaveable(post.id) {
                            mutableStateOf(post.translatedTitle ?: stripTags(post.title.toString()))
                        }
                        if (post.translatedTitle.isNullOrEmpty()) {
                            LanguageUtils.translate(stripTags(post.title.toString())) {
                                title = it
                                post.translatedTitle = it
                            }
                        }
                        Text(
                            text = title,
                            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 6.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = titleStyle
                        )

                        // Runs when at least one of content or excerpt has text. The excerpt again
                        // wins over content when it is not empty.
                        if (!(post.content.isNullOrEmpty() && post.excerpt.isNullOrEmpty())) {
                            var excerpt = post.excerpt ?: ""
                            if (excerpt.isEmpty()) {
                                excerpt = post.content ?: ""
                            }
                            val shortcodeRegex = "\\[(.*)]".toRegex()
                            val imageTagRegex = "<img[^>]+>".toRegex()
                            val cleaned = UiUtils.stripHtml(
                                imageTagRegex.replace(shortcodeRegex.replace(excerpt, ""), "")
                            )
                            // The excerpt text is kept and translated even when cleaning leaves
                            // nothing. It is only shown when cleaned is not empty.
                            var excerptText by rememberSaveable(post.id) {
                                mutableStateOf(post.translatedExcerpt ?: cleaned)
                            }
                            if (post.translatedExcerpt.isNullOrEmpty()) {
                                LanguageUtils.translate(cleaned) {
                                    excerptText = it
                                    post.translatedExcerpt = it
                                }
                            }
                            if (cleaned.isNotEmpty()) {
                                Text(
                                    text = excerptText,
                                    modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 3,
                                    style = descriptionStyle
                                )
                            }
                        }

                        // The meta row shows the author, a dot, the date and the featured icon,
                        // each only when its conditions hold.
                        Row(Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)) {
                            if (post.showAuthor) {
                                if (post.showAuthorImage) {
                                    val avatarPainter = rememberAsyncImagePainter(model = null)
                                    val avatarModifier = Modifier
                                        .padding(start = 0.dp, top = 0.dp, end = 6.dp, bottom = 0.dp)
                                        .size(16.dp)
                                        .background(dividerColor, CircleShape)
                                        .clip(CircleShape)
                                    // Same painter-state choice as in the grid, but the non-error
                                    // background here is transparent and not white.
                                    val avatarStateModifier = if (avatarPainter.state is AsyncImagePainter.State.Error) {
                                        avatarModifier.background(dividerColor, CircleShape)
                                    } else {
                                        avatarModifier.background(Color.Transparent)
                                    }
                                    Image(
                                        painter = avatarPainter,
                                        contentDescription = null,
                                        modifier = avatarStateModifier.align(Alignment.CenterVertically)
                                    )
                                }
                                if (!post.authorName.isNullOrEmpty()) {
                                    Text(
                                        text = post.authorName ?: "",
                                        modifier = Modifier
                                            .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
                                            .align(Alignment.CenterVertically),
                                        color = authorColor,
                                        style = metaStyle
                                    )
                                    // Dot between author and date
                                    if (post.showDate && !post.date.isNullOrEmpty()) {
                                        // The dot uses the same condition as the date Text below.
                                        // It appears only when both an author name and a date are
                                        // actually shown.
                                        Box(
                                            Modifier
                                                .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
                                                .size(3.dp)
                                                .background(dividerColor, CircleShape)
                                                .align(Alignment.CenterVertically)
                                        )
                                    }
                                }
                            }

                            if (post.showDate && !post.date.isNullOrEmpty()) {
                                // Uses plain remember keyed on post.id, not rememberSaveable, and
                                // no translated date is stored on the model. The translation is
                                // requested again on each composition, and its result replaces
                                // dateText.
                                var dateText by remember(post.id) { mutableStateOf(post.date ?: "") }
                                LanguageUtils.translate(post.date ?: "") { dateText = it }
                                Text(
                                    text = dateText,
                                    modifier = Modifier
                                        .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                                        .align(Alignment.CenterVertically),
                                    color = dateColor,
                                    style = metaStyle
                                )
                            }

                            // Unlike the grid layout, this featured icon carries no tint and is
                            // centered vertically in the row.
                            if (post.isFeatured) {
                                Image(
                                    painter = painterResource(R.drawable.nc_featured),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .width(10.dp)
                                        .align(Alignment.CenterVertically)
                                        .height(9.5.dp)
                                )
                            }
                        }
                    }

                    // The image is 80dp wide, with its height set by the aspect ratio lf. The
                    // theme placeholder shows both while the image loads and after it fails.
                    Box(contentAlignment = Alignment.TopEnd) {
                        val painter = rememberAsyncImagePainter(
                            model = post.imageUrl,
                            placeholder = painterResource(ThemeColors.getPlaceholderImage()),
                            error = painterResource(ThemeColors.getPlaceholderImage())
                        )
                        Image(
                            painter = painter,
                            contentDescription = "",
                            modifier = Modifier
                                .width(80.dp)
                                .align(Alignment.TopEnd)
                                .clip(cornerShape)
                                .aspectRatio(lf)
                                .align(Alignment.TopEnd),
                            contentScale = if (post.cropImage) ContentScale.Crop else ContentScale.Fit
                        )

                        // Same login check, optimistic toggle, haptic feedback and confirmation
                        // callback as the grid bookmark button, sharing the same bookmarked state.
                        if (post.showBookmark) {
                            Box(
                                Modifier
                                    .padding(6.dp)
                                    .background(Color.White, CircleShape)
                                    .align(Alignment.TopEnd)
                                    .clickable {
                                        // Bookmarking needs a logged-in user
                                        if (context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                                                .getBoolean("isLoggedIn", false)
                                        ) {
                                            post.isBookmarked = !post.isBookmarked
                                            bookmarked = !bookmarked
                                            // A long-press haptic confirms the toggle right away,
                                            // before the result callback runs.
                                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                            onBookmarkClick(bookmarked, post.id.toString()) { isBookmarked ->
                                                bookmarked = isBookmarked
                                                post.isBookmarked = isBookmarked
                                            }
                                        } else {
                                            onLoginRequired(true)
                                        }
                                    }
                            ) {
                                Image(
                                    painter = painterResource(bookmarkIcon),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(6.dp)
                                        .width(8.dp)
                                        .height(10.dp)
                                        .align(Alignment.TopEnd)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
