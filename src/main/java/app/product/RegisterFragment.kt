package app.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvomex.baselibrary.login.AMSLoginComposeView
import form.LoginFormListener

/**
 * The sign-up step that [LoginFragment.onSendRegister] opens with the "email" argument: the login
 * form shown verified and in its registration step, its e-mail filled in. The password it takes
 * goes to the login screen below, which registers the account ([LoginFragment.onRegister]).
 */
class RegisterFragment : Fragment(), LoginFormListener {
    private val loginScreen: LoginFragment?
        get() = parentFragmentManager.fragments.filterIsInstance<LoginFragment>().lastOrNull()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AMSLoginComposeView(inflater.context).apply {
            state = loginScreen?.getBinding()?.loginView?.state
            isUserVerified = true
            showRegistration = true
            emailField.setText(arguments?.getString("email").orEmpty())
            setListener(this@RegisterFragment)
            refresh()
        }

    override fun onRegister(email: String, password: String) {
        val login = loginScreen ?: return
        parentFragmentManager.popBackStack()
        login.onRegister(email, password)
    }

    override fun onLogin(email: String, password: String) = onRegister(email, password)
    override fun onSendRegister(email: String) {}
    override fun onVerifyUser(email: String) {}
    override fun openHome() { loginScreen?.openHome() }
    override fun openTermsConditions() { loginScreen?.openTermsConditions() }
    override fun onLoginDismissed() {}
}
