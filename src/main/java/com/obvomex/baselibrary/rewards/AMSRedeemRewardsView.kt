package com.obvomex.baselibrary.rewards

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.redeemrewards.RedeemRewardsListener
import com.obvomex.baselibrary.button.AMSButtonComposeView
import com.obvomex.baselibrary.button.ButtonState
import model.AppColor
import model.GradientBackground

/**
 * The redeem-points card: the points field, the money value the screen gives for the typed
 * points, the minimum to redeem and the redeem button, which hands the typed points to
 * [RedeemRewardsListener.onPointsEntered].
 */
class AMSRedeemRewardsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var listener: RedeemRewardsListener? = null
        private set

    val pointsInput = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER }
    val valueText = TextView(context)
    val minimumText = TextView(context)
    val redeemButton = AMSButtonComposeView(context)
    private var currency = ""

    init {
        orientation = VERTICAL
        addView(pointsInput)
        addView(valueText)
        addView(minimumText)
        addView(redeemButton)
        redeemButton.setButtonState(ButtonState().apply { text = "Redeem" })
        pointsInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = showValue()
        })
        redeemButton.setOnClickListener { listener?.onPointsEntered(pointsInput.text.toString()) }
    }

    fun setListener(listener: RedeemRewardsListener?) {
        this.listener = listener
    }

    private fun showValue() {
        val value = listener?.getPointsValue(pointsInput.text.toString()).orEmpty()
        valueText.text = if (value.isEmpty()) "" else currency + value
    }

    /** Fills the card: the minimum points line, the currency of the value and the last entry. */
    fun setData(
        btnBackground: GradientBackground,
        btnTextColor: AppColor,
        disableBtnBackground: AppColor,
        disableBtnTextColor: AppColor,
        minPointsValue: String,
        minPointsText: String,
        currency: String,
        maxPointsText: String,
        maxPointsError: String,
        pointsBalance: String,
        stockStatus: String,
    ) {
        this.currency = currency
        minimumText.text = "$minPointsText $minPointsValue"
        pointsInput.setText(stockStatus)
        showValue()
    }
}
