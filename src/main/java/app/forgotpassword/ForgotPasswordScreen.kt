/*
 * Draws the forgot-password form in Compose from a ForgotPasswordComposeModel and reports the
 * user's actions through the view's listener. The typed e-mail and the error flag live in
 * remembered state. The continue button trims and checks the address before sending it. A private
 * orDefault maps the model's nullable colours to Compose colours with fallbacks. Back and continue
 * call nothing when the view has no listener.
 */
package app.forgotpassword

import android.util.Patterns
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.language.ThemeColors
import com.obvomex.baselibrary.forgotPassword.AMSForgetPasswordComposeView
import model.AppColor

/**
 * The forgot-password form: title, description, the e-mail field and the continue button. A valid
 * address goes to the view's listener as [ForgotPasswordListener.sendResetLink]; any other text
 * shows [ForgotPasswordComposeModel.validEmailMessage].
 */
@Composable
fun ForgotPasswordScreen(view: AMSForgetPasswordComposeView, model: ForgotPasswordComposeModel) {
    // Seeded once from model.emailValue; remember keeps the typed text across recompositions, so
    // later changes to the model do not reset it.
    var email by remember { mutableStateOf(model.emailValue) }
    var showError by remember { mutableStateOf(false) }
    // "up" puts the form at the top and "bottom" or "down" at the bottom; anything else, including
    // the default "center", centres it.
    val vertical = when (model.layoutPosition) {
        "up" -> Arrangement.Top
        "bottom", "down" -> Arrangement.Bottom
        else -> Arrangement.Center
    }
    Column(
        modifier = Modifier.fillMaxSize().background(model.opacityColor.orDefault(Color.Transparent)).padding(24.dp),
        verticalArrangement = vertical,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextButton(onClick = { view.listener?.goBack() }, modifier = Modifier.align(Alignment.Start)) {
            Text("<", color = model.primaryTextColor.orDefault(Color.Unspecified))
        }
        Text(model.title, color = model.primaryTextColor.orDefault(Color.Unspecified))
        Text(model.description, color = model.secondaryTextColor.orDefault(Color.Unspecified))
        // Any edit clears showError, so the message stays only until the user types again.
        OutlinedTextField(
            value = email,
            onValueChange = { email = it; showError = false },
            label = { Text(model.emailLabel) },
            modifier = Modifier.fillMaxWidth(),
        )
        if (showError) {
            Text(model.validEmailMessage, color = Color.Red)
        }
        Button(
            onClick = {
                val address = email.trim()
                if (Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                    view.listener?.sendResetLink(address)
                } else {
                    showError = true
                }
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = model.buttonColors?.colors?.firstOrNull().orDefault(ButtonDefaults.buttonColors().containerColor),
                contentColor = model.buttonTextColor.orDefault(Color.White),
            ),
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(model.continueText)
        }
    }
}

/**
 * Parses only when colorCode starts with "#". A null AppColor, a null code or a code such as "red"
 * yields default.
 */
private fun AppColor?.orDefault(default: Color): Color =
    if (this?.colorCode?.startsWith("#") == true) ThemeColors.parseColorToken(this) else default
