package app.product;

import android.util.Patterns;
import android.view.View;

import app.forgotpassword.ForgotPasswordListener;
import app.settings.SettingsListener;
import app.sidemenu.SideMenuListener;

import com.obvomex.baselibrary.forgotPassword.AMSForgotPasswordView;
import com.obvomex.baselibrary.settings.AMSSettingView;
import com.obvomex.baselibrary.sidemenu.AMSSubSideMenuView;

public final class DialogActionClickListener implements View.OnClickListener
{
    /**
     * 0 toggles the checkout shipping section, 1 submits forgot-password, 2 opens the settings
     * menu, and any other value goes back in the sub side menu. target must match the branch.
     */
    public final int action;
    public final Object target;

    public DialogActionClickListener(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                final CheckoutFieldEditorFragment fragment = (CheckoutFieldEditorFragment)this.target;
                fragment.toggleShippingSection();
                return;
            }
            case 1: {
                final AMSForgotPasswordView forgotPasswordView = (AMSForgotPasswordView)this.target;
                forgotPasswordView.tilEmail.setError((CharSequence)"");
                // An empty field, or text that fails the platform email pattern, leaves the error
                // cleared and sends nothing. Only a matching address reaches onSendEmail.
                if (String.valueOf(forgotPasswordView.etEmail.getText()).length() == 0) {
                    forgotPasswordView.tilEmail.setError((CharSequence)null);
                }
                else {
                    final String value = String.valueOf(forgotPasswordView.etEmail.getText());
                    if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                        forgotPasswordView.tilEmail.setError((CharSequence)null);
                    }
                    else {
                        final ForgotPasswordListener listener = forgotPasswordView.forgotPasswordListener;
                        if (listener != null) {
                            listener.onSendEmail(String.valueOf(forgotPasswordView.etEmail.getText()));
                        }
                    }
                }
                return;
            }
            case 2: {
                final AMSSettingView settingView = (AMSSettingView)this.target;
                final SettingsListener listener = settingView.settingsListener;
                // A null listener means nothing is attached, and the click is then ignored.
                if (listener != null) {
                    listener.onMenuClick();
                }
                return;
            }
            default: {
                final AMSSubSideMenuView subSideMenuView = (AMSSubSideMenuView)this.target;
                final SideMenuListener listener = subSideMenuView.sideMenuListener;
                if (listener != null) {
                    listener.hideSubMenu();
                }
                return;
            }
        }
    }
}
