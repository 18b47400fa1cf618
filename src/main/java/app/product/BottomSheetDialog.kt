/*
 * Shows one of five confirmation bottom sheets inside a single BottomSheetDialogFragment, drawn
 * with Compose in a ComposeView. onCreate applies the sheet theme. onCreateView then loads
 * DefaultData through the shared ApiData instance, fills the two lateinit button styles from
 * AppTheme, and picks the composable from the "bottom_sheet_screen" argument. Theme colours, text
 * styles and the button shape are fixed when the object is built, and every sheet shares them.
 * Each visible string starts as its resource or literal text in remembered state, and
 * LanguageUtils replaces it through a callback. Closing the dialog, by dismiss() or by cancel,
 * reaches onDismiss, which notifies dismissListener.
 */
package app.product

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.DefaultData
import app.language.AppFonts
import app.language.AppTheme
import androidx.compose.ui.graphics.SolidColor
import app.language.IconLoader
import app.language.LanguageUtils
import app.language.ThemeColors
import app.listener.BottomSheetDismissListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * One fragment hosts five sheets, chosen by the "bottom_sheet_screen" argument. Its buttons and
 * close icons call dismiss(); the exit, language, logout and delete sheets' yes also tells dismissListener through
 * onConfirm, the language sheet's cancel through onCancel.
 */
class BottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * This is a plain field that the caller sets after construction. It is not stored in arguments
     * or saved state, so an instance that the system recreates starts with it null, and the ?. in
     * onDismiss then notifies nobody.
     */
    var dismissListener: BottomSheetDismissListener? = null

    /**
     * Assigned in onCreateView each time the view is created. Reading it before then throws
     * UninitializedPropertyAccessException, as lateinit requires.
     */
    private lateinit var defaultData: DefaultData

    //colors
    private val backgroundColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) {
        ThemeColors.grey26
    } else {
        ThemeColors.white
    }
    /**
     * These colours, like backgroundColor above, are read from ThemeColors.theme once, when
     * the fragment object is constructed. A later theme change does not reach an instance that
     * already exists.
     */
    private val titleColor =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.white else ThemeColors.black
    private val descColor =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey176 else ThemeColors.grey82
    /**
     * Used only as the outline of each sheet's cancel button. The confirm button beside it is
     * filled instead of outlined.
     */
    private val borderColor =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey176 else ThemeColors.grey207
    /**
     * Text colour of every cancel label. In the settings sheet it overrides the colour carried by
     * secondaryTextStyle, because a color argument to Text takes precedence over the style's
     * colour.
     */
    private val cancelColor =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey176 else ThemeColors.grey31

    /**
     * One shape serves every button's border, clip and background, so outline, press ripple and
     * fill share the same corners. The sheets' top corners use their own 10dp RoundedCornerShape
     * instead.
     */
    private val shape = IconLoader.getShape()
    /**
     * Title style of the settings sheet. There the Text also passes titleColor, which wins over
     * the style's colour, so only the size, weight and family of this style take effect.
     */
    private val enableTextStyle = TextStyle(
        color = ThemeColors.getDefaultTextColor(),
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.titleFont,
    )
    /**
     * Used for the settings sheet's description and its cancel label. Both pass their own color,
     * and the cancel label also passes fontSize, so that label renders at 16sp rather than the
     * 12sp set here.
     */
    private val secondaryTextStyle = TextStyle(
        color = ThemeColors.getDefaultTextColor(),
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = AppFonts.titleFont,
    )
    /**
     * Assigned in onCreateView before setContent runs, so every sheet can read it during
     * composition. Any change that composes a sheet earlier would hit an unassigned lateinit.
     */
    private lateinit var fontStyleButton: TextStyle
    /**
     * Typed as Brush rather than Color so it can go straight into Modifier.background(brush,
     * shape). onCreateView wraps the theme colour in a SolidColor to fit this type.
     */
    private lateinit var btnBackgroundColor: Brush

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before DialogFragment creates its dialog, which happens after
        // onCreate. Calling it here makes every sheet use AppBottomSheetDialogTheme.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    /**
     * Builds the whole UI as one ComposeView instead of inflating a layout. The order of the steps
     * matters: defaultData, fontStyleButton and btnBackgroundColor are all assigned before
     * setContent, and the composable chosen there reads the two styles.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // Ties disposal of the composition to the fragment's view lifecycle. The remembered
        // strings are therefore dropped when the view is destroyed, even if the fragment object
        // lives on.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        // Creates the shared ApiData on first use. Later calls find the existing instance and
        // reuse it.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // The check above makes sure an instance exists on this path, so the !! reads either the
        // object found or the one just created. requireContext only succeeds while the fragment is
        // attached, which holds during onCreateView.
        defaultData = ApiData.instance!!.loadDefaultData(requireContext())

        // The label colour comes from the first entry of AppTheme.buttonTextColor's colours. If
        // any link of that chain is null, null is passed on to parseColorToken, and whatever that
        // returns becomes the colour.
        fontStyleButton = TextStyle(
            color = ThemeColors.parseColorToken(AppTheme.buttonTextColor?.colors?.firstOrNull()),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.titleFont,
        )
        // A null at any step of the chain leaves colorInt null, as does a non-null value that
        // parseColor cannot read.
        val colorInt = defaultData.theme?.base_style?.button_color?.let {
            runCatching { android.graphics.Color.parseColor(it) }.getOrNull()
        }
        val color = colorInt?.let { ComposeColor(it) }
        // Fill for the confirm buttons of the settings, language, logout and exit sheets. It is
        // taken from the first colour of AppTheme.buttonColor in the same way as the label colour
        // above. The delete sheet paints its own fill instead.
        btnBackgroundColor = SolidColor(ThemeColors.parseColorToken(AppTheme.buttonColor?.colors?.firstOrNull()))
        // The argument is read inside the content lambda, so it is looked up each time this
        // content composes rather than captured once at view creation.
        composeView.setContent {
            // The value is matched as an exact string. A missing arguments bundle, a missing key,
            // or any value not listed here reaches the else branch, and the sheet then composes no
            // content.
            when (arguments?.getString("bottom_sheet_screen").orEmpty()) {
                "settings" -> settingsSheet()
                "language" -> languageSheet()
                "logout" -> logoutSheet()
                "delete" -> deleteSheet()
                "exit" -> exitSheet()
                else -> {}
            }
        }
        return composeView
    }

    /**
     * Notification prompt: a close icon, a bell image, a title, a description and a Cancel/Enable
     * pair. All three tappable parts only call dismiss(), so the listener hears about this sheet
     * only through onDismissed.
     */
    @Composable
    private fun settingsSheet() {
        // This is the only sheet whose outer Column is given fillMaxWidth directly.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    backgroundColor,
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
        ) {
            // align(Alignment.End) is a ColumnScope modifier, so it pins the icon to the end edge
            // without a wrapping Row. The end edge is the right side in left-to-right layouts.
            Image(
                painter = painterResource(R.drawable.ic_cancel_popup_new),
                contentDescription = null,
                modifier = Modifier
                    .padding(12.dp)
                    .size(22.dp)
                    .align(Alignment.End)
                    .clickable { dismiss() }
            )
            // A fixed 85dp image centred by the ColumnScope alignment. Its null contentDescription
            // gives it no accessibility label.
            Image(
                painter = painterResource(R.drawable.ic_notification_popup_bell),
                contentDescription = null,
                modifier = Modifier
                    .size(85.dp)
                    .align(Alignment.CenterHorizontally)
            )

            // The literal is both the first value shown and the text handed to translateFrom. The
            // callback replaces the remembered value, and Compose redraws the Text that reads it.
            var titleText by remember { mutableStateOf("Enable notifications") }
            // The call sits directly in the composable body, so it is made again every time this
            // scope recomposes, not once. The same holds for every translateFrom and
            // translateFromEnglish call below.
            LanguageUtils.translateFrom("Enable notifications", "en") {
                titleText = it
            }
            Text(
                text = titleText,
                modifier = Modifier
                    .padding(start = 0.dp, top = 23.dp, end = 0.dp, bottom = 0.dp)
                    .align(Alignment.CenterHorizontally),
                color = titleColor,
                style = enableTextStyle
            )

            // The resource text is shown until the callback writes a translation. remember runs
            // its initializer only on the first composition, so a later recomposition does not
            // reset a translated value to the resource string.
            var descText by remember { mutableStateOf(resources.getString(R.string.display_popup_settings)) }
            LanguageUtils.translateFrom(resources.getString(R.string.display_popup_settings), "en") {
                descText = it
            }
            // Centred between 40dp side margins, so a long translation wraps within that width
            // instead of widening the sheet.
            Text(
                text = descText,
                modifier = Modifier.padding(start = 40.dp, top = 9.dp, end = 40.dp, bottom = 0.dp),
                color = descColor,
                textAlign = TextAlign.Center,
                style = secondaryTextStyle
            )

            // The 31dp bottom padding leaves the space under the buttons. The other four sheets
            // use 44dp at the same spot.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 31.dp)
            ) {
                var cancelText by remember { mutableStateOf(getString(R.string.cancel)) }
                LanguageUtils.translateFrom(getString(R.string.cancel), "en") {
                    cancelText = it
                }
                // Modifier order sets the geometry. The border is drawn around the full cell, then
                // the 11dp vertical padding is applied, and clickable comes last. Only the inner
                // band inside that padding responds to taps, not the whole bordered cell.
                Text(
                    text = cancelText,
                    modifier = Modifier
                        .weight(1f)
                        .border(1.dp, borderColor, shape)
                        .padding(horizontal = 0.dp, vertical = 11.dp)
                        .clickable { dismiss() },
                    color = cancelColor,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    style = secondaryTextStyle
                )
                // Both cells carry weight 1f, so the row width, less 32dp of side padding and this
                // 10dp gap, is split evenly. For a 360dp row each cell gets (360 − 32 − 10) / 2 =
                // 159dp.
                Spacer(modifier = Modifier.width(10.dp))

                var enableText by remember { mutableStateOf("Enable") }
                LanguageUtils.translateFrom("Enable", "en") {
                    enableText = it
                }
                // Same order as the cancel label: the background fills the whole cell including
                // its padding, while the tap target is only the area inside the 11dp padding.
                Text(
                    text = enableText,
                    modifier = Modifier
                        .weight(1f)
                        .background(btnBackgroundColor, shape)
                        .padding(horizontal = 0.dp, vertical = 11.dp)
                        .clickable { dismiss() },
                    textAlign = TextAlign.Center,
                    style = fontStyleButton
                )
            }
        }
    }

    /**
     * Confirms a language change. Unlike the logout, delete and exit sheets, both buttons here
     * hand the click to objects built on this fragment, DialogCancelAction and
     * DialogConfirmAction, instead of calling dismiss() inline. The close icon still calls
     * dismiss() directly.
     */
    @Composable
    private fun languageSheet() {
        // No fillMaxWidth is set here. The sheet takes its width from its children, and the title
        // Row below is the child that asks for full width.
        Column(
            modifier = Modifier
                .background(
                    backgroundColor, shape = RoundedCornerShape(
                        topStart = 10.dp, topEnd = 10.dp, bottomStart = 0.dp, bottomEnd = 0.dp
                    )
                )
        ) {
            // The title has weight 1f, so it fills whatever width the 22dp close icon and its 16dp
            // end padding leave. A long title wraps instead of pushing the icon out.
            Row(modifier = Modifier.fillMaxWidth()) {
                var titleText by remember { mutableStateOf(getString(R.string.confirm_change)) }
                LanguageUtils.translateFrom(getString(R.string.confirm_change), "en") {
                    titleText = it
                }
                Text(
                    text = titleText,
                    modifier = Modifier
                        .padding(start = 16.dp, top = 30.dp, end = 16.dp, bottom = 0.dp)
                        .weight(1f),
                    color = titleColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.bodyFont
                )
                Image(
                    painter = painterResource(R.drawable.ic_cancel_popup_new),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                        .size(22.dp)
                        .clickable { dismiss() }
                )
            }

            // The description sits outside the title Row, so it spans the Column with 16dp margins
            // and starts 6dp under the title.
            var descText by remember { mutableStateOf(getString(R.string.language_dialog_desc)) }
            LanguageUtils.translateFrom(getString(R.string.language_dialog_desc), "en") {
                descText = it
            }
            Text(
                text = descText,
                modifier = Modifier.padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 0.dp),
                color = descColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.bodyFont
            )

            // Outer row holding the two buttons. Each button adds 4.85dp on its inner side,
            // outside its border or fill, so the visible gap between them is 4.85 + 4.85 = 9.7dp.
            Row(modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 44.dp)) {
                // Padding comes before border and clip, so the 4.85dp gap stays outside the
                // outline. Clip comes before clickable, so the press ripple stays inside the
                // rounded shape.
                Row(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 4.85.dp, bottom = 0.dp)
                        .border(BorderStroke(1.dp, borderColor), shape)
                        .clip(shape)
                        .weight(1f)
                        .clickable(onClick = DialogCancelAction(this@BottomSheetDialog))
                ) {
                    var cancelText by remember { mutableStateOf(getString(R.string.cancel)) }
                    LanguageUtils.translateFromEnglish(getString(R.string.cancel)) {
                        cancelText = it
                    }
                    Text(
                        text = cancelText,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        color = cancelColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.bodyFont,
                        textAlign = TextAlign.Center
                    )
                }
                // The fill is painted with the same shape the clip uses, so the brush and the
                // ripple share corners. weight(1f) matches the cancel cell, which gives both
                // buttons equal width.
                Box(
                    modifier = Modifier
                        .padding(start = 4.85.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .weight(1f)
                        .clip(shape)
                        .background(btnBackgroundColor, shape)
                        .clickable(onClick = DialogConfirmAction(this@BottomSheetDialog))
                ) {
                    var continueText by remember { mutableStateOf(getString(R.string.confirm)) }
                    LanguageUtils.translateFromEnglish(getString(R.string.confirm)) {
                        continueText = it
                    }
                    // The label colour comes from fontStyleButton. No color argument overrides it
                    // here, so the AppTheme button text colour set in onCreateView applies.
                    Text(
                        text = continueText,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = fontStyleButton
                    )
                }
            }
        }
    }

    /**
     * Same layout as the language sheet. The difference is that cancel calls dismiss() directly,
     * and only the Logout button goes through DialogConfirmAction.
     */
    @Composable
    private fun logoutSheet() {
        Column(
            modifier = Modifier
                .background(
                    backgroundColor, shape = RoundedCornerShape(
                        topStart = 10.dp, topEnd = 10.dp, bottomStart = 0.dp, bottomEnd = 0.dp
                    )
                )
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                var logoutText by remember { mutableStateOf(getString(R.string.logout_title)) }
                LanguageUtils.translateFromEnglish(getString(R.string.logout_title)) {
                    logoutText = it
                }
                Text(
                    text = logoutText,
                    modifier = Modifier
                        .padding(start = 16.dp, top = 30.dp, end = 16.dp, bottom = 0.dp)
                        .weight(1f),
                    color = titleColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.bodyFont
                )
                // Unlike the other close icons, this one has no size modifier, so it is drawn at
                // the drawable's own intrinsic size.
                Image(
                    painter = painterResource(R.drawable.ic_cancel_popup_new),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                        .clickable { dismiss() }
                )
            }

            // The resource text fills the state first, and translateFromEnglish later swaps in its
            // result through the callback.
            var descText by remember { mutableStateOf(getString(R.string.want_to_logout)) }
            LanguageUtils.translateFromEnglish(getString(R.string.want_to_logout)) {
                descText = it
            }
            Text(
                text = descText,
                modifier = Modifier.padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 0.dp),
                color = descColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.bodyFont
            )

            Row(modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 44.dp)) {
                // Cancel only dismisses. The listener is then told through onDismiss, just as when
                // the close icon is tapped.
                Row(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 4.85.dp, bottom = 0.dp)
                        .border(BorderStroke(1.dp, borderColor), shape)
                        .clip(shape)
                        .weight(1f)
                        .clickable { dismiss() }
                ) {
                    var cancelText by remember { mutableStateOf(getString(R.string.cancel)) }
                    LanguageUtils.translateFromEnglish(getString(R.string.cancel)) {
                        cancelText = it
                    }
                    Text(
                        text = cancelText,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        color = cancelColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.bodyFont,
                        textAlign = TextAlign.Center
                    )
                }
                Box(
                    modifier = Modifier
                        .padding(start = 4.85.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .weight(1f)
                        .clip(shape)
                        .background(btnBackgroundColor, shape)
                        .clickable(onClick = DialogConfirmAction(this@BottomSheetDialog))
                ) {
                    var okayText by remember { mutableStateOf(getString(R.string.logout)) }
                    LanguageUtils.translateFromEnglish(getString(R.string.logout)) {
                        okayText = it
                    }
                    Text(
                        text = okayText,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = fontStyleButton
                    )
                }
            }
        }
    }

    /**
     * Account deletion prompt. Its confirm button does not use btnBackgroundColor or
     * fontStyleButton. Its fill and label colours are fixed in code, so they follow neither
     * ThemeColors nor AppTheme.
     */
    @Composable
    private fun deleteSheet() {
        Column(
            modifier = Modifier
                .background(
                    backgroundColor, shape = RoundedCornerShape(
                        topStart = 10.dp, topEnd = 10.dp, bottomStart = 0.dp, bottomEnd = 0.dp
                    )
                )
        ) {
            // Arrangement.End changes nothing here while the title carries weight 1f, because the
            // weighted child takes all the spare width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                var deleteText by remember { mutableStateOf(getString(R.string.delete_account_title)) }
                LanguageUtils.translateFromEnglish(getString(R.string.delete_account_title)) {
                    deleteText = it
                }
                Text(
                    text = deleteText,
                    modifier = Modifier
                        .padding(start = 16.dp, top = 30.dp, end = 16.dp, bottom = 0.dp)
                        .weight(1f),
                    color = titleColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.bodyFont
                )
                Image(
                    painter = painterResource(R.drawable.ic_cancel_popup_new),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                        .size(22.dp)
                        .clickable { dismiss() }
                )
            }

            // The description is shown as the resource text until the callback writes its
            // translation.
            var descText by remember { mutableStateOf(getString(R.string._deletemessage)) }
            LanguageUtils.translateFromEnglish(getString(R.string._deletemessage)) {
                descText = it
            }
            Text(
                text = descText,
                modifier = Modifier.padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 0.dp),
                color = descColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.bodyFont
            )

            Row(modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 44.dp)) {
                Row(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 4.85.dp, bottom = 0.dp)
                        .border(BorderStroke(1.dp, borderColor), shape)
                        .clip(shape)
                        .weight(1f)
                        .clickable { dismiss() }
                ) {
                    var cancelText by remember { mutableStateOf(getString(R.string.cancel)) }
                    LanguageUtils.translateFromEnglish(getString(R.string.cancel)) {
                        cancelText = it
                    }
                    Text(
                        text = cancelText,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        color = cancelColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.bodyFont,
                        textAlign = TextAlign.Center
                    )
                }
                // This button ends with 5dp of its own padding, which the other sheets' confirm
                // buttons lack. Added to the outer row's 16dp, its right edge sits 21dp from the
                // sheet edge instead of 16dp.
                Row(
                    modifier = Modifier
                        .padding(start = 4.85.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                        .weight(1f)
                        .clip(shape)
                        .background(ComposeColor(255, 77, 95), shape)
                        .clickable(onClick = DialogConfirmAction(this@BottomSheetDialog))
                ) {
                    var deleteButtonText by remember { mutableStateOf(getString(R.string.delete)) }
                    LanguageUtils.translateFromEnglish(getString(R.string.delete)) {
                        deleteButtonText = it
                    }
                    // White label on the fixed fill, set directly rather than through
                    // fontStyleButton.
                    Text(
                        text = deleteButtonText,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        color = ComposeColor.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.bodyFont,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    /**
     * Exit confirmation, built like the logout sheet. Every string here goes through translateFrom
     * with "en", whereas the logout sheet uses translateFromEnglish throughout.
     */
    @Composable
    private fun exitSheet() {
        Column(
            modifier = Modifier
                .background(
                    backgroundColor, shape = RoundedCornerShape(
                        topStart = 10.dp, topEnd = 10.dp, bottomStart = 0.dp, bottomEnd = 0.dp
                    )
                )
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                var titleText by remember { mutableStateOf(getString(R.string.exit_dialog)) }
                LanguageUtils.translateFrom(getString(R.string.exit_dialog), "en") {
                    titleText = it
                }
                Text(
                    text = titleText,
                    modifier = Modifier
                        .padding(start = 16.dp, top = 30.dp, end = 16.dp, bottom = 0.dp)
                        .weight(1f),
                    color = titleColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.bodyFont
                )
                Image(
                    painter = painterResource(R.drawable.ic_cancel_popup_new),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                        .size(22.dp)
                        .clickable { dismiss() }
                )
            }

            var descText by remember { mutableStateOf(getString(R.string.exit_msg)) }
            LanguageUtils.translateFrom(getString(R.string.exit_msg), "en") {
                descText = it
            }
            Text(
                text = descText,
                modifier = Modifier.padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 0.dp),
                color = descColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.bodyFont
            )

            // Uses the same 16/20/16/44dp outer padding as the language, logout and delete sheets,
            // so those four sheets line up.
            Row(modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 44.dp)) {
                Row(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 4.85.dp, bottom = 0.dp)
                        .border(BorderStroke(1.dp, borderColor), shape)
                        .clip(shape)
                        .weight(1f)
                        .clickable { dismiss() }
                ) {
                    var cancelText by remember { mutableStateOf(getString(R.string.cancel)) }
                    LanguageUtils.translateFrom(getString(R.string.cancel), "en") {
                        cancelText = it
                    }
                    Text(
                        text = cancelText,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        color = cancelColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.bodyFont,
                        textAlign = TextAlign.Center
                    )
                }
                Box(
                    modifier = Modifier
                        .padding(start = 4.85.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .weight(1f)
                        .clip(shape)
                        .background(btnBackgroundColor, shape)
                        .clickable(onClick = DialogConfirmAction(this@BottomSheetDialog))
                ) {
                    // Label of the themed confirm button. Like every label, it starts as the
                    // resource text before any translation arrives.
                    var okayText by remember { mutableStateOf(getString(R.string.exit_okay)) }
                    LanguageUtils.translateFrom(getString(R.string.exit_okay), "en") {
                        okayText = it
                    }
                    Text(
                        text = okayText,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = fontStyleButton
                    )
                }
            }
        }
    }

    /**
     * Runs for each closing of the dialog, whether from dismiss() in a button or icon, or from the
     * dialog being cancelled by a swipe or the back key. The listener is notified first, before
     * super.onDismiss runs DialogFragment's own dismissal handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // onDismissed takes no arguments, so from this call alone the listener cannot tell which
        // control closed the sheet.
        dismissListener?.onDismissed()
        super.onDismiss(dialog)
        val root = activity
        root?.runOnUiThread {
            arguments?.getString("bottom_sheet_screen").orEmpty()
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0x0
    }

}
