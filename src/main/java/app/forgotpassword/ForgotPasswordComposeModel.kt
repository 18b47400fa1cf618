/*
 * Plain mutable holder that ForgotPasswordScreen reads: texts start empty and colours start null,
 * and the screen uses its own fallback colour for each null one it reads.
 */
package app.forgotpassword

import model.AppColor
import model.GradientBackground

/** The forgot-password form's texts, pre-filled e-mail and theme colours, as its screen sets them. */
class ForgotPasswordComposeModel {
    var emailLabel: String = ""
    var emailValue: String = ""
    var title: String = ""
    var description: String = ""
    var continueText: String = ""
    var backgroundUrl: String = ""
    var validEmailMessage: String = ""
    /**
     * The screen reads "up" as top and "bottom" or "down" as bottom, and centres the form for any
     * other value.
     */
    var layoutPosition: String = "center"
    var buttonTextColor: AppColor? = null
    var buttonColors: GradientBackground? = null
    var secondaryTextColor: AppColor? = null
    var primaryTextColor: AppColor? = null
    var opacityColor: AppColor? = null
    var signupTextColor: AppColor? = null
    var secondaryColor: AppColor? = null
    var primaryColor: AppColor? = null
}
