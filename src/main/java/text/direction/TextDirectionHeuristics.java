/*
 * Decides whether text reads right-to-left by scanning for the first character with a strong
 * direction, and falls back to a fixed default when none is found. Four shared heuristics pair an
 * optional FirstStrongAlgorithm with a fixed LTR or RTL default: LTR and RTL never scan, while the
 * FIRST_STRONG pair scan first. isRtl checks its input, asks the algorithm, and maps the DIR_*
 * result to false, true or the default.
 */
package text.direction;

public final class TextDirectionHeuristics
{
    /**
     * These are the codes returned by DirectionAlgorithm.direction; DIR_UNKNOWN means no scanned
     * character had a strong direction.
     */
    private static final int DIR_RTL = 0;
    private static final int DIR_LTR = 1;
    private static final int DIR_UNKNOWN = 2;

    public static final FixedDirectionHeuristic LTR;
    public static final FixedDirectionHeuristic RTL;
    public static final FixedDirectionHeuristic FIRST_STRONG_LTR;
    public static final FixedDirectionHeuristic FIRST_STRONG_RTL;

    static {
        // With a null algorithm, isRtl returns the default without reading the text.
        LTR = new FixedDirectionHeuristic(null, false);
        RTL = new FixedDirectionHeuristic(null, true);
        FirstStrongAlgorithm algorithm = FirstStrongAlgorithm.INSTANCE;
        FIRST_STRONG_LTR = new FixedDirectionHeuristic(algorithm, false);
        FIRST_STRONG_RTL = new FixedDirectionHeuristic(algorithm, true);
    }

    /** Heuristic that falls back to a fixed direction when the algorithm gives no answer. */
    public static final class FixedDirectionHeuristic extends DirectionHeuristicBase {
        /**
         * This answer is used when there is no algorithm or when the algorithm returns
         * DIR_UNKNOWN.
         */
        public final boolean rtl;

        public FixedDirectionHeuristic(
                FirstStrongAlgorithm algorithm,
                boolean rtl) {
            super(algorithm);
            this.rtl = rtl;
        }

        @Override
        public final boolean defaultIsRtl() {
            return rtl;
        }
    }

    /** Algorithm to determine if a string is left-to-right or right-to-left. */
    public interface DirectionAlgorithm {
        /**
         * Returns DIR_RTL, DIR_LTR or DIR_UNKNOWN for the characters before index {@code start}.
         */
        int direction(CharSequence text, int start);
    }

    public static final class FirstStrongAlgorithm implements DirectionAlgorithm {

        /**
         * The algorithm keeps no state, so one shared instance serves both FIRST_STRONG
         * heuristics.
         */
        public static final FirstStrongAlgorithm INSTANCE = new FirstStrongAlgorithm();

        @Override
        public final int direction(CharSequence text, int start) {
            int result = DIR_UNKNOWN;
            // Only indexes 0 through start-1 are read, so a start of 0 scans nothing and yields
            // DIR_UNKNOWN.
            final int length = start + 0;
            // The loop stops at the first decisive character. For "12ab" with start 4, the digits
            // fall to the default case, then 'a' gives DIR_LTR and 'b' is never read.
            for (int i = 0; i < length && result == DIR_UNKNOWN; i++) {
                // The first character with a strong, embedding or override direction decides.
                byte directionality = Character.getDirectionality(text.charAt(i));
                switch (directionality) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        result = DIR_LTR;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        result = DIR_RTL;
                        break;
                    // Weak and neutral types, such as digits, spaces and punctuation, keep the
                    // result unknown so the scan continues.
                    default:
                        result = DIR_UNKNOWN;
                        break;
                }
            }
            return result;
        }
    }

    /**
     * Base heuristic that asks its algorithm first and uses {@link #defaultIsRtl()} when there is
     * no algorithm or no decision.
     */
    public abstract static class DirectionHeuristicBase implements TextDirectionHeuristic {
        public final DirectionAlgorithm algorithm;

        public abstract boolean defaultIsRtl();

        /**
         * The parameter is typed as FirstStrongAlgorithm rather than the interface, so only that
         * algorithm or null can be supplied.
         */
        public DirectionHeuristicBase(FirstStrongAlgorithm algorithm) {
            this.algorithm = algorithm;
        }

        public final boolean isRtl(CharSequence cs, int start) {
            // Rejects null text and a negative start. The length test only catches a start past
            // the end, for example length 3 with start 4, while start equal to the length is
            // allowed.
            if (cs == null || start < 0 || (cs.length() - start) < 0) {
                throw new IllegalArgumentException();
            }
            if (algorithm == null) {
                return defaultIsRtl();
            }
            // For example, FIRST_STRONG_RTL on "123" with start 3 finds no strong character, gets
            // DIR_UNKNOWN and returns its default of true.
            switch (algorithm.direction(cs, start)) {
                case DIR_LTR: return false;
                case DIR_RTL: return true;
                default: return defaultIsRtl();
            }
        }
    }
}
