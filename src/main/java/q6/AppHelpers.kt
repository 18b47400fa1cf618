package q6

import android.content.Context
import android.graphics.Paint
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import coil.load
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.round

/**
 * The screens' small helpers: messages, views, images, HTML text, settings flags and number formats.
 */
object AppHelpers {

    /** Shows a confirmation message while [fragment] is attached. */
    @JvmStatic
    fun showSuccess(fragment: Fragment, message: String?) = toast(fragment, message)

    /** Shows an error message while [fragment] is attached. */
    @JvmStatic
    fun showError(fragment: Fragment, message: String?) = toast(fragment, message)

    private fun toast(fragment: Fragment, message: String?) {
        if (fragment.isAdded) Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /** Hides the soft keyboard over [fragment]'s view. */
    @JvmStatic
    fun hideKeyboard(fragment: Fragment) {
        val view = fragment.view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) {
        imageView.load(url)
    }

    /** Fetches the login background at [url] into [AppUtils.loginBackgroundImage] for the sign-in screens. */
    @JvmStatic
    fun loadBackgroundImage(fragment: Fragment, url: String) {
        val context = fragment.requireContext().applicationContext
        fragment.lifecycleScope.launch { AppUtils.getLoginBackgroundImage(context, url) }
    }

    /** Shows [text] struck through, as an old price. */
    @JvmStatic
    fun setStrikeText(textView: TextView, text: String?) {
        textView.text = text
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** [html] as plain text, entities decoded ("&amp;" gives "&"); null gives "". */
    @JvmStatic
    fun htmlText(html: String?): String = fromHtml(html).toString()

    @JvmStatic
    fun fromHtml(html: String?): Spanned = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_COMPACT)

    /** True when [list] has at least one element. */
    @JvmStatic
    fun hasItems(list: Collection<*>?): Boolean = !list.isNullOrEmpty()

    /** A settings flag as the default data sends it: true, 1 or "1"/"true" are on, anything else off. */
    @JvmStatic
    fun isOn(value: Any?): Boolean = when (value) {
        is Boolean -> value
        is Number -> value.toInt() == 1
        is String -> value == "1" || value.equals("true", ignoreCase = true)
        else -> false
    }

    /** A rating such as "4.5"; missing or not a number gives 0. */
    @JvmStatic
    fun ratingOf(value: String?): Float = value?.trim()?.toFloatOrNull() ?: 0f

    /** A price string as a number; missing or not a number gives 0. */
    @JvmStatic
    fun toDouble(value: String?): Double = value?.trim()?.toDoubleOrNull() ?: 0.0

    /** [value] formatted with [format] (e.g. "%.2f") and read back: "1.005" gives 1.01. */
    @JvmStatic
    fun formatNumber(value: String, format: String): Double =
        String.format(Locale.US, format, value.trim().toDouble()).toDouble()

    /** Rounds earned points as the store's rounding setting says: "ceil", "floor", else to nearest. */
    @JvmStatic
    fun roundPoints(mode: String?, value: Double): Double = when (mode) {
        "ceil" -> ceil(value)
        "floor" -> floor(value)
        else -> round(value)
    }

    /** [amount] with [decimals] decimal places, half up: (2, "3.456") gives "3.46". */
    @JvmStatic
    fun formatDecimals(decimals: Int, amount: String, separator: String): String =
        BigDecimal(amount.trim()).setScale(decimals, RoundingMode.HALF_UP).toPlainString()
}
