/*
 * Handles two click actions selected by the action code. Code 0 removes all applied coupons on a
 * cart screen, zeroes the coupon subtotal, shows a zero discount in the store currency and
 * recalculates totals. Any other code gives optional haptic feedback and hides a side submenu.
 * Target and extra must match the types the chosen code casts them to.
 */
package app.product;

import android.text.Html;
import android.view.View;

import app.databinding.DetailBinding;
import app.obtanix.android.network.models.defaultData.DefaultData;
import app.obtanix.android.network.models.settings.SettingsData;
import app.sidemenu.MenuState;
import app.sidemenu.SideMenuListener;
import q6.AppUtils;

import com.obvomex.baselibrary.sidemenu.AMSSideMenuView;

// ─── Click actions for Views ───────────────────────────────────────────────
public final class SettingsClickListener implements View.OnClickListener
{
    public final int action;
    public final Object target;
    public final Object extra;
    
    public SettingsClickListener(final int action, final Object target, final Object extra) {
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
                // Coupons are cleared and the subtotal zeroed before the label is reset, so
                // updateTotals runs on an empty coupon list.
                fragment.getCouponViewModel().getCoupons().clear();
                fragment.getCouponViewModel().getSubtotal().setValue(0.0f);
                final DefaultData defaultData = fragment.defaultData;
                String currency_symbol = defaultData.getCurrency_symbol();
                // A null symbol falls back to empty, leaving only the formatted zero.
                if (currency_symbol == null) {
                    currency_symbol = "";
                }
                // Mode 63 is Html.FROM_HTML_MODE_COMPACT; it turns HTML entities in the symbol
                // into plain text.
                final String string = Html.fromHtml(currency_symbol, 63).toString();
                final String formatWithCurrency = AppUtils.formatWithCurrency("0.0", settingsData, string);
                fragment.getBinding().tvCouponDiscountAmount.setText(Html.fromHtml("-" + formatWithCurrency, 63));
                fragment.updateTotals();
                return;
            }
            default: {
                final MenuState state = (MenuState)this.target;
                final AMSSideMenuView sideMenuView = (AMSSideMenuView)this.extra;
                if (state.hapticOnTouch) {
                    // Long-press haptic feedback runs only when the menu state asks for it.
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
