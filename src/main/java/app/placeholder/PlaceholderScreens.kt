/*
 * Draws loading skeletons in Jetpack Compose: grey, shimmering boxes arranged as grids, tile
 * lists, list rows, image cards, a toolbar, a preview page and an article page. Three colors live
 * in fields of the object and are reloaded from ThemeColors by initColors. Several builders call
 * initColors first and then hand those colors to smaller builders such as drawListItem,
 * drawImageRow or drawTextLine. Ratio strings of the form "width:height" become a Float, either
 * through UiUtils or by local parsing. That Float sets each image box's height from its width
 * through aspectRatio, and each grey box applies shimmer as its last modifier.
 */
package app.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.language.ThemeColors
import app.language.UiUtils
import com.valentinilk.shimmer.shimmer
import logging.Logger2 as Logger

object PlaceholderScreens {

    /**
     * These are plain vars, not Compose state, so assigning them does not by itself trigger
     * recomposition. Each builder reads the value current at the moment it composes.
     */
    var placeholderColor = ThemeColors.placeholderColor()
    var highlightColor = ThemeColors.getHighlightColor()
    var surfaceColor = ThemeColors.getSurfaceColor()

    /**
     * Reloads all three colors from ThemeColors. Builders that skip this call, such as
     * drawToolbar, drawTextBlock, drawCardRow, drawImageRow and drawPageTileList, use whatever the
     * last call or object initialization stored.
     */
    fun initColors() {
        placeholderColor = ThemeColors.placeholderColor()
        highlightColor = ThemeColors.getHighlightColor()
        surfaceColor = ThemeColors.getSurfaceColor()
    }

    /** Oval of the given aspect ratio, as large as fits and centered in the bounds. */
    class AspectRatioShape(val ratio: Float) : Shape {
        /**
         * Fits the largest oval of width/height equal to ratio inside the bounds. If the bounds
         * are wider than the ratio allows, height limits the oval; otherwise width does. For
         * example, a 200x100 size with ratio 1 gives 200/1 > 100, so the oval is 100x100 with left
         * 50, top 0, right 150, bottom 100. A 100x100 size with ratio 2 gives 50 <= 100, so the
         * oval is 100x50 with top 25 and bottom 75.
         */
        override fun createOutline(
            size: Size,
            layoutDirection: LayoutDirection,
            density: Density
        ): Outline {
            var width: Float
            var height: Float
            // Compares the height the oval would need at full width against the height available.
            if (size.width / ratio > size.height) {
                height = size.height
                width = ratio * height
            } else {
                width = size.width
                height = width / ratio
            }
            val path = Path()
            // Splitting the leftover space evenly on both sides centers the oval; one of the two
            // offsets is always zero.
            val left = (size.width - width) / 2.0f
            val top = (size.height - height) / 2.0f
            val right = (size.width + width) / 2.0f
            val bottom = (size.height + height) / 2.0f
            path.addOval(Rect(left, top, right, bottom))
            return Outline.Generic(path)
        }
    }

    /**
     * Lays out a fixed-column lazy grid with a single cell. The cell fills its column width, and
     * its height is cell width divided by aspectRatio, so a 160dp cell at ratio 0.8 is 200dp tall.
     * The cell is clipped to imageShape.
     */
    @Composable
    fun drawImageGrid(style: Int, aspectRatio: Float, imageShape: Shape, columns: Int, backColor: Brush) {
        initColors()
        Logger.log("Base Library", "aspectRatio - $aspectRatio")
        val color = placeholderColor
        // The 8dp start and end padding is applied after the background, so the backColor brush
        // also covers the padded edges.
        Box(modifier = Modifier.fillMaxSize().background(backColor).padding(8.dp, 0.dp, 8.dp, 0.dp)) {
            LazyVerticalGrid(columns = GridCells.Fixed(columns)) {
                item {
                    Box(
                            Modifier.fillMaxWidth().aspectRatio(aspectRatio).clip(imageShape).background(color)
                                .shimmer()
                    )
                }
            }
        }
    }

    /**
     * Paints backColor over the whole screen and insets drawTileList by 16dp on start, top and
     * end, with no bottom inset.
     */
    @Composable
    fun drawTileListPage(style: Int, aspectRatio: Float, imageShape: Shape, backColor: Brush, tileBackColor: Brush) {
        initColors()
        Box(modifier = Modifier.fillMaxSize().background(backColor).padding(16.dp, 16.dp, 16.dp, 0.dp)) {
            drawTileList(style, aspectRatio, imageShape, tileBackColor)
        }
    }

    /**
     * Two equal-weight cards, each 167dp tall. The row's 11dp plus each card's 5dp puts 16dp
     * between each card and the row edge and 10dp between the two cards. Padding comes before
     * clip, so the rounded corners sit on the inset area.
     */
    @Composable
    fun drawCardRow() {
        Row(modifier = Modifier.padding(11.dp, 0.dp, 11.dp, 0.dp)) {
            Box(
                    Modifier.padding(5.dp, 0.dp, 5.dp, 0.dp).clip(RoundedCornerShape(10.dp))
                        .background(placeholderColor).height(167.dp).weight(1.0f)
                        .shimmer()
            )
            Box(
                    Modifier.padding(5.dp, 0.dp, 5.dp, 0.dp).clip(RoundedCornerShape(10.dp))
                        .background(placeholderColor).height(167.dp).weight(1.0f)
                        .shimmer()
            )
        }
    }

    /**
     * Builds a lazy column of twenty tiles whose heights come from a fixed list. The style sets
     * the outer paddings and whether each tile has its own rounded background. Each tile's inner
     * box is clipped to imageShape and filled with the placeholder color.
     */
    @Composable
    fun drawTileList(style: Int, aspectRatio: Float, imageShape: Shape, tileBackColor: Brush) {
        initColors()
        val color = placeholderColor
        Logger.log("Base Library", "aspect Ratio - $aspectRatio")
        val heights = mutableStateListOf<Int>()
        // The ten heights appear twice, giving 20 items; each number is used directly as a dp
        // height.
        heights.addAll(
            listOf(
                63, 117, 99, 141, 106, 71, 120, 89, 114, 141,
                63, 117, 99, 141, 106, 71, 120, 89, 114, 141
            )
        )
        // These defaults match style 1, so any style outside 1 to 5 draws the same as style 1.
        var startPadding = 28.dp
        var endPadding = 30.dp
        var itemSpacing = 0.dp
        var topPadding = 0.dp
        var tileModifier: Modifier = Modifier.fillMaxWidth()
        // The style picks the paddings and the tile background
        when (style) {
            1 -> {
                startPadding = 28.dp
                endPadding = 30.dp
            }
            // With style 2, a 63dp tile is inset 4dp at the start and 16dp at the end and is
            // followed by 16dp of bottom padding, so it takes up 79dp of column height.
            2 -> {
                startPadding = 4.dp
                endPadding = 16.dp
                itemSpacing = 16.dp
            }
            // In style 3 the 5dp vertical padding comes before the background, so it stays outside
            // the rounded tile. The start, end and bottom paddings added later fall inside the
            // tile and frame the grey bar.
            3 -> {
                startPadding = 39.dp
                endPadding = 39.dp
                itemSpacing = 16.dp
                tileModifier = Modifier.padding(0.dp, 5.dp, 0.dp, 5.dp)
                    .background(tileBackColor, RoundedCornerShape(10.dp)).fillMaxWidth()
            }
            // Styles 4 and 5 set identical values; both add a 10dp top inset inside a tile that
            // has 5dp of padding on every side.
            4 -> {
                startPadding = 10.dp
                endPadding = 10.dp
                itemSpacing = 16.dp
                topPadding = 10.dp
                tileModifier = Modifier.padding(5.dp)
                    .background(tileBackColor, RoundedCornerShape(10.dp)).fillMaxWidth()
            }
            5 -> {
                startPadding = 10.dp
                endPadding = 10.dp
                itemSpacing = 16.dp
                topPadding = 10.dp
                tileModifier = Modifier.padding(5.dp)
                    .background(tileBackColor, RoundedCornerShape(10.dp)).fillMaxWidth()
            }
        }
        LazyColumn {
            items(heights) { itemHeight ->
                Box(
                    modifier = tileModifier.padding(
                        start = startPadding,
                        top = topPadding,
                        end = endPadding,
                        bottom = itemSpacing
                    )
                ) {
                    Box(
                            Modifier.fillMaxWidth().height(itemHeight.dp).clip(imageShape).background(color)
                                .shimmer()
                    )
                }
            }
        }
    }

    /**
     * This builder does not call initColors, so it uses the colors last loaded by its caller,
     * drawPageTile. Its bars are not clipped, so only the style 2 tile background has rounded
     * corners.
     */
    @Composable
    fun drawPageTileList(style: Int, tileColor: Brush) {
        val color = placeholderColor
        val heights = mutableStateListOf<Int>()
        var startPadding = 23.dp
        var endPadding = 35.dp
        var itemSpacing = 0.dp
        var tileModifier: Modifier = Modifier.fillMaxWidth()
        // Style 2 uses its own ten heights with 35dp side insets, a 16dp gap and a rounded tile
        // brush. Every other style uses the first ten heights from drawTileList with 23dp and 35dp
        // insets and no gap.
        if (style == 2) {
            heights.addAll(listOf(117, 92, 143, 106, 63, 117, 92, 143, 106, 63))
            startPadding = 35.dp
            endPadding = 35.dp
            itemSpacing = 16.dp
            tileModifier = Modifier.padding(0.dp, 5.dp, 0.dp, 5.dp)
                .background(tileColor, RoundedCornerShape(10.dp)).fillMaxWidth()
        } else {
            heights.addAll(listOf(63, 117, 99, 141, 106, 71, 120, 89, 114, 141))
        }
        LazyColumn {
            items(heights) { itemHeight ->
                Box(modifier = tileModifier.padding(start = startPadding, end = endPadding, bottom = itemSpacing)) {
                    Box(Modifier.fillMaxWidth().height(itemHeight.dp).background(color).shimmer())
                }
            }
        }
    }

    /**
     * Refreshes the colors, paints pageColor over the full screen with a 20dp inset on start, top
     * and end, and places drawPageTileList inside.
     */
    @Composable
    fun drawPageTile(style: Int, pageColor: Brush, tileColor: Brush) {
        initColors()
        Box(modifier = Modifier.fillMaxSize().background(pageColor).padding(20.dp, 20.dp, 20.dp, 0.dp)) {
            Column {
                drawPageTileList(style, tileColor)
            }
        }
    }

    /**
     * Draws one centered title bar and four text lines. The title spans the width less 79dp on
     * each side and has 20dp beneath it. Three full-width lines follow with 13dp after each, and
     * the last line is 46dp shorter on each side.
     */
    @Composable
    fun drawTextBlock() {
        Column(modifier = Modifier.padding(16.dp, 33.dp, 16.dp, 33.dp)) {
            Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                // Padding is applied before clip and background, so the 79dp side insets narrow
                // the grey bar itself rather than adding empty space around it.
                Box(
                        Modifier.padding(79.dp, 0.dp, 79.dp, 20.dp).clip(RoundedCornerShape(6.dp))
                            .background(placeholderColor).height(11.dp).fillMaxWidth().align(Alignment.Center)
                            .shimmer()
                )
            }
            Box(
                    Modifier.padding(0.dp, 0.dp, 0.dp, 13.dp).clip(RoundedCornerShape(4.dp))
                        .background(placeholderColor).height(9.dp).fillMaxWidth()
                        .shimmer()
            )
            Box(
                    Modifier.padding(0.dp, 0.dp, 0.dp, 13.dp).clip(RoundedCornerShape(4.dp))
                        .background(placeholderColor).height(9.dp).fillMaxWidth()
                        .shimmer()
            )
            Box(
                    Modifier.padding(0.dp, 0.dp, 0.dp, 13.dp).clip(RoundedCornerShape(4.dp))
                        .background(placeholderColor).height(9.dp).fillMaxWidth()
                        .shimmer()
            )
            Box(
                    Modifier.padding(46.dp, 0.dp, 46.dp, 0.dp).clip(RoundedCornerShape(4.dp))
                        .background(placeholderColor).height(9.dp).fillMaxWidth()
                        .shimmer()
            )
        }
    }

    /**
     * Full-width block, 258dp tall, with 6dp corners.
     */
    @Composable
    fun drawLargeBlock() {
        initColors()
        Box(
                Modifier.clip(RoundedCornerShape(6.dp)).background(placeholderColor).height(258.dp).fillMaxWidth()
                    .shimmer()
        )
    }

    @Composable
    fun drawTextLine() {
        initColors()
        Box(
                Modifier.clip(RoundedCornerShape(4.dp)).background(placeholderColor).height(9.dp).fillMaxWidth()
                    .shimmer()
        )
    }

    /**
     * Same 9dp height as drawTextLine, but fixed at 250dp wide instead of filling the width.
     */
    @Composable
    fun drawShortTextLine() {
        initColors()
        Box(
                Modifier.clip(RoundedCornerShape(4.dp)).background(placeholderColor).height(9.dp).width(250.dp)
                    .shimmer()
        )
    }

    @Composable
    fun drawTitleLine() {
        initColors()
        Box(
                Modifier.clip(RoundedCornerShape(6.dp)).background(placeholderColor).height(12.dp).width(185.dp)
                    .shimmer()
        )
    }

    /**
     * Draws a bar on surfaceColor with 24dp vertical padding. The first box has weight 1, which
     * pushes the three 27x12dp boxes to the end. The first two boxes carry 13dp end padding as
     * their gap; the last carries none, so it meets the 16dp row inset directly.
     */
    @Composable
    fun drawToolbar() {
        Row(
            modifier = Modifier.background(surfaceColor).padding(16.dp, 24.dp, 16.dp, 24.dp).fillMaxWidth()
        ) {
            Box(modifier = Modifier.weight(1.0f)) {
                Box(
                        Modifier.clip(RoundedCornerShape(6.dp)).background(placeholderColor).size(80.dp, 12.dp)
                            .shimmer()
                )
            }
            Box(
                    Modifier.padding(0.dp, 0.dp, 13.dp, 0.dp).clip(RoundedCornerShape(6.dp))
                        .background(placeholderColor).size(27.dp, 12.dp)
                        .shimmer()
            )
            Box(
                    Modifier.padding(0.dp, 0.dp, 13.dp, 0.dp).clip(RoundedCornerShape(6.dp))
                        .background(placeholderColor).size(27.dp, 12.dp)
                        .shimmer()
            )
            Box(
                    Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp).clip(RoundedCornerShape(6.dp))
                        .background(placeholderColor).size(27.dp, 12.dp)
                        .shimmer()
            )
        }
    }

    /**
     * Draws a bordered card: a weighted text column on the left and an 80dp-wide image on the
     * right. The image height is 80 divided by aspectRatio, so 1.0 gives 80x80 and 2.0 gives
     * 80x40.
     */
    @Composable
    fun drawListItem(imageShape: Shape = RoundedCornerShape(10.dp), aspectRatio: Float = 1.0f) {
        initColors()
        // The first padding adds 10dp below the card, outside its background and border. The
        // second adds 14dp inside both, around the row.
        Box(
            modifier = Modifier.fillMaxWidth().padding(0.dp, 0.dp, 0.dp, 10.dp)
                .background(surfaceColor, RoundedCornerShape(10.dp))
                .border(1.dp, placeholderColor, RoundedCornerShape(10.dp))
                .padding(14.dp)
        ) {
            Row(
                modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp)
                    .background(Color.Transparent, RoundedCornerShape(10.dp)).align(Alignment.Center)
            ) {
                // The column's 10dp end padding is the gap before the image, and its 10dp top
                // padding lowers the text bars relative to the image.
                Column(modifier = Modifier.padding(0.dp, 10.dp, 10.dp, 0.dp).weight(1.0f)) {
                    Box(
                            Modifier.padding(bottom = 13.dp).clip(RoundedCornerShape(4.dp))
                                .background(placeholderColor).size(158.dp, 9.dp)
                                .shimmer()
                    )
                    Box(
                            Modifier.padding(bottom = 10.dp).clip(RoundedCornerShape(3.dp))
                                .background(placeholderColor).size(250.dp, 7.dp)
                                .shimmer()
                    )
                    Box(
                            Modifier.padding(bottom = 10.dp).clip(RoundedCornerShape(3.dp))
                                .background(placeholderColor).size(250.dp, 7.dp)
                                .shimmer()
                    )
                    Box(
                            Modifier.clip(RoundedCornerShape(3.dp)).background(placeholderColor).size(195.dp, 7.dp)
                                .shimmer()
                    )
                }
                Box(
                        Modifier.clip(imageShape).background(placeholderColor).width(80.dp).aspectRatio(aspectRatio)
                            .shimmer()
                )
            }
        }
    }

    /**
     * Draws a row with a 124dp-wide image on the left, sized by aspectRatio (4:3 gives 124x93),
     * followed by four text bars. A 20dp spacer separates the first three bars from the last. The
     * card background uses imageShape, so card and image share the same corners.
     */
    @Composable
    fun drawImageRow(imageShape: Shape = RoundedCornerShape(10.dp), aspectRatio: Float = 1.0f) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(5.dp, 0.dp, 5.dp, 10.dp)
                .background(surfaceColor, imageShape)
        ) {
            Row(
                modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp)
                    .background(Color.Transparent, imageShape).align(Alignment.Center)
            ) {
                Box(
                        Modifier.clip(imageShape).background(placeholderColor).width(124.dp)
                            .aspectRatio(aspectRatio).padding(0.dp).align(Alignment.CenterVertically)
                            .shimmer()
                )
                Column(modifier = Modifier.padding(10.dp, 10.dp, 10.dp, 10.dp).weight(1.0f)) {
                    Box(
                            Modifier.padding(bottom = 13.dp).clip(RoundedCornerShape(4.dp))
                                .background(placeholderColor).size(250.dp, 8.7.dp)
                                .shimmer()
                    )
                    Box(
                            Modifier.padding(bottom = 10.dp).clip(RoundedCornerShape(4.dp))
                                .background(placeholderColor).size(250.dp, 8.7.dp)
                                .shimmer()
                    )
                    Box(
                            Modifier.padding(bottom = 10.dp).clip(RoundedCornerShape(4.dp))
                                .background(placeholderColor).size(110.dp, 8.7.dp)
                                .shimmer()
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    Box(
                            Modifier.clip(RoundedCornerShape(4.dp)).background(placeholderColor).size(78.dp, 8.7.dp)
                                .shimmer()
                    )
                }
            }
        }
    }

    /**
     * Stacks toolbar, a 281dp full-width block, drawTextBlock and drawCardRow on highlightColor.
     * Neither this builder nor those three children call initColors.
     */
    @Composable
    fun drawPreviewPage() {
        Column(modifier = Modifier.background(highlightColor)) {
            drawToolbar()
            Box(
                    Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp).background(placeholderColor).height(281.dp).fillMaxWidth()
                        .shimmer()
            )
            drawTextBlock()
            drawCardRow()
        }
    }

    /**
     * Lays out an article skeleton: a title, text lines, a 258dp image block, more lines, and
     * three equal thumbnails in a row.
     */
    @Composable
    fun drawArticlePage() {
        initColors()
        Box(modifier = Modifier.fillMaxSize().background(highlightColor).padding(16.dp, 27.dp, 16.dp, 0.dp)) {
            Column(modifier = Modifier.align(Alignment.TopCenter)) {
                drawTitleLine()
                // Spacer padding applies on every side of an empty box, so padding(10.dp) makes a
                // 20dp gap and padding(7.dp) a 14dp gap.
                Spacer(modifier = Modifier.padding(10.dp))
                drawTextLine()
                Spacer(modifier = Modifier.padding(7.dp))
                drawTextLine()
                Spacer(modifier = Modifier.padding(7.dp))
                drawShortTextLine()
                Spacer(modifier = Modifier.padding(10.dp))
                drawLargeBlock()
                Spacer(modifier = Modifier.padding(10.dp))
                drawTextLine()
                Spacer(modifier = Modifier.padding(7.dp))
                drawTextLine()
                Spacer(modifier = Modifier.padding(7.dp))
                drawTextLine()
                Spacer(modifier = Modifier.padding(7.dp))
                drawTextLine()
                Spacer(modifier = Modifier.padding(7.dp))
                drawShortTextLine()
                Spacer(modifier = Modifier.padding(10.dp))
                Row(modifier = Modifier.height(115.dp).fillMaxWidth()) {
                    Box(
                            Modifier.clip(RoundedCornerShape(10.dp)).background(placeholderColor)
                                .height(115.dp).weight(1.0f)
                                .shimmer()
                    )
                    // In the row, padding(5.dp) yields a 10dp horizontal gap between thumbnails.
                    Spacer(modifier = Modifier.padding(5.dp))
                    Box(
                            Modifier.clip(RoundedCornerShape(10.dp)).background(placeholderColor)
                                .height(115.dp).weight(1.0f)
                                .shimmer()
                    )
                    Spacer(modifier = Modifier.padding(5.dp))
                    Box(
                            Modifier.clip(RoundedCornerShape(10.dp)).background(placeholderColor)
                                .height(115.dp).weight(1.0f)
                                .shimmer()
                    )
                }
            }
        }
    }

    @Composable
    fun drawListItems(imageShape: String, imageRatio: String) {
        initColors()
        // Ratio parsing and shape choice happen in UiUtils. Both results are shared by all five
        // rows.
        val aspectRatio = UiUtils.parseAspectRatio(imageRatio)
        val shape = UiUtils.createCornerShape(imageShape, aspectRatio)
        // Each call to drawListItem adds its own 10dp bottom margin, which separates the five
        // cards.
        Box(modifier = Modifier.fillMaxSize().background(highlightColor).padding(5.dp, 0.dp, 5.dp, 0.dp)) {
            Column {
                drawListItem(shape, aspectRatio)
                drawListItem(shape, aspectRatio)
                drawListItem(shape, aspectRatio)
                drawListItem(shape, aspectRatio)
                drawListItem(shape, aspectRatio)
            }
        }
    }

    /**
     * Parses the ratio and shape through UiUtils, then shows one item. A 2-column grid holds one
     * drawImageCard; a lazy column holds one drawListItem.
     */
    @Composable
    fun drawRatioBox(isGrid: Boolean, imageShape: String, imageRatio: String) {
        initColors()
        val aspectRatio = UiUtils.parseAspectRatio(imageRatio)
        val shape = UiUtils.createCornerShape(imageShape, aspectRatio)
        Box(modifier = Modifier.fillMaxSize().background(highlightColor).padding(5.dp, 0.dp, 5.dp, 0.dp)) {
            Column {
                if (isGrid) {
                    LazyVerticalGrid(columns = GridCells.Fixed(2), modifier = Modifier.fillMaxSize()) {
                        item { drawImageCard(shape, aspectRatio) }
                    }
                } else {
                    LazyColumn {
                        item { drawListItem(shape, aspectRatio) }
                    }
                }
            }
        }
    }

    /**
     * Parses the ratio locally, then stacks five drawImageRow entries with a 10dp inset on start,
     * top and end. Unlike drawRatioPlaceholder, it paints no background of its own.
     */
    @Composable
    fun drawRatioTile(isGrid: Boolean, imageShape: String, imageRatio: String) {
        // "width:height", each side falling back to 1
        var width = "1"
        var height = "1"
        if (imageRatio.isNotEmpty()) {
            // "16:9" yields width "16" and height "9", so the ratio is about 1.78. "3" yields
            // width "3" with height staying "1", so the ratio is 3.0. An empty string keeps both
            // at "1".
            width = imageRatio.split(":")[0] ?: "1"
            if (imageRatio.split(":").size > 1) {
                height = imageRatio.split(":")[1] ?: "1"
            }
        }
        // toFloat throws NumberFormatException if either side is not a number, for example "a:b"
        // or " 4:3" with a leading space.
        val aspectRatio = width.toFloat() / height.toFloat()
        // Only the exact string "soft_corner" gives 10dp corners; any other value gives square
        // corners.
        val shape = RoundedCornerShape(if (imageShape == "soft_corner") 10.dp else 0.dp)
        Box(modifier = Modifier.fillMaxSize().padding(10.dp, 10.dp, 10.dp, 0.dp)) {
            Column {
                drawImageRow(shape, aspectRatio)
                drawImageRow(shape, aspectRatio)
                drawImageRow(shape, aspectRatio)
                drawImageRow(shape, aspectRatio)
                drawImageRow(shape, aspectRatio)
            }
        }
    }

    /**
     * Uses the same local ratio and shape parsing as drawRatioTile. It shows one item on
     * highlightColor: a 2-column grid with one drawImageCard, or a lazy column with one
     * drawImageRow.
     */
    @Composable
    fun drawRatioPlaceholder(isGrid: Boolean, imageShape: String, imageRatio: String) {
        // "width:height", each side falling back to 1
        var width = "1"
        var height = "1"
        if (imageRatio.isNotEmpty()) {
            width = imageRatio.split(":")[0] ?: "1"
            if (imageRatio.split(":").size > 1) {
                height = imageRatio.split(":")[1] ?: "1"
            }
        }
        val aspectRatio = width.toFloat() / height.toFloat()
        val shape = RoundedCornerShape(if (imageShape == "soft_corner") 10.dp else 0.dp)
        Box(modifier = Modifier.fillMaxSize().background(highlightColor).padding(5.dp, 5.dp, 5.dp, 0.dp)) {
            Column {
                if (isGrid) {
                    LazyVerticalGrid(columns = GridCells.Fixed(2)) {
                        item { drawImageCard(shape, aspectRatio) }
                    }
                } else {
                    LazyColumn {
                        item { drawImageRow(shape, aspectRatio) }
                    }
                }
            }
        }
    }

    /**
     * Draws a card with a full-width image whose height is width divided by aspectRatio, followed
     * by a 114dp title bar, two full-width lines and a 130dp line with 22dp below it.
     */
    @Composable
    fun drawImageCard(imageShape: Shape = RoundedCornerShape(10.dp), aspectRatio: Float = 1.0f) {
        initColors()
        // Clip comes before padding, so the clip spans the whole box including its padding. The
        // background and 1dp border are drawn inside the 5dp side and 10dp bottom insets, both
        // using imageShape.
        Box(
            modifier = Modifier.clip(imageShape).padding(5.dp, 0.dp, 5.dp, 10.dp).wrapContentHeight()
                .background(surfaceColor, imageShape)
                .border(1.dp, placeholderColor, imageShape)
        ) {
            Column {
                Box(
                        Modifier.aspectRatio(aspectRatio).fillMaxWidth().clip(imageShape).background(placeholderColor)
                            .shimmer()
                )
                Box(
                        Modifier.padding(10.dp, 16.dp, 10.dp, 0.dp).clip(RoundedCornerShape(4.dp))
                            .background(placeholderColor).size(114.dp, 9.dp)
                            .shimmer()
                )
                Box(
                        Modifier.padding(10.dp, 13.dp, 10.dp, 0.dp).clip(RoundedCornerShape(3.dp))
                            .background(placeholderColor).height(7.dp).fillMaxWidth()
                            .shimmer()
                )
                Box(
                        Modifier.padding(10.dp, 8.dp, 10.dp, 0.dp).clip(RoundedCornerShape(3.dp))
                            .background(placeholderColor).height(7.dp).fillMaxWidth()
                            .shimmer()
                )
                Box(
                        Modifier.padding(10.dp, 8.dp, 10.dp, 22.dp).clip(RoundedCornerShape(3.dp))
                            .background(placeholderColor).size(130.dp, 7.dp)
                            .shimmer()
                )
            }
        }
    }

    /**
     * Fills the available width and takes its height from aspectRatio: at 300dp wide, a ratio of
     * 1.5 gives 200dp. The block is clipped to imageShape.
     */
    @Composable
    fun drawImageBlock(aspectRatio: Float, imageShape: Shape) {
        initColors()
        val color = placeholderColor
        Box(
                Modifier.aspectRatio(aspectRatio).fillMaxWidth().clip(imageShape).background(color)
                    .shimmer()
        )
    }
}
