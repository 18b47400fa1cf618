/*
 * Groups small static helpers: a predicate over codes 1 to 48, a modifier that appends a
 * horizontal alignment element, builders that concatenate a prefix, a value and a suffix, a
 * single-entry map builder, a reference resolver and a chained logging call. As an
 * InstanceFactory, create returns SharedExecutor.INSTANCE no matter which container is passed.
 */
package androidx.activity;

import alignment.AlignmentSpec;

import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.ui.e_2;

import com.google.android.gms.measurement.internal.zzfr;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import components.InstanceContainer;
import components.InstanceFactory;
import components.QualifiedKey;

import executors.SharedExecutor;

import id.TypeHandler;

import internal.NamedReference;
import internal.ReferenceFactory;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

import reflect.ReflectedElement;

public final class q_2 implements InstanceFactory {
    /**
     * Splits codes 1 to 48 into fixed ranges: 18 to 25 and 44 to 48 give true, and the rest of 1
     * to 48 give false. Any other value, including 0 and negatives, reaches throw null and fails
     * with a NullPointerException. Example: a(20) returns true and a(30) returns false.
     */
    public static final boolean a(int code) {
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return false;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                return true;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
                return false;
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
                return true;
            default:
                throw null;
        }
    }

    /**
     * Builds a HorizontalAlignElement from the given spec, chains it onto the modifier via j, and
     * returns the result of that call.
     */
    public static final e_2 b(AlignmentSpec.Horizontal vertical, e_2 modifier) {
        return modifier.j(new HorizontalAlignElement(vertical));
    }

    /**
     * Builds prefix, value and suffix in order; for example, c("item ", 3, "!") gives "item 3!".
     */
    public static final String c(String prefix, int value, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Throws NullPointerException on a null prefix because the StringBuilder(String) constructor
     * rejects null, whereas j renders a null first argument as "null".
     */
    public static final String d(String prefix, String middle, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(middle);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending; for example,
     * e("(", 1, ",", 2, ")") holds "(1,2)".
     */
    public static final StringBuilder e(String prefix, int value1, String separator, int value2, String separator2) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value1);
        builder.append(separator);
        builder.append(value2);
        builder.append(separator2);
        return builder;
    }

    /**
     * Creates a new mutable map that holds only the pair cl to handler.
     */
    public static final HashMap f(Class cl, TypeHandler handler) {
        HashMap hashMap = new HashMap();
        hashMap.put(cl, handler);
        return hashMap;
    }

    /**
     * Wraps both strings in a NamedReference and returns whatever ReferenceFactory.resolve yields
     * for it.
     */
    public static final ReflectedElement g(String sql, String database) {
        return ReferenceFactory.resolve(new NamedReference(sql, database));
    }

    /**
     * Chains zzay, zzj and zza on the instance, passing the message only to the last call.
     */
    public static final void h(zzfr zzfrInstance, String message) {
        zzfrInstance.zzay().zzj().zza(message);
    }

    /**
     * Returns only when obj is null; any non-null argument throws ClassCastException.
     */
    public static final void i(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static final String j(String first, String second, String third) {
        return first + second + third;
    }

    @Override // components.InstanceFactory
    public Object create(InstanceContainer container) {
        QualifiedKey<ScheduledExecutorService> key = ExecutorsRegistrar.a;
        return SharedExecutor.INSTANCE;
    }
}
