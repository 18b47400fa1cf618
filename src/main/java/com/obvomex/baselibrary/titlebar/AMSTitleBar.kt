package com.obvomex.baselibrary.titlebar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import app.language.ThemeColors
import app.obtanix.android.R
import model.GradientBackground
import model.toDrawable
import titlebar.TitleBarMenuClickListener

/**
 * The screens' title bar: a left button (back, menu or close), a heading or a search field in the
 * middle, and a row of right buttons (search, share, cart with a badge, wish list, profile, or a
 * text action such as "Sign in"). Taps go to [titleBarListener].
 */
class AMSTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The left button; NONE hides it. */
    enum class LeftButton { NONE, BACK, MENU, CLOSE }

    /** The right buttons, in the order that listeners may rely on. */
    enum class RightButton { NONE, SEARCH, SHARE, CART, WISH, PROFILE_ICON, SIGN_IN, OTHER_TEXT }

    /** What the middle of the bar shows: the heading or a search field. */
    enum class CenterType { TITLE, SEARCH }
    enum class TitleBarAction { OFFLINE }

    @JvmField
    var titleBarListener: TitleBarListener? = null

    private val statusView = View(context)
    private val bar = FrameLayout(context)

    /** The bar itself, under the status spacer: its background takes the bar's colour. */
    val backgroundView: View get() = bar

    /** The text action on the right: "Sign in" or the screen's own text. */
    val actionTextView = TextView(context)
    private val leftView = ImageView(context)
    private val titleView = TextView(context)
    val searchView = EditText(context)
    private val rightRow = LinearLayout(context)
    private val badgeView = TextView(context)
    private var leftButton = LeftButton.NONE
    private var rightButtons: List<RightButton> = emptyList()

    init {
        orientation = VERTICAL
        addView(statusView, LayoutParams(LayoutParams.MATCH_PARENT, 0))
        bar.setBackgroundColor(ThemeColors.pickByTheme(ThemeColors.grey30, ThemeColors.white).toArgb())
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, dp(56)))

        leftView.setPadding(dp(12), dp(12), dp(12), dp(12))
        bar.addView(leftView, FrameLayout.LayoutParams(dp(48), dp(48), Gravity.START or Gravity.CENTER_VERTICAL))

        titleView.setTextColor(ThemeColors.getDefaultTextColor().toArgb())
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleView.maxLines = 1
        bar.addView(titleView, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))

        searchView.setHint(R.string.ams_search)
        searchView.maxLines = 1
        searchView.setTextColor(ThemeColors.getDefaultTextColor().toArgb())
        searchView.setHintTextColor(ThemeColors.getHintColor().toArgb())
        searchView.visibility = GONE
        searchView.setOnClickListener { titleBarListener?.onSearchClick() }
        // A search is reported when the user submits it (the keyboard's search action); typing alone reports nothing.
        searchView.inputType = InputType.TYPE_CLASS_TEXT
        searchView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchView.setOnEditorActionListener { field, action, _ ->
            (action == EditorInfo.IME_ACTION_SEARCH).also { if (it) titleBarListener?.onSearchTextChanged(field.text.toString()) }
        }
        bar.addView(searchView, FrameLayout.LayoutParams(-1, -2, Gravity.CENTER_VERTICAL).apply {
            marginStart = dp(48); marginEnd = dp(48)
        })

        rightRow.gravity = Gravity.CENTER_VERTICAL
        bar.addView(rightRow, FrameLayout.LayoutParams(-2, -1, Gravity.END))
        actionTextView.setTextColor(Color.rgb(21, 101, 192))
        actionTextView.setPadding(dp(12), 0, dp(12), 0)
        actionTextView.setOnClickListener { onActionTextClick() }
        badgeView.setTextColor(Color.WHITE)
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        badgeView.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.rgb(229, 57, 53)) }
        badgeView.gravity = Gravity.CENTER
        badgeView.visibility = GONE
        initialize()
    }

    /** Puts the bar back in its plain state: no heading, the back button and no right buttons, the heading in the middle. */
    fun initialize() {
        setTitleBarHeading("")
        setCenterType(CenterType.TITLE)
        setLeftButton(LeftButton.BACK)
        setRightButton(RightButton.NONE)
    }

    fun setTitleBarListener(listener: TitleBarListener?) {
        titleBarListener = listener
    }

    fun setTitleBarHeading(heading: String) {
        titleView.text = heading
    }

    /** The heading of a screen whose title does not follow its content. */
    fun setTitleBarStaticHeading(heading: String) {
        titleView.text = heading
    }

    fun setTitleVisibility(visibility: Int) {
        titleView.visibility = visibility
    }

    /** The height in pixels of the space kept above the bar for the status bar. */
    fun setStatusHeight(height: Float) {
        statusView.layoutParams = statusView.layoutParams.apply { this.height = height.toInt() }
    }

    fun setTitleBackgroundColor(background: GradientBackground) {
        bar.background = background.toDrawable()
    }

    fun setCenterType(type: CenterType) {
        val search = type == CenterType.SEARCH
        searchView.visibility = if (search) VISIBLE else GONE
        titleView.visibility = if (search) GONE else VISIBLE
        if (!search) searchView.setText("")
    }

    fun setLeftButton(button: LeftButton) {
        leftButton = button
        leftView.visibility = if (button == LeftButton.NONE) GONE else VISIBLE
        leftView.contentDescription = button.name.lowercase()
        when (button) {
            LeftButton.BACK -> leftView.setImageResource(R.drawable.ams_ic_back)
            LeftButton.MENU -> leftView.setImageResource(R.drawable.ams_ic_menu)
            LeftButton.CLOSE -> leftView.setImageResource(R.drawable.ic_cross)
            LeftButton.NONE -> leftView.setImageDrawable(null)
        }
        if (button == LeftButton.MENU) {
            leftView.setOnClickListener(TitleBarMenuClickListener(this))
        } else {
            leftView.setOnClickListener { onLeftClick() }
        }
    }

    private fun onLeftClick() {
        // The close button of the search field leaves the search before the listener hears it.
        if (leftButton == LeftButton.CLOSE && searchView.visibility == VISIBLE) {
            searchView.setText("")
            titleBarListener?.onSearchClose()
        }
        titleBarListener?.onLeftButtonClick(leftButton)
    }

    fun setRightButton(button: RightButton) {
        setRightButton(listOf(button))
    }

    fun setRightButton(buttons: List<RightButton>) {
        rightButtons = buttons.filter { it != RightButton.NONE }
        rightRow.removeAllViews()
        for (button in rightButtons) {
            when (button) {
                RightButton.SIGN_IN, RightButton.OTHER_TEXT -> {
                    if (button == RightButton.SIGN_IN) actionTextView.setText(R.string.ams_sign_in)
                    if (actionTextView.parent == null) rightRow.addView(actionTextView, LayoutParams(-2, -1))
                }
                RightButton.CART -> {
                    val cart = FrameLayout(context)
                    cart.addView(iconOf(button), FrameLayout.LayoutParams(dp(48), dp(48)))
                    (badgeView.parent as? FrameLayout)?.removeView(badgeView)
                    cart.addView(badgeView, FrameLayout.LayoutParams(dp(18), dp(18), Gravity.END or Gravity.TOP))
                    rightRow.addView(cart)
                }
                else -> rightRow.addView(iconOf(button), LayoutParams(dp(48), dp(48)))
            }
        }
    }

    /** The text of the OTHER_TEXT action. */
    fun setOtherText(text: String) {
        actionTextView.text = text
    }

    /** Shows [count] on the cart button with the given visibility (View.VISIBLE, View.GONE). */
    fun setBadge(visibility: Int, count: String) {
        badgeView.text = count
        badgeView.visibility = visibility
    }

    private fun onActionTextClick() {
        val button = if (RightButton.SIGN_IN in rightButtons) RightButton.SIGN_IN else RightButton.OTHER_TEXT
        titleBarListener?.onRightButtonClick(button)
    }

    private fun iconOf(button: RightButton) = ImageView(context).apply {
        setPadding(dp(12), dp(12), dp(12), dp(12))
        contentDescription = button.name.lowercase()
        setImageResource(
            when (button) {
                RightButton.SEARCH -> R.drawable.ams_ic_search
                RightButton.SHARE -> R.drawable.ams_ic_share
                RightButton.CART -> R.drawable.ams_ic_cart
                RightButton.WISH -> R.drawable.ic_heart
                else -> R.drawable.ic_profile_default
            }
        )
        setOnClickListener { titleBarListener?.onRightButtonClick(button) }
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
