/*
 * Picks which of six numbered modes, 0 to 5, to use for the text from a given position by charging
 * each mode a fractional cost per character and comparing the ceilings of those costs.
 * computeBreakPosition keeps one running float per mode, and once four characters are read, or the
 * text ends, calls computeMinimumCosts to round them up and flag the cheapest. The three
 * character-class helpers decide which characters each mode charges least for.
 */
package o;

import java.util.Arrays;

public final class LineBreaker {
    // Looks ahead from start and returns the mode (0-5) with the lowest estimated cost, given the current mode.
    static int computeBreakPosition(CharSequence text, int start, int currentMode) {
        // Nothing left to read, so the current mode is kept.
        if (start >= text.length()) {
            return currentMode;
        }
        float[] costs;
        // From mode 0 the others carry a switch charge of 1, or 1.25 for mode 5; from any other
        // mode all charges are one higher and only the current mode starts at zero.
        if (currentMode == 0) {
            costs = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f};
        } else {
            costs = new float[]{1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f};
            costs[currentMode] = 0.0f;
        }
        int charsProcessed = 0;
        while (true) {
            int position = start + charsProcessed;
            // At the end of text a tie for cheapest goes to mode 0; otherwise a sole cheapest mode
            // is taken in the order 5, 4, 2, 3, and anything else falls back to 1.
            if (position == text.length()) {
                byte[] minCounts = new byte[6];
                int[] roundedCosts = new int[6];
                int min = computeMinimumCosts(costs, roundedCosts, minCounts);
                int minCountTotal = 0;
                for (int index = 0; index < 6; index++) {
                    minCountTotal += minCounts[index];
                }
                if (roundedCosts[0] == min) {
                    return 0;
                }
                if (minCountTotal == 1 && minCounts[5] > 0) {
                    return 5;
                }
                if (minCountTotal == 1 && minCounts[4] > 0) {
                    return 4;
                }
                if (minCountTotal == 1 && minCounts[2] > 0) {
                    return 2;
                }
                if (minCountTotal == 1 && minCounts[3] > 0) {
                    return 3;
                }
                return 1;
            }
            char c = text.charAt(position);
            charsProcessed++;
            // Mode 0 packs two digits into one unit and rounds up to a whole unit before any other
            // character; from mode 0, "1234" costs 0.5, 1, 1.5, 2.
            if (c >= '0' && c <= '9') {
                costs[0] = (float) (costs[0] + 0.5);
            } else if (c >= '\u0080' && c <= '\u00ff') {
                costs[0] = (int) Math.ceil(costs[0]);
                costs[0] += 2.0f;
            } else {
                costs[0] = (int) Math.ceil(costs[0]);
                costs[0] += 1.0f;
            }
            // Modes 1 and 2 charge two thirds for characters in their own set and more for
            // everything else, most for 0x80 to 0xFF.
            if (isUpperOrDigitOrSpace(c)) {
                costs[1] += 0.6666667f;
            } else if (c >= '\u0080' && c <= '\u00ff') {
                costs[1] += 2.6666667f;
            } else {
                costs[1] += 1.3333334f;
            }
            if (isLowerOrDigitOrSpace(c)) {
                costs[2] += 0.6666667f;
            } else if (c >= '\u0080' && c <= '\u00ff') {
                costs[2] += 2.6666667f;
            } else {
                costs[2] += 1.3333334f;
            }
            if (isBreakOrUpperOrDigit(c)) {
                costs[3] += 0.6666667f;
            } else if (c >= '\u0080' && c <= '\u00ff') {
                costs[3] += 4.3333335f;
            } else {
                costs[3] += 3.3333333f;
            }
            // Mode 4 charges three quarters for ' ' through '^'.
            if (c >= ' ' && c <= '^') {
                costs[4] += 0.75f;
            } else if (c >= '\u0080' && c <= '\u00ff') {
                costs[4] += 4.25f;
            } else {
                costs[4] += 3.25f;
            }
            // Mode 5 charges a flat unit per character.
            costs[5] += 1.0f;
            // No decision before four characters; in the "1234" example mode 0 rounds to 2, modes
            // 1 to 4 reach 4 and mode 5 reaches 5.25, rounding to 6, so 0 is returned.
            if (charsProcessed >= 4) {
                int[] roundedCosts = new int[6];
                byte[] minCounts = new byte[6];
                computeMinimumCosts(costs, roundedCosts, minCounts);
                int minCountTotal = 0;
                for (int index = 0; index < 6; index++) {
                    minCountTotal += minCounts[index];
                }
                int modeZeroCost = roundedCosts[0];
                int modeFiveCost = roundedCosts[5];
                if (modeZeroCost < modeFiveCost && modeZeroCost < roundedCosts[1] && modeZeroCost < roundedCosts[2]
                        && modeZeroCost < roundedCosts[3] && modeZeroCost < roundedCosts[4]) {
                    return 0;
                }
                // Mode 5 is returned when strictly cheaper than mode 0, or when no mode from 1 to
                // 4 shares the minimum.
                if (modeFiveCost >= modeZeroCost) {
                    byte countOne = minCounts[1];
                    byte countTwo = minCounts[2];
                    byte countThree = minCounts[3];
                    byte countFour = minCounts[4];
                    if (countOne + countTwo + countThree + countFour != 0) {
                        if (minCountTotal == 1 && countFour > 0) {
                            return 4;
                        }
                        if (minCountTotal == 1 && countTwo > 0) {
                            return 2;
                        }
                        if (minCountTotal == 1 && countThree > 0) {
                            return 3;
                        }
                        int modeOneCost = roundedCosts[1];
                        // Mode 1 must beat modes 0, 2, 4 and 5 by more than a whole unit, and then
                        // not cost more than mode 3.
                        int modeOneCostPlusOne = modeOneCost + 1;
                        if (modeOneCostPlusOne < modeZeroCost && modeOneCostPlusOne < modeFiveCost
                                && modeOneCostPlusOne < roundedCosts[4] && modeOneCostPlusOne < roundedCosts[2]) {
                            int modeThreeCost = roundedCosts[3];
                            if (modeOneCost < modeThreeCost) {
                                return 1;
                            }
                            if (modeOneCost == modeThreeCost) {
                                // On a tie with mode 3, this scan, starting one past the last read
                                // character, returns 3 at the first carriage return, '*' or '>',
                                // and gives 1 once it meets a character outside mode 3's cheap
                                // set.
                                for (int next = start + charsProcessed + 1; next < text.length(); next++) {
                                    char nextChar = text.charAt(next);
                                    if (nextChar == '\r' || nextChar == '*' || nextChar == '>') {
                                        return 3;
                                    }
                                    if (!isBreakOrUpperOrDigit(nextChar)) {
                                        break;
                                    }
                                }
                                return 1;
                            }
                        }
                        // Too close to call, so read another character.
                        continue;
                    }
                }
                return 5;
            }
        }
    }

    /**
     * Rounds each cost up into roundedCosts, returns the smallest, and sets minCounts to 1 for
     * each mode tied at it and 0 elsewhere; a new smaller value clears earlier flags. For costs
     * {2.0, 3.7, 1.5, 4, 4, 6} it returns 2 with modes 0 and 2 flagged.
     */
    private static int computeMinimumCosts(float[] costs, int[] roundedCosts, byte[] minCounts) {
        Arrays.fill(minCounts, (byte) 0);
        int min = Integer.MAX_VALUE;
        for (int index = 0; index < 6; index++) {
            int rounded = (int) Math.ceil((double) costs[index]);
            roundedCosts[index] = rounded;
            if (min > rounded) {
                Arrays.fill(minCounts, (byte) 0);
                min = rounded;
            }
            if (min == rounded) {
                minCounts[index] = (byte) (minCounts[index] + 1);
            }
        }
        return min;
    }

    /**
     * Always throws IllegalArgumentException naming the character and its code.
     */
    static void throwIllegalCharacter(char c) {
        String hexString = Integer.toHexString(c);
        java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder();
        // Left-pads to four hex digits, so code 0x7 gives "0007"; a char needs at most four
        // digits, so the pad length is never negative.
        stringBuilder.append("0000".substring(0, 4 - hexString.length()));
        stringBuilder.append(hexString);
        hexString = stringBuilder.toString();
        java.lang.StringBuilder stringBuilder2 = new java.lang.StringBuilder();
        stringBuilder2.append("Illegal character: ");
        stringBuilder2.append(c);
        stringBuilder2.append(" (0x");
        stringBuilder2.append(hexString);
        stringBuilder2.append(')');
        throw new IllegalArgumentException(stringBuilder2.toString());
    }

    private static boolean isLowerOrDigitOrSpace(char c) {
        return c == ' ' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z');
    }

    private static boolean isBreakOrUpperOrDigit(char c) {
        // 13 is carriage return.
        return c == 13 || c == '*' || c == '>' || c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }

    private static boolean isUpperOrDigitOrSpace(char c) {
        return c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }
}
