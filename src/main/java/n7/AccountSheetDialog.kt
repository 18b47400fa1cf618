/*
 * Shows one of five confirmation-style bottom sheets built in Compose, picked by the
 * "bottom_sheet" argument string. Each sheet's text comes from labels, or from English literals
 * and string resources when a label is null, and is replaced once LanguageUtils returns a
 * translation. onCreate applies the sheet theme. onCreateView sets the button brush and then
 * composes the chosen sheet, which uses colors fixed from ThemeColors.theme when the fragment was
 * constructed. Confirm buttons call dismissListener.onConfirm and then dismiss, and other controls
 * only dismiss. onDismiss notifies the listener and then clears it, while onStart applies
 * labels.cancelable to the dialog.
 */
package n7

import logging.Logger2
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.obtanix.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import app.listener.BottomSheetDismissListener as DismissCallback
import app.language.AppFonts
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.IconLoader
import app.language.ThemeColors

/**
 * Callers set labels and dismissListener on the instance and pass the sheet kind through
 * arguments. When the system recreates the fragment it restores only arguments, so these two vars
 * go back to a fresh DetailsViewModel and null.
 */
open class AccountSheetDialog : BottomSheetDialogFragment() {

    /**
     * onConfirm is called only from the confirm buttons. onDismissed is called on every
     * dismissal, so a confirm tap produces both calls.
     */
    var dismissListener: DismissCallback? = null

    /**
     * Supplies the title, message, positive button text and the cancelable flag. A null text field
     * makes each sheet use its own fallback. For example, a null title in the logout sheet shows
     * "Logout?" until a translation arrives.
     */
    var labels: DetailsViewModel = DetailsViewModel()

    /**
     * These five colors are read once, from ThemeColors.theme, when the fragment is constructed,
     * so a theme change later does not recolor a sheet that is already built. In DARK mode the
     * sheet is grey26 with white titles; in any other mode it is white with black titles.
     */
    private val backgroundColor =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey26 else ThemeColors.white
    private val titleColor =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.white else ThemeColors.black
    private val bodyColor =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey176 else ThemeColors.grey82
    private val borderColor =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey176 else ThemeColors.grey207
    private val buttonTextColor =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey176 else ThemeColors.grey31
    /**
     * Assigned in onCreateView just before setContent. The root, language, logout and settings
     * sheets read it, so composing any of them before that assignment would throw.
     */
    private lateinit var btnBackgroundColor: Brush
    /**
     * The shape from IconLoader.getShape(). Buttons use it both
     * to clip and to paint their background or border.
     */
    private val buttonShape = IconLoader.getShape()
    /**
     * Used only for the settings sheet heading. There, the explicit titleColor argument to Text
     * takes precedence over this style's color, so only the size, weight and font of this style
     * take effect.
     */
    private val headingStyle = TextStyle(
        color = ThemeColors.getDefaultTextColor(),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFonts.titleFont
    )
    /**
     * Shared by the settings sheet's description and its two buttons. It sets no font size, so
     * each Text passes its own fontSize, and their explicit colors replace the default text color
     * given here.
     */
    private val bodyStyle = TextStyle(
        color = ThemeColors.getDefaultTextColor(),
        fontWeight = FontWeight.Medium,
        fontFamily = AppFonts.titleFont
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment builds its dialog after onCreate, so setStyle has to be called here for
        // AppBottomSheetDialogTheme to reach that dialog.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, which for a fragment
            // view is its view lifecycle, so remembered state ends with the view rather than when
            // the window detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Takes the first color token of AppTheme.buttonColor, or null when there is no
            // buttonColor or its list is empty, and passes that value unchanged to
            // parseColorToken. The result is wrapped as a single-color brush for the filled
            // buttons.
            btnBackgroundColor = SolidColor(ThemeColors.parseColorToken(AppTheme.buttonColor?.colors?.firstOrNull()))
            setContent {
                // Missing arguments become the empty string, which, like any unknown key, falls to
                // the empty else branch and leaves the sheet with no content. The key "settings"
                // maps to notificationSheet.
                when (arguments?.getString("bottom_sheet") ?: "") {
                    "language" -> languageSheet()
                    "delete" -> deleteSheet()
                    "logout" -> logoutSheet()
                    "root" -> rootSheet()
                    "settings" -> notificationSheet()
                    else -> {}
                }
            }
        }
    }

    /**
     * Single-button notice. Its button only dismisses and never calls onConfirm, and its "Close"
     * fallback is not passed through translation.
     */
    @Composable
    private fun rootSheet() {
        // Only the top corners are rounded by 10dp, because the sheet sits against the bottom edge
        // of the screen.
        Column(
            modifier = Modifier
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
        ) {
            // In RTL mode the text is aligned to End while its direction stays forced to LTR, so
            // End resolves to the right edge. In LTR mode, Start keeps it on the left.
            val textAlignment = if (AppTheme.isRtl) TextAlign.End else TextAlign.Start
            val textStyle = TextStyle(textAlign = textAlignment, textDirection = TextDirection.Ltr)

            // The remembered state starts with the untranslated text so the title shows at once.
            // The translation callback then overwrites it, which causes a recomposition.
            var headingText by remember {
                mutableStateOf(labels.title ?: getString(R.string.confirm_change))
            }
            // This call sits directly in the composable body rather than in an effect, so it is
            // made again each time this scope recomposes, including the recomposition its own
            // callback triggers.
            LanguageUtils.translateFromEnglish(labels.title ?: getString(R.string.confirm_change)) {
                headingText = it
            }
            Text(
                text = headingText,
                modifier = Modifier
                    .padding(start = 16.dp, top = 30.dp, end = 16.dp),
                color = titleColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.bodyFont,
                style = textStyle
            )

            var descText by remember {
                mutableStateOf(labels.message ?: getString(R.string.language_dialog_desc))
            }
            LanguageUtils.translateFromEnglish(labels.message ?: getString(R.string.language_dialog_desc)) {
                descText = it
            }
            Text(
                text = descText,
                modifier = Modifier
                    .padding(start = 16.dp, top = 6.dp, end = 16.dp),
                color = bodyColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.bodyFont,
                style = textStyle
            )

            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 44.dp)
            ) {
                // Button text takes its color from the first token of AppTheme.buttonTextColor.
                // The confirm styles in the language and logout sheets build the same style, and
                // the settings sheet reads the same token for its Enable button color.
                val buttonStyle = TextStyle(
                    color = ThemeColors.parseColorToken(AppTheme.buttonTextColor?.colors?.firstOrNull()),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.titleFont
                )

                // The only button fills the row through weight(1f). Its 4.85dp start inset matches
                // the confirm buttons of the two-button sheets, and tapping it only dismisses.
                Box(
                    modifier = Modifier
                        .padding(start = 4.85.dp)
                        .weight(1f)
                        .clip(buttonShape)
                        .background(btnBackgroundColor, buttonShape)
                        .clickable { dismiss() }
                ) {
                    Text(
                        text = labels.positiveText ?: "Close",
                        modifier = Modifier
                            .padding(vertical = 11.3.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = buttonStyle
                    )
                }
            }
        }
    }

    @Composable
    private fun languageSheet() {
        Column(
            modifier = Modifier
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
        ) {
            // Writes the same fixed marker to the log every time this column recomposes, not only
            // when the sheet first opens.
            Logger2.w("ValueOfLanguagePop", "---------------------------->")
            val textAlignment = if (AppTheme.isRtl) TextAlign.End else TextAlign.Start
            val textStyle = TextStyle(textAlign = textAlignment, textDirection = TextDirection.Ltr)

            var headingText by remember {
                mutableStateOf(labels.title ?: getString(R.string.confirm_change))
            }
            LanguageUtils.translateFromEnglish(labels.title ?: getString(R.string.confirm_change)) {
                headingText = it
            }
            Text(
                text = headingText,
                modifier = Modifier
                    .padding(start = 16.dp, top = 30.dp, end = 16.dp),
                color = titleColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.bodyFont,
                style = textStyle
            )

            var descText by remember {
                mutableStateOf(labels.message ?: getString(R.string.language_dialog_desc))
            }
            LanguageUtils.translateFromEnglish(labels.message ?: getString(R.string.language_dialog_desc)) {
                descText = it
            }
            Text(
                text = descText,
                modifier = Modifier
                    .padding(start = 16.dp, top = 6.dp, end = 16.dp),
                color = bodyColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.bodyFont,
                style = textStyle
            )

            // The two buttons have equal weight. Each carries 4.85dp of padding on its inner side,
            // which leaves a 9.7dp gap between them.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 44.dp)
            ) {

                //Button 1
                Row(
                    modifier = Modifier
                        .padding(end = 4.85.dp)
                        .border(BorderStroke(1.dp, borderColor), buttonShape)
                        .clip(buttonShape)
                        .weight(1f)
                        .clickable { dismiss() }
                ) {
                    // The English source text for the translator is the cancel string resource.
                    // The remembered value keeps that resource text until the callback replaces
                    // it.
                    var cancelText by remember { mutableStateOf(getString(R.string.cancel)) }
                    LanguageUtils.translateFromEnglish(getString(R.string.cancel)) {
                        cancelText = it
                    }
                    Text(
                        text = cancelText,
                        modifier = Modifier
                            .padding(vertical = 11.3.dp)
                            .fillMaxWidth(),
                        color = buttonTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFonts.bodyFont,
                        textAlign = TextAlign.Center
                    )
                }

                // The confirm label gets its color from the theme's button text token, so it
                // contrasts with the btnBackgroundColor fill behind it.
                val confirmStyle = TextStyle(
                    color = ThemeColors.parseColorToken(AppTheme.buttonTextColor?.colors?.firstOrNull()),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.titleFont
                )

                //Button 2
                Box(
                    modifier = Modifier
                        .padding(start = 4.85.dp)
                        .weight(1f)
                        .clip(buttonShape)
                        .background(btnBackgroundColor, buttonShape)
                        .clickable {
                            // onConfirm runs before dismiss, so the listener has already seen the
                            // confirmation by the time onDismiss reports the dismissal.
                            dismissListener?.onConfirm()
                            dismiss()
                        }
                ) {
                    var confirmText by remember {
                        mutableStateOf(labels.positiveText ?: getString(R.string.continu))
                    }
                    LanguageUtils.translateFromEnglish(labels.positiveText ?: getString(R.string.continu)) {
                        confirmText = it
                    }
                    Text(
                        text = confirmText,
                        modifier = Modifier
                            .padding(vertical = 11.3.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = confirmStyle
                    )
                }
            }
        }
    }

    @Composable
    private fun deleteSheet() {
        Column(
            modifier = Modifier
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
        ) {

            // Unlike the root and language sheets, this fallback is an English literal rather than
            // a string resource. The same literal is both the first value shown and the source
            // sent for translation.
            var headingText by remember { mutableStateOf(labels.title ?: "Delete account?") }
            LanguageUtils.translateFromEnglish(labels.title ?: "Delete account?") {
                headingText = it
            }
            Text(
                text = headingText,
                modifier = Modifier
                    .padding(start = 16.dp, top = 30.dp, end = 16.dp),
                color = titleColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.bodyFont
            )

            var descText by remember {
                mutableStateOf(labels.message ?: getString(R.string.delete_account_message))
            }
            LanguageUtils.translateFromEnglish(labels.message ?: getString(R.string.delete_account_message)) {
                descText = it
            }
            Text(
                text = descText,
                modifier = Modifier
                    .padding(start = 16.dp, top = 6.dp, end = 16.dp),
                color = bodyColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.bodyFont
            )

            // In this row the cancel border color comes from the R.color.grey_1 resource, not from
            // the borderColor chosen at construction from the theme mode.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 44.dp)
            ) {

                //Button 1
                Row(
                    modifier = Modifier
                        .padding(end = 4.85.dp)
                        .border(BorderStroke(1.dp, colorResource(id = R.color.grey_1)), buttonShape)
                        .clip(buttonShape)
                        .weight(1f)
                        .clickable { dismiss() }
                ) {
                    // The cancel label works as in the language sheet: the cancel string resource
                    // is shown first and then replaced by its translation.
                    var cancelText by remember { mutableStateOf(getString(R.string.cancel)) }
                    LanguageUtils.translateFromEnglish(getString(R.string.cancel)) {
                        cancelText = it
                    }
                    Text(
                        text = cancelText,
                        modifier = Modifier
                            .padding(vertical = 11.3.dp)
                            .fillMaxWidth(),
                        color = buttonTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFonts.bodyFont,
                        textAlign = TextAlign.Center
                    )
                }

                //Button 2
                Row(
                    modifier = Modifier
                        .padding(start = 4.85.dp)
                        .weight(1f)
                        .clip(buttonShape)
                        .background(Color(255, 77, 95), buttonShape)
                        .clickable {
                            // onConfirm runs before dismiss. This confirm button is filled with a
                            // fixed RGB color, not the theme brush, and its label is white.
                            dismissListener?.onConfirm()
                            dismiss()
                        }
                ) {
                    // A null positiveText falls back to the literal "Delete" for both the first
                    // value shown and the translation source.
                    var confirmText by remember { mutableStateOf(labels.positiveText ?: "Delete") }
                    LanguageUtils.translateFromEnglish(labels.positiveText ?: "Delete") {
                        confirmText = it
                    }
                    Text(
                        text = confirmText,
                        modifier = Modifier
                            .padding(vertical = 11.3.dp)
                            .fillMaxWidth(),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFonts.bodyFont,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    @Composable
    private fun logoutSheet() {
        // The layout matches the delete sheet, except the confirm button uses the theme brush and
        // text style instead of the fixed fill and white label.
        Column(
            modifier = Modifier
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
        ) {

            // Fallbacks in this sheet are English literals, so with null labels the heading,
            // message and confirm text all go through the translator from built-in strings.
            var headingText by remember { mutableStateOf(labels.title ?: "Logout?") }
            LanguageUtils.translateFromEnglish(labels.title ?: "Logout?") {
                headingText = it
            }
            Text(
                text = headingText,
                modifier = Modifier
                    .padding(start = 16.dp, top = 30.dp, end = 16.dp),
                color = titleColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.bodyFont
            )

            var descText by remember {
                mutableStateOf(labels.message ?: "Are you sure you want to logout?")
            }
            LanguageUtils.translateFromEnglish(labels.message ?: "Are you sure you want to logout?") {
                descText = it
            }
            Text(
                text = descText,
                modifier = Modifier
                    .padding(start = 16.dp, top = 6.dp, end = 16.dp),
                color = bodyColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.bodyFont
            )

            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 44.dp)
            ) {

                //Button 1
                Row(
                    modifier = Modifier
                        .padding(end = 4.85.dp)
                        .border(BorderStroke(1.dp, colorResource(id = R.color.grey_1)), buttonShape)
                        .clip(buttonShape)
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
                            .padding(vertical = 11.3.dp)
                            .fillMaxWidth(),
                        color = buttonTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFonts.bodyFont,
                        textAlign = TextAlign.Center
                    )
                }

                // Built the same way as the language sheet's confirm style, so both sheets'
                // confirm labels follow AppTheme.buttonTextColor.
                val confirmStyle = TextStyle(
                    color = ThemeColors.parseColorToken(AppTheme.buttonTextColor?.colors?.firstOrNull()),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.titleFont
                )

                //Button 2
                Box(
                    modifier = Modifier
                        .padding(start = 4.85.dp)
                        .weight(1f)
                        .clip(buttonShape)
                        .background(btnBackgroundColor, buttonShape)
                        .clickable {
                            // The listener is told first, then the sheet closes. onDismiss then
                            // reports the dismissal through the same listener.
                            dismissListener?.onConfirm()
                            dismiss()
                        }
                ) {
                    var confirmText by remember { mutableStateOf(labels.positiveText ?: "OK") }
                    LanguageUtils.translateFromEnglish(labels.positiveText ?: "OK") {
                        confirmText = it
                    }
                    Text(
                        text = confirmText,
                        modifier = Modifier
                            .padding(vertical = 11.3.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = confirmStyle
                    )
                }
            }
        }
    }

    @Composable
    private fun notificationSheet() {
        // This is the only sheet whose column sets fillMaxWidth, so its centered icon and heading
        // line up against the full sheet width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
        ) {

            // The close icon is aligned to the end of the column. Its clickable comes after the
            // 12dp padding and size, so only the 22dp icon itself responds to taps.
            Image(
                painter = painterResource(id = R.drawable.ic_cancel_popup_new),
                contentDescription = null,
                modifier = Modifier
                    .padding(12.dp)
                    .size(22.dp)
                    .align(Alignment.End)
                    .clickable { dismiss() }
            )

            Image(
                painter = painterResource(id = R.drawable.ic_notification_popup_bell),
                contentDescription = null,
                modifier = Modifier
                    .size(85.dp)
                    .align(Alignment.CenterHorizontally)
            )

            // The heading has no label or resource fallback. It always starts from the English
            // literal and is replaced by its translation.
            var enableText by remember { mutableStateOf("Enable notifications") }
            LanguageUtils.translateFromEnglish("Enable notifications") {
                enableText = it
            }
            Text(
                text = enableText,
                modifier = Modifier
                    .padding(top = 23.dp)
                    .align(Alignment.CenterHorizontally),
                color = titleColor,
                style = headingStyle
            )

            var descText by remember {
                // The description always comes from the display_popup_settings resource;
                // labels.message is not read in this sheet.
                mutableStateOf(resources.getString(R.string.display_popup_settings))
            }
            LanguageUtils.translateFromEnglish(resources.getString(R.string.display_popup_settings)) {
                descText = it
            }
            Text(
                text = descText,
                modifier = Modifier
                    .padding(start = 40.dp, top = 9.dp, end = 40.dp),
                color = bodyColor,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                style = bodyStyle
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 31.dp)
            ) {
                // Unlike the other sheets, this cancel control is a Text with its own border
                // instead of a bordered container holding a Text.
                var cancelText by remember { mutableStateOf(getString(R.string.cancel)) }
                LanguageUtils.translateFromEnglish(getString(R.string.cancel)) {
                    cancelText = it
                }
                // Modifier order matters here. The border is drawn at full size, the 11dp vertical
                // padding is applied inside it, and the clickable comes after the padding, so taps
                // register only on the inner text area.
                Text(
                    text = cancelText,
                    modifier = Modifier
                        .weight(1f)
                        .border(1.dp, borderColor, RoundedCornerShape(6.dp))
                        .padding(vertical = 11.dp)
                        .clickable { dismiss() },
                    color = buttonTextColor,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    style = bodyStyle
                )

                // A fixed 10dp spacer separates the buttons here, instead of the split padding
                // used in the other sheets.
                Spacer(modifier = Modifier.width(10.dp))

                // The Enable label color is read from the first buttonTextColor token, the same
                // token the other confirm styles use.
                val enableColor = ThemeColors.parseColorToken(AppTheme.buttonTextColor?.colors?.firstOrNull())
                var desText by remember { mutableStateOf("Enable") }
                LanguageUtils.translateFromEnglish("Enable") { desText = it }
                // The background is painted in buttonShape with no clip. As with the cancel
                // button, the clickable follows the padding, so the touch area excludes the 11dp
                // vertical padding.
                Text(
                    text = desText,
                    modifier = Modifier
                        .weight(1f)
                        .background(btnBackgroundColor, buttonShape)
                        .padding(vertical = 11.dp)
                        .clickable {
                            // Confirming here, as in the other sheets, calls onConfirm before
                            // dismiss.
                            dismissListener?.onConfirm()
                            dismiss()
                        },
                    color = enableColor,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    style = bodyStyle
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Cancelling is restricted only when labels.cancelable is false; when it is true, the
        // dialog keeps its defaults. Setting isCancelable to false stops back-press cancelling,
        // and setCanceledOnTouchOutside(false) stops taps outside the sheet from closing it.
        if (!labels.cancelable) {
            dialog?.setCanceledOnTouchOutside(false)
            isCancelable = false
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is notified before super.onDismiss, so it runs while the fragment is still
        // attached and the activity is still reachable.
        dismissListener?.onDismissed()
        super.onDismiss(dialog)
        // onDismiss is delivered on the main thread, and runOnUiThread runs its block at once in
        // that case, so the listener is cleared right after notification. If activity is null, the
        // block is never run and the listener stays set.
        activity?.runOnUiThread {
            dismissListener = null
        }
    }
}
