/*
 * Callback that, when invoked with a FloatingActionButton, sets the button's horizontal
 * translation from the BottomAppBar's y method for a stored index, then registers a second
 * callback on the button.
 */
package bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslationCallback extends FloatingActionButton.a_2 {
    public final BottomAppBar bar;
    public final int index;

    public FabTranslationCallback(BottomAppBar bottomAppBar, int index) {
        this.bar = bottomAppBar;
        this.index = index;
    }

    @Override // com.google.android.material.floatingactionbutton.FloatingActionButton.a_2
    public final void a(final FloatingActionButton floatingActionButton) {
        // The index is the one captured at construction, so each instance always computes the
        // translation for the same position.
        floatingActionButton.setTranslationX(this.bar.y(this.index));
        floatingActionButton.k(new FloatingActionButton.a_2() {
            @Override // com.google.android.material.floatingactionbutton.FloatingActionButton.a_2
            public final void b() {
                BottomAppBar bottomAppBar = FabTranslationCallback.this.bar;
                int unused = BottomAppBar.u0;
                bottomAppBar.getClass();
            }
        }, true);
    }
}
