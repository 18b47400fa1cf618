package text.direction;

import android.text.TextUtils;

import java.util.Locale;

public final class LayoutDirectionUtil
{
    public static final int LTR;
    private static final Locale EMPTY_LOCALE = new Locale("", "");

    /** Returns the layout direction of a locale as reported by {@link TextUtils}. */
    public static final class LocaleLayoutDirection {
        /**
         * Delegates to TextUtils, which reports 0 for left-to-right locales and 1 for
         * right-to-left ones.
         */
        public static int getLayoutDirection(Locale locale) {
            return TextUtils.getLayoutDirectionFromLocale(locale);
        }
    }

    static {
        LTR = 0;
    }
}
