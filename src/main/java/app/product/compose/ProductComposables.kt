/*
 * Holds two identical decorators for a text field, each wrapped through a1.a_2 in a field of its
 * own. Each decorator builds a layout node around the inner field with an alignment-based measure
 * policy, then invokes the inner field inside it. A series of keyed composer calls opens before
 * the field and is closed right after it. When the change mask says nothing changed and
 * composer.v() is true, the decorator skips everything and calls composer.z().
 */
package app.product.compose

import androidx.compose.foundation.layout.g_2
import c0.i_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import s0.Composer
import s0.Updater
import s0.o2_2
import m0.d1_2
import x1.t

internal object ProductComposables {

    /**
     * The two fields pair one decorator object each with a different numeric key and false through
     * a1.a_2.
     */
    internal val inputFieldDecorator = a1.a_2(
        1460682693,
        InputFieldDecorator,
        false
    )

    internal val inputFieldDecoratorAlt = a1.a_2(
        1767623795,
        InputFieldDecoratorAlt,
        false
    )


    /**
     * The inner field is the only argument whose bits are tracked in the mask.
     */
    object InputFieldDecorator : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
        override fun invoke(
            innerTextField: Function2<Composer, Int, Unit>,
            composer: Composer,
            changed: Int,
        ) {
            var mask = changed
            // If bits 0xe are clear, they are filled from composer.K(innerTextField): 4 when true,
            // 2 otherwise.
            if (changed and 0xe == 0) {
                mask = changed or if (composer.K(innerTextField)) 4 else 2
            }
            // For example, changed 0 with K false gives mask 2, and 2 and 0x5b is not 18, so the
            // field is built. Changed 0x10 with K false gives 0x12, which is 18, so composer.z()
            // runs if v() is true.
            if (mask and 0x5b != 18 || !composer.v()) {
                val modifier = g_2.f(androidx.compose.ui.e_2.a_2.b)
                val alignment = e1.a_2.a_3.e
                composer.e(733328855)
                val measurePolicy = i_2.c(alignment, false, composer)
                composer.e(-1323940314)
                val density = composer.F()
                val locals = composer.C()
                val constructor = z1.e_2.a_2.b_4
                val layoutNode = t.a(modifier)
                // If composer.x() is not an s0.d_2, d1_2.u() runs and a NullPointerException is
                // thrown, so nothing below runs.
                if (composer.x() !is s0.d_2<*>) {
                    d1_2.u()
                    throw NullPointerException()
                }
                composer.u()
                // m() chooses between t with the constructor value and D(). Either way, the
                // Updater.a calls that follow apply the measure policy and locals.
                if (composer.m()) {
                    composer.t(constructor)
                } else {
                    composer.D()
                }
                Updater.a(composer, measurePolicy, z1.e_2.a_2.f_4)
                Updater.a(composer, locals, z1.e_2.a_2.e_4)
                val setCompositeKeyHash: z1.e_2.a_2.a = z1.e_2.a_2.i
                // The density taken from F() goes through c0.j_2.d only when m() is true or f()
                // differs from it.
                if (composer.m() || composer.f() != density) {
                    c0.j_2.d(density, composer, density, setCompositeKeyHash)
                }
                com.google.android.gms.internal.mlkit_common.c_2.f(
                    0,
                    layoutNode,
                    o2_2(composer),
                    composer,
                    2058660585
                )
                // The inner field receives only the 0xe bits of the mask, for example 2 or 4.
                innerTextField.invoke(composer, mask and 0xe)
                // These closing calls run in this fixed order after the inner field and stay in
                // step with the opening calls above.
                composer.I()
                composer.J()
                composer.I()
                composer.I()
            } else {
                composer.z()
            }
        }
    }

    /**
     * Same steps, keys and calls as InputFieldDecorator, except for the field that wraps it. A
     * change to one does not reach the other.
     */
    object InputFieldDecoratorAlt : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
        override fun invoke(
            innerTextField: Function2<Composer, Int, Unit>,
            composer: Composer,
            changed: Int,
        ) {
            var mask = changed
            if (changed and 0xe == 0) {
                mask = changed or if (composer.K(innerTextField)) 4 else 2
            }
            if (mask and 0x5b != 18 || !composer.v()) {
                val modifier = g_2.f(androidx.compose.ui.e_2.a_2.b)
                val alignment = e1.a_2.a_3.e
                composer.e(733328855)
                val measurePolicy = i_2.c(alignment, false, composer)
                composer.e(-1323940314)
                val density = composer.F()
                val locals = composer.C()
                val constructor = z1.e_2.a_2.b_4
                val layoutNode = t.a(modifier)
                if (composer.x() !is s0.d_2<*>) {
                    d1_2.u()
                    throw NullPointerException()
                }
                composer.u()
                if (composer.m()) {
                    composer.t(constructor)
                } else {
                    composer.D()
                }
                Updater.a(composer, measurePolicy, z1.e_2.a_2.f_4)
                Updater.a(composer, locals, z1.e_2.a_2.e_4)
                val setCompositeKeyHash: z1.e_2.a_2.a = z1.e_2.a_2.i
                if (composer.m() || composer.f() != density) {
                    c0.j_2.d(density, composer, density, setCompositeKeyHash)
                }
                com.google.android.gms.internal.mlkit_common.c_2.f(
                    0,
                    layoutNode,
                    o2_2(composer),
                    composer,
                    2058660585
                )
                innerTextField.invoke(composer, mask and 0xe)
                composer.I()
                composer.J()
                composer.I()
                composer.I()
            } else {
                composer.z()
            }
        }
    }
}
