/*
 * Decides whether a range of text should be treated as right-to-left. Every heuristic here is a
 * BaseHeuristic. Its isRtl checks the range, then either returns the fixed default when there is
 * no Algorithm, or runs the Algorithm and maps 0 to true, 1 to false and 2 to defaultRtl().
 * Algorithms classify each character through Character.getDirectionality. LOCALE ignores the text
 * and asks the default locale.
 */
package o;

import java.util.Locale;

public final class TextDirectionRules {
    /**
     * The ALWAYS pair ignore the text, while the FIRST_STRONG pair and ANY_FALSE return their
     * boolean only when no character decides the direction.
     */
    public static final DirectionHeuristic ALWAYS_FALSE = new ConstantHeuristic(null, false);
    public static final DirectionHeuristic ALWAYS_TRUE = new ConstantHeuristic(null, true);
    public static final DirectionHeuristic FIRST_STRONG_FALSE = new ConstantHeuristic(FirstStrong.INSTANCE, false);
    public static final DirectionHeuristic FIRST_STRONG_TRUE = new ConstantHeuristic(FirstStrong.INSTANCE, true);
    public static final DirectionHeuristic ANY_FALSE = new ConstantHeuristic(AnyStrong.RTL_INSTANCE, false);
    public static final DirectionHeuristic LOCALE = LocaleHeuristic.INSTANCE;

    // Results: 0 = right-to-left, 1 = left-to-right, 2 = undetermined
    interface Algorithm {
        int checkRtl(CharSequence text, int start, int count);
    }

    static class ConstantHeuristic extends BaseHeuristic {
        private final boolean value;

        ConstantHeuristic(Algorithm algorithm, boolean value) {
            super(algorithm);
            this.value = value;
        }

        @Override // o.TextDirectionRules.BaseHeuristic
        protected boolean defaultRtl() {
            return this.value;
        }
    }

    static class FirstStrong implements Algorithm {
        static final FirstStrong INSTANCE = new FirstStrong();

        private FirstStrong() {
        }

        @Override // o.TextDirectionRules.Algorithm
        public int checkRtl(CharSequence text, int start, int count) {
            int result = 2;
            int i = start;
            // Stops at the first strong character. For "12 ab", the digits and the space give 2,
            // then 'a' (directionality 0) gives 1, so the result is left-to-right.
            while (i < count + start && result == 2) {
                result = TextDirectionRules.firstStrongClassify(Character.getDirectionality(text.charAt(i)));
                i++;
            }
            return result;
        }
    }

    static class LocaleHeuristic extends BaseHeuristic {
        static final LocaleHeuristic INSTANCE = new LocaleHeuristic();

        LocaleHeuristic() {
            super(null);
        }

        @Override // o.TextDirectionRules.BaseHeuristic
        protected boolean defaultRtl() {
            return LocaleDirections.getLayoutDirection(Locale.getDefault()) == 1;
        }
    }

    static class AnyStrong implements Algorithm {
        static final AnyStrong RTL_INSTANCE = new AnyStrong(true);
        private final boolean rtl;

        private AnyStrong(boolean rtl) {
            this.rtl = rtl;
        }

        @Override // o.TextDirectionRules.Algorithm
        public int checkRtl(CharSequence text, int start, int count) {
            boolean foundStrong = false;
            // With rtl set, the first right-to-left character returns 0 at once. Left-to-right
            // characters only mark that a strong character was seen, and characters classified as
            // 2 are skipped.
            for (int i = start; i < start + count; i++) {
                int anyStrongClassify = TextDirectionRules.anyStrongClassify(Character.getDirectionality(text.charAt(i)));
                if (anyStrongClassify != 0) {
                    if (anyStrongClassify != 1) {
                        continue;
                    }
                    if (!this.rtl) {
                        return 1;
                    }
                } else if (this.rtl) {
                    return 0;
                }
                foundStrong = true;
            }
            // Reached only when nothing returned early: for the rtl instance, "abc" ends here with
            // 1, while "123", which has no strong character, gives 2.
            if (foundStrong) {
                return this.rtl ? 1 : 0;
            }
            return 2;
        }
    }

    /**
     * LEFT_TO_RIGHT (0) and the LRE/LRO marks (14, 15) give 1, RIGHT_TO_LEFT and
     * RIGHT_TO_LEFT_ARABIC (1, 2) and RLE/RLO (16, 17) give 0, and all else, such as digits or
     * whitespace, gives 2.
     */
    static int firstStrongClassify(int directionality) {
        if (directionality != 0) {
            if (directionality == 1 || directionality == 2) {
                return 0;
            }
            switch (directionality) {
                case 14:
                case 15:
                    return 1;
                case 16:
                case 17:
                    return 0;
                default:
                    return 2;
            }
        } else {
            return 1;
        }
    }

    /**
     * Unlike firstStrongClassify, this does not count embedding or override marks as strong.
     */
    static int anyStrongClassify(int directionality) {
        if (directionality == 0) {
            return 1;
        }
        if (directionality == 1 || directionality == 2) {
            return 0;
        }
        return 2;
    }

    abstract static class BaseHeuristic implements DirectionHeuristic {
        private final Algorithm algorithm;

        protected abstract boolean defaultRtl();

        BaseHeuristic(Algorithm algorithm) {
            this.algorithm = algorithm;
        }

        @Override // o.DirectionHeuristic
        public boolean isRtl(CharSequence text, int start, int count) {
            // The last test means start + count > length, written as a subtraction so it cannot
            // overflow. With length 5, start 3 and count 3, 5 - 3 = 2 < 3, so it throws.
            if (text == null || start < 0 || count < 0 || text.length() - count < start) {
                throw new IllegalArgumentException();
            } else if (this.algorithm == null) {
                return defaultRtl();
            } else {
                return checkWithAlgorithm(text, start, count);
            }
        }

        private boolean checkWithAlgorithm(CharSequence text, int start, int count) {
            int checkRtl = this.algorithm.checkRtl(text, start, count);
            if (checkRtl != 0) {
                // 1 (left-to-right) gives false, and 2 (undetermined) falls back to the
                // heuristic's default.
                return checkRtl != 1 ? defaultRtl() : false;
            }
            return true;
        }
    }
}
