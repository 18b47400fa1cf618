/*
 * Wraps a ComponentActivity as a Function0 whose invoke returns ComponentActivity.h applied to
 * that same activity.
 */
package androidx.activity;

import functions.Function0;

public final class c_2 implements Function0 {
    public final ComponentActivity o;

    public c_2(ComponentActivity componentActivity) {
        this.o = componentActivity;
    }

    @Override // functions.Function0
    public final Object invoke() {
        return ComponentActivity.h(this.o);
    }
}
