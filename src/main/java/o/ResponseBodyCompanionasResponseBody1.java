/*
 * Immutable record of which comma-separated column of a "Format:" header holds the start, end,
 * style and text values, plus the total column count, so later lines can be split and read by
 * position. The private constructor leaves parse as the only way to build one.
 */
package o;

import android.text.TextUtils;

final class ResponseBodyCompanionasResponseBody1 {
    public final int endIndex;
    public final int fieldCount;
    public final int startIndex;
    /**
     * Stays -1 when the header has no style column, because parse accepts that case.
     */
    public final int styleIndex;
    public final int textIndex;

    private ResponseBodyCompanionasResponseBody1(int startIndex, int endIndex, int styleIndex, int textIndex, int fieldCount) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.styleIndex = styleIndex;
        this.textIndex = textIndex;
        this.fieldCount = fieldCount;
    }

    // Reads the column positions from a "Format:" line; returns null when start, end or text is missing.
    public static ResponseBodyCompanionasResponseBody1 parse(String formatLine) {
        if (formatLine.startsWith("Format:")) {
            // substring(7) drops the seven-character "Format:" prefix, so "Format: Start, End,
            // Text" splits into " Start", " End" and " Text", which are trimmed below.
            String[] split = TextUtils.split(formatLine.substring(7), ",");
            int startIndex = -1;
            int endIndex = -1;
            int styleIndex = -1;
            int textIndex = -1;
            for (int i = 0; i < split.length; i++) {
                // The switch only matches lower-case names, so the helper's result must match
                // "start", "end", "style" or "text" exactly.
                String key = hasPrevious.native_onBookmarkMouseUpEvent(split[i].trim());
                key.hashCode();
                // 65535 means no known column, so unknown names such as "Layer" are skipped yet
                // still counted in fieldCount.
                char c = 65535;
                // The hash picks a case quickly and equals then rules out a different name with
                // the same hash.
                switch (key.hashCode()) {
                    case 100571:
                        if (!key.equals("end")) {
                            break;
                        } else {
                            c = 0;
                            break;
                        }
                    case 3556653:
                        if (!key.equals("text")) {
                            break;
                        } else {
                            c = 1;
                            break;
                        }
                    case 109757538:
                        if (!key.equals("start")) {
                            break;
                        } else {
                            c = 2;
                            break;
                        }
                    case 109780401:
                        if (!key.equals("style")) {
                            break;
                        } else {
                            c = 3;
                            break;
                        }
                }
                // If a name repeats, the later column overwrites the earlier index.
                if (c == 0) {
                    endIndex = i;
                } else if (c == 1) {
                    textIndex = i;
                } else if (c == 2) {
                    startIndex = i;
                } else if (c == 3) {
                    styleIndex = i;
                }
            }
            if (!(startIndex == -1 || endIndex == -1 || textIndex == -1)) {
                // For "Format: Layer, Start, End, Style, Text" this gives start 1, end 2, style 3,
                // text 4 and fieldCount 5.
                return new ResponseBodyCompanionasResponseBody1(startIndex, endIndex, styleIndex, textIndex, split.length);
            }
            return null;
        }
        // A line without the "Format:" prefix throws rather than returning null, so callers must
        // check the prefix first.
        throw new IllegalArgumentException();
    }
}
