package form

import android.graphics.Bitmap
import app.language.UiUtils
import model.AppColor
import model.GradientBackground

/**
 * The login form's texts, colours and switches, as the login screen fills them from the theme;
 * [message] is the error the form shows when it is told it has one.
 */
class LoginFormState {
    var backgroundImage: Bitmap? = null
    var backgroundUrl: String? = null
    var andText: String = ""
    var buttonColor: GradientBackground? = null
    var buttonTextColor: AppColor? = null
    var continueText: String = ""
    var emailLabel: String = ""
    var forgotPasswordText: String = ""
    var fbLoginAllowed: Boolean = false
    var googleLoginAllowed: Boolean = false
    var emailLoginEnabled: Boolean = true
    var socialLoginVisible: Boolean = false
    var socialLoginsEnabled: Boolean = false
    var centeredLayout: Boolean = false
    var showTerms: Boolean = false
    var verticalPosition: UiUtils.VerticalPosition = UiUtils.VerticalPosition.CENTER
    var passwordHint: String = ""
    var passwordLabel: String = ""
    var primaryTextColor: AppColor? = null
    var privacyText: String = ""
    var secondaryTextColor: AppColor? = null
    var guestBrowsingAllowed: Boolean = true
    /** The guest button's label: it opens the home without signing in. */
    var guestText: String = ""
    var socialIconShape: Int = 1
    var stackedSocialIcons: Boolean = false
    var termsText: String = ""
    var byCreatingText: String = ""
    var emailEmptyError: String = ""
    var validEmailError: String = ""
    var emptyPasswordError: String = ""
    var message: String? = null
}
