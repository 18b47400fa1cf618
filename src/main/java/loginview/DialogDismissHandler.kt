package loginview

import com.obvomex.baselibrary.login.AMSLoginComposeView
import form.LoginFormState

/**
 * Takes the translated error of a failed e-mail check and shows it as the login form's error
 * message.
 */
class DialogDismissHandler(private val loginView: AMSLoginComposeView) : (String) -> Unit {
    override fun invoke(message: String) {
        loginView.state = (loginView.state ?: LoginFormState()).apply { this.message = message }
        loginView.refresh()
    }
}
