/*
 * Builds a y4.d_2 object from the captured context and from the name and callback read from a
 * configuration. A null or empty name is refused with IllegalArgumentException.
 */
package app.db.config;

import android.content.Context;

public final class NoBackupOpenHelperFactory implements x4.d_2.c_2 {
    public final Context context;

    public NoBackupOpenHelperFactory(Context context) {
        this.context = context;
    }

    @Override
    public final x4.d_2 a(x4.d_2.b_2 configuration) {
        Context context = this.context;
        kf.k_2.g(context, "$context");
        String databaseName = configuration.b;
        x4.d_2.a_2 callback = configuration.c;
        kf.k_2.g(callback, "callback");
        // Null and zero-length names both fail. Any other name, even one made only of spaces, is
        // passed on with two true flags.
        if (!(databaseName == null || databaseName.length() == 0)) {
            return new y4.d_2(context, databaseName, callback, true, true);
        }
        throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.".toString());
    }
}
