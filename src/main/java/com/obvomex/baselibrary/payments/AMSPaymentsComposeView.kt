package com.obvomex.baselibrary.payments

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.toArgb
import app.payments.PaymentMethodItem
import app.payments.PaymentMethodSelectionListener
import app.payments.PaymentMethodsStyle
import q6.AppUtils

/**
 * The payment methods to choose from, one radio button each, and a continue button that reports the
 * chosen one to the listener, or tells it that the device is offline.
 */
class AMSPaymentsComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val methodGroup = RadioGroup(context)
    val continueButton = Button(context)
    private var items: List<PaymentMethodItem> = emptyList()
    private var listener: PaymentMethodSelectionListener? = null

    init {
        orientation = VERTICAL
        addView(methodGroup)
        addView(continueButton)
        continueButton.setOnClickListener { onContinue() }
    }

    fun setListener(listener: PaymentMethodSelectionListener?) {
        this.listener = listener
    }

    /** Lists [items] in [style]; any earlier choice is dropped. */
    fun setPaymentMethods(items: List<PaymentMethodItem>, style: PaymentMethodsStyle) {
        this.items = items
        methodGroup.clearCheck()
        methodGroup.removeAllViews()
        items.forEachIndexed { index, item ->
            val button = RadioButton(context)
            button.id = index + 1
            button.text = item.title
            if (style.themeColor != ComposeColor.Unspecified) button.setTextColor(style.themeColor.toArgb())
            methodGroup.addView(button)
        }
        continueButton.text = style.continueText
        style.gradientColors?.colorCode?.let { code ->
            runCatching { Color.parseColor(code) }.getOrNull()?.let { continueButton.setBackgroundColor(it) }
        }
    }

    private fun onContinue() {
        val listener = listener ?: return
        if (!AppUtils.isNetworkAvailable(context)) {
            listener.showNoInternet()
            return
        }
        listener.showPaymentMethods()
        listener.onPaymentMethodSelected(items.getOrNull(methodGroup.checkedRadioButtonId - 1))
    }
}
