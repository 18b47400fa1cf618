/*
 * Confirms leaving the order payment screen from its exit dialog. It stops the fragment's poll,
 * redirect and payment timers, restores the title bar's left button, and then dismisses the
 * dialog.
 */
package app.product;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.view.View;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;

public final class ConfirmExitClickListener implements View.OnClickListener {

    public final OrderPaymentFragment fragment;
    public final AMSTitleBar.LeftButton leftButton;
    public final AlertDialog dialog;

    public ConfirmExitClickListener(OrderPaymentFragment orderPaymentFragment, AMSTitleBar.LeftButton titleBarButton, AlertDialog alertDialog) {
        this.fragment = orderPaymentFragment;
        this.leftButton = titleBarButton;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        OrderPaymentFragment orderPaymentFragment = this.fragment;
        AMSTitleBar.LeftButton titleBarButton = this.leftButton;
        CountDownTimer countDownTimer = orderPaymentFragment.pollTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // redirectTimer is cancelled without a null check, so it must be set before this listener
        // can fire; pollTimer and paymentTimer may be null.
        orderPaymentFragment.redirectTimer.cancel();
        CountDownTimer countDownTimer2 = orderPaymentFragment.paymentTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        orderPaymentFragment.setTitleBarButton(titleBarButton, orderPaymentFragment);
        this.dialog.cancel();
    }
}
