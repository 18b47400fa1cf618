/*
 * Click listener for an AMSTitleBar that reports the tap to the bar's TitleBarListener as a
 * left-button click of type MENU.
 */
package titlebar;

import android.view.View;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.baselibrary.titlebar.TitleBarListener;

public final class TitleBarMenuClickListener implements View.OnClickListener {
    public final AMSTitleBar this$0;

    public TitleBarMenuClickListener(AMSTitleBar aMSTitleBar) {
        this.this$0 = aMSTitleBar;
    }

    @Override
    public final void onClick(View view) {
        AMSTitleBar aMSTitleBar = this.this$0;
        try {
            // The listener is read at click time, so one set after construction is used, and a
            // null listener makes the click a no-op.
            TitleBarListener titleBarListener = aMSTitleBar.titleBarListener;
            if (titleBarListener != null) {
                titleBarListener.onLeftButtonClick(AMSTitleBar.LeftButton.MENU);
            }
        } catch (Exception e) {
            // Any exception from the listener is printed and swallowed, so it never propagates out
            // of the click.
            e.printStackTrace();
        }
    }
}
