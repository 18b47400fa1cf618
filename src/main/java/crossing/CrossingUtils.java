/*
 * Helpers for crossing states: finishCrossing sends a fixed end, skip, end, end sequence to a
 * GroupWriter, and stateName maps codes 1 to 3 to names.
 */
package crossing;

import composition.GroupWriter;

public final class CrossingUtils {

    public static void finishCrossing(GroupWriter ctx) {
        ctx.endGroup();
        ctx.skipGroup();
        ctx.endGroup();
        ctx.endGroup();
    }

    public static String stateName(int state) {
        switch (state) {
            case 1:
                return "CROSSED";
            case 2:
                return "NOT_CROSSED";
            case 3:
                return "COLLAPSED";
            default:
                // Any unknown code, including 0, returns the text "null", not a null reference.
                return "null";
        }
    }
}
