/*
 * Carries out one of three click actions picked by the action code, with target and extra cast to
 * the types that code expects. Code 0 removes applied reward points on a cart screen: it clears
 * the stored points, hides the rewards views, writes a zero amount in the store currency and
 * recalculates totals. Code 1 passes a related item to the compose adapter's click callback. Any
 * other code gives optional haptic feedback and hides a side submenu.
 */
package app.product;

import android.text.Html;
import android.view.View;

import app.cart.related.PostListComposeAdapter;
import app.cart.related.ItemId;
import app.databinding.DetailBinding;
import app.obtanix.android.network.models.defaultData.DefaultData;
import app.obtanix.android.network.models.settings.SettingsData;
import app.sidemenu.MenuState;
import app.sidemenu.SideMenuListener;
import q6.AppUtils;

import com.obvomex.baselibrary.sidemenu.AMSSideMenuView;

// ─── Click actions for Views ───────────────────────────────────────────────
public final class RewardsClickListener implements View.OnClickListener
{
    public final int action;
    public final Object target;
    public final Object extra;

    public RewardsClickListener(final int action, final Object target, final Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                final CartFragment fragment = (CartFragment)this.target;
                final SettingsData settingsData = (SettingsData)this.extra;
                // pointsToRedeem is shared static state on AppUtils. Clearing it here affects every
                // reader.
                AppUtils.pointsToRedeem = "";
                final View viewById = fragment.getBinding().ivRewardsCancel;
                // GONE: the cancel button, amount and heading vanish without keeping
                // their space.
                viewById.setVisibility(View.GONE);
                final View viewById2 = fragment.getBinding().tvRewardsAmount;
                viewById2.setVisibility(View.GONE);
                final View viewById3 = fragment.getBinding().tvRewardsHeading;
                viewById3.setVisibility(View.GONE);
                final DefaultData defaultData = fragment.defaultData;
                // A null currency symbol becomes empty, so formatting still yields a zero amount,
                // just without a symbol.
                String currency_symbol = defaultData.getCurrency_symbol();
                if (currency_symbol == null) {
                    currency_symbol = "";
                }
                // Mode 63 is Html.FROM_HTML_MODE_COMPACT; it turns HTML entities in the stored
                // symbol into plain text.
                final String string = Html.fromHtml(currency_symbol, 63).toString();
                final String formatWithCurrency = AppUtils.formatWithCurrency("0.0", settingsData, string);
                // The text is set even though the view is now hidden, prefixed with a minus sign
                // as a discount.
                fragment.getBinding().tvRewardsAmount.setText(Html.fromHtml("-" + formatWithCurrency, 63));
                // Resets the coupon view model's message to "0" before updateTotals recomputes the
                // cart totals.
                fragment.getCouponViewModel().getMessage().setValue("0");
                fragment.updateTotals();
                return;
            }
            case 1: {
                final PostListComposeAdapter adapter = (PostListComposeAdapter)this.target;
                final ItemId item = (ItemId)this.extra;
                adapter.getOnItemClick().invoke(item);
                return;
            }
            default: {
                final MenuState state = (MenuState)this.target;
                final AMSSideMenuView sideMenuView = (AMSSideMenuView)this.extra;
                if (state.hapticOnTouch) {
                    // Feedback constant 0 is HapticFeedbackConstants.LONG_PRESS; it plays only
                    // when the menu state enables haptics on touch.
                    view.performHapticFeedback(0);
                }
                final SideMenuListener listener = sideMenuView.sideMenuListener;
                if (listener != null) {
                    listener.hideSubMenu();
                }
                return;
            }
        }
    }
}
