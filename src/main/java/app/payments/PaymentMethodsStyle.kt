package app.payments

import androidx.compose.ui.graphics.Color
import model.AppColor

/** The payments view's look: the theme's text colour, the button colour and the continue label. */
class PaymentMethodsStyle {
    var themeColor: Color = Color.Unspecified
    var gradientColors: AppColor? = null
    var continueText: String = ""
}
