/*
 * Wraps text in Unicode directional marks and embeddings so that it keeps its order inside a
 * surrounding left-to-right or right-to-left context. getInstance takes the context direction from
 * the default locale. unicodeWrap gets the text's direction from a heuristic, may prefix a mark,
 * embeds the text when its direction differs from the context, and appends a closing mark. The
 * marks depend on firstStrongDirection and lastStrongDirection, which walk the text with a
 * TextScanner and count explicit embedding levels. Both return 1 for right-to-left, -1 for
 * left-to-right and 0 when nothing decides.
 */
package o;

import android.text.SpannableStringBuilder;

import java.util.Locale;

/**
 * Directionality codes used below are the {@link Character} DIRECTIONALITY_* values:
 * 0 = L, 1 = R, 2 = AL, 9 = BN, 12 = WS, 13 = ON, 14 = LRE, 15 = LRO, 16 = RLE, 17 = RLO, 18 = PDF.
 */
public final class TextDirectionFormatter {
    static final TextDirectionHeuristic defaultHeuristic = TextDirectionHeuristics.defaultHeuristic;
    private static final String LRM_STRING = Character.toString('\u200e');
    private static final String RLM_STRING = Character.toString('\u200f');
    /**
     * Shared instances for the default flags and heuristic, one per context direction.
     */
    private static TextDirectionFormatter LTR = new TextDirectionFormatter(false, 2,
            defaultHeuristic);
    private static TextDirectionFormatter RTL = new TextDirectionFormatter(true, 2, defaultHeuristic);
    private final int flags;
    public final TextDirectionHeuristic heuristic;
    private final boolean isRtlContext;

    public static final class Builder {
        int flags = 2;
        TextDirectionHeuristic heuristic = defaultHeuristic;
        /**
         * Read when the Builder is created, so each getInstance call picks up the current default
         * locale.
         */
        boolean isRtlContext = isRtlLocale(Locale.getDefault());
    }

    static final class TextScanner {
        /**
         * Holds the directionality of every char below 1792, filled once at class load.
         */
        private static final byte[] directionalityCache = new byte[1792];
        char currentChar;
        final boolean isHtml;
        final int length;
        /**
         * Cursor between chars: forward steps read at pos, backward steps read at pos - 1.
         */
        int pos;
        final CharSequence text;

        static {
            int i = 0;
            while (i < directionalityCache.length) {
                directionalityCache[i] = Character.getDirectionality(i);
                i++;
            }
        }

        TextScanner(CharSequence charSequence) {
            this.text = charSequence;
            this.isHtml = false;
            this.length = charSequence.length();
        }

        /**
         * Runs after a ';' has been read going backward and looks for a matching '&'. If it finds
         * one, pos stays on the '&' and the entity counts as whitespace (12). If another ';' or
         * the start of the text comes first, pos is restored and the char counts as other neutral
         * (13).
         */
        private byte skipEntityBackward() {
            int start = this.pos;
            char charAt;
            do {
                if (this.pos <= 0) {
                    break;
                }
                this.pos--;
                charAt = this.text.charAt(this.pos);
                this.currentChar = charAt;
                if (charAt == '&') {
                    return 12;
                }
            } while (charAt != ';');
            this.pos = start;
            this.currentChar = 59;
            return 13;
        }

        /**
         * Runs after a '>' has been read going backward and scans back for '<', jumping over
         * quoted values so that a '>' inside quotes is ignored. A tag that is found counts as
         * whitespace. If none is found, pos is restored and the char counts as other neutral.
         */
        private byte skipTagBackward() {
            int start = this.pos;
            while (this.pos > 0) {
                this.pos--;
                char charAt = this.text.charAt(this.pos);
                this.currentChar = charAt;
                if (charAt == '<') {
                    return 12;
                }
                if (charAt == '>') {
                    break;
                }
                if (charAt == '\"' || charAt == '\'') {
                    // skip back to the opening quote
                    while (this.pos > 0) {
                        this.pos--;
                        this.currentChar = this.text.charAt(this.pos);
                        if (this.currentChar == charAt) {
                            break;
                        }
                    }
                }
            }
            this.pos = start;
            this.currentChar = 62;
            return 13;
        }

        static byte directionalityOf(char c) {
            return c < 1792 ? directionalityCache[c] : Character.getDirectionality(c);
        }

        /**
         * Steps back one code point from pos and returns its directionality, so callers must check
         * pos > 0 first. A low surrogate with its pair before it is read as one code point, which
         * moves pos back by two.
         */
        final byte previousDirectionality() {
            char charAt = this.text.charAt(this.pos - 1);
            this.currentChar = charAt;
            if (Character.isLowSurrogate(charAt)) {
                int codePointBefore = Character.codePointBefore(this.text, this.pos);
                this.pos -= Character.charCount(codePointBefore);
                return Character.getDirectionality(codePointBefore);
            }
            this.pos--;
            byte directionalityOf = directionalityOf(charAt);
            if (!this.isHtml) {
                return directionalityOf;
            }
            char c = this.currentChar;
            if (c == '>') {
                return skipTagBackward();
            }
            return c == ';' ? skipEntityBackward() : directionalityOf;
        }
    }

    public static TextDirectionFormatter getInstance() {
        // A fresh Builder keeps the default flags and heuristic, so this check holds and one of
        // the two shared instances is returned.
        Builder builder = new Builder();
        return (builder.flags == 2 && builder.heuristic == defaultHeuristic) ? builder.isRtlContext ? RTL : LTR : new TextDirectionFormatter(builder.isRtlContext, builder.flags, builder.heuristic);
    }

    private TextDirectionFormatter(boolean isRtlContext, int flags, TextDirectionHeuristic textDirectionHeuristic) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.heuristic = textDirectionHeuristic;
    }

    public final CharSequence unicodeWrap(CharSequence charSequence, TextDirectionHeuristic textDirectionHeuristic, boolean extraFlag) {
        if (charSequence == null) {
            return null;
        }
        boolean isRtl = textDirectionHeuristic.isRtl(charSequence, 0, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int i = this.flags;
        String str = "";
        boolean markLtr = false;
        // Leading mark, only when flags has the 2 bit set. In a left-to-right context an LRM is
        // added if the heuristic reports right-to-left or the first strong char is right-to-left.
        // In a right-to-left context an RLM is added if the heuristic reports left-to-right or the
        // first strong char is left-to-right.
        if ((i & 2) != 0) {
            boolean isRtl2 = (isRtl ? TextDirectionHeuristics.rtlHeuristic : TextDirectionHeuristics.ltrHeuristic).isRtl(charSequence, 0, charSequence.length());
            spannableStringBuilder.append((this.isRtlContext || !(isRtl2 || firstStrongDirection(charSequence) == 1)) ? (!this.isRtlContext || (isRtl2 && firstStrongDirection(charSequence) != -1)) ? str : RLM_STRING : LRM_STRING);
        }
        // Example: right-to-left text in a left-to-right context becomes RLE + text + PDF, so the
        // text around it keeps the context order.
        if (isRtl != this.isRtlContext) {
            // wrap in RLE or LRE ... PDF
            spannableStringBuilder.append(isRtl ? '\u202b' : '\u202a');
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append('\u202c');
        } else {
            spannableStringBuilder.append(charSequence);
        }
        boolean isRtl3 = (isRtl ? TextDirectionHeuristics.rtlHeuristic : TextDirectionHeuristics.ltrHeuristic).isRtl(charSequence, 0, charSequence.length());
        // The trailing mark mirrors the leading one but looks at the last strong char; flags do
        // not gate it.
        if (!this.isRtlContext && (isRtl3 || lastStrongDirection(charSequence) == 1)) {
            markLtr = true;
        }
        if (markLtr) {
            str = LRM_STRING;
        } else if (this.isRtlContext && (!isRtl3 || lastStrongDirection(charSequence) == -1)) {
            str = RLM_STRING;
        }
        spannableStringBuilder.append(str);
        return spannableStringBuilder;
    }

    static boolean isRtlLocale(Locale locale) {
        return LocaleDirection.fromLocale(locale) == 1;
    }

    /**
     * Scans backward from the end of the text. level is the embedding depth at the cursor: a PDF
     * adds one and an opening takes one away. lastNonEmptyLevel holds the depth of the first
     * non-ignorable char met. A strong char at depth 0 decides at once. Example 'x' + RLE + 'ab' +
     * PDF: the PDF lifts level to 1, 'b' records 1, and the RLE at level 1 returns 1 even though
     * 'ab' is left-to-right.
     */
    private static int lastStrongDirection(CharSequence charSequence) {
        TextScanner textScanner = new TextScanner(charSequence);
        textScanner.pos = textScanner.length;
        int lastNonEmptyLevel = 0;
        int level = 0;
        while (textScanner.pos > 0) {
            byte previousDirectionality = textScanner.previousDirectionality();
            if (previousDirectionality != 0) {
                if (previousDirectionality != 1 && previousDirectionality != 2) {
                    if (previousDirectionality != 9) {
                        switch (previousDirectionality) {
                            case 14:
                            case 15:
                                // The opening at the recorded depth encloses that char and gives
                                // the direction; an outer opening only lowers the depth.
                                if (lastNonEmptyLevel == level) {
                                    return -1;
                                }
                                level--;
                                break;
                            case 16:
                            case 17:
                                if (lastNonEmptyLevel == level) {
                                    return 1;
                                }
                                level--;
                                break;
                            case 18:
                                level++;
                                break;
                            // Weak and neutral chars decide nothing, but inside an embedding they
                            // still count as content.
                            default:
                                if (lastNonEmptyLevel == 0) {
                                    lastNonEmptyLevel = level;
                                }
                                break;
                        }
                    }
                } else if (level == 0) {
                    return 1;
                } else if (lastNonEmptyLevel == 0) {
                    lastNonEmptyLevel = level;
                }
            } else if (level == 0) {
                return -1;
            } else if (lastNonEmptyLevel == 0) {
                lastNonEmptyLevel = level;
            }
        }
        return 0;
    }

    /**
     * Scans forward to the first char that decides. level counts open embeddings, and
     * levelDirection holds the direction of the latest opening, reset to 0 by a PDF. A strong char
     * at depth 0 returns at once. Any non-ignorable char inside an embedding ends the loop, and
     * the enclosing embedding then decides.
     */
    private static int firstStrongDirection(CharSequence charSequence) {
        TextScanner textScanner = new TextScanner(charSequence);
        textScanner.pos = 0;
        int firstNonEmptyLevel = 0;
        int levelDirection = 0;
        int level = 0;
        while (textScanner.pos < textScanner.length && firstNonEmptyLevel == 0) {
            byte b;
            char charAt = textScanner.text.charAt(textScanner.pos);
            textScanner.currentChar = charAt;
            if (Character.isHighSurrogate(charAt)) {
                int codePointAt = Character.codePointAt(textScanner.text, textScanner.pos);
                textScanner.pos += Character.charCount(codePointAt);
                b = Character.getDirectionality(codePointAt);
            } else {
                textScanner.pos++;
                b = TextScanner.directionalityOf(textScanner.currentChar);
                // In markup mode a whole tag or entity is read as one unit and treated as
                // whitespace.
                if (textScanner.isHtml) {
                    char c = textScanner.currentChar;
                    if (c == '<') {
                        // skip a tag, quoted attribute values included
                        int start = textScanner.pos;
                        byte tagDirectionality = 12;
                        while (true) {
                            if (textScanner.pos >= textScanner.length) {
                                // An unclosed '<' is rewound and counted as other neutral, so it
                                // does not consume the rest of the text.
                                textScanner.pos = start;
                                textScanner.currentChar = 60;
                                tagDirectionality = 13;
                                break;
                            }
                            char next = textScanner.text.charAt(textScanner.pos);
                            textScanner.pos++;
                            textScanner.currentChar = next;
                            if (next == '>') {
                                break;
                            } else if (next == '\"' || next == '\'') {
                                while (textScanner.pos < textScanner.length) {
                                    char quoted = textScanner.text.charAt(textScanner.pos);
                                    textScanner.pos++;
                                    textScanner.currentChar = quoted;
                                    if (quoted == next) {
                                        break;
                                    }
                                }
                            }
                        }
                        b = tagDirectionality;
                    } else if (c == '&') {
                        while (true) {
                            if (textScanner.pos >= textScanner.length) {
                                break;
                            }
                            char next = textScanner.text.charAt(textScanner.pos);
                            textScanner.pos++;
                            textScanner.currentChar = next;
                            if (next == ';') {
                                break;
                            }
                        }
                        b = 12;
                    }
                }
            }
            if (b != 0) {
                if (b != 1 && b != 2) {
                    if (b != 9) {
                        switch (b) {
                            case 14:
                            case 15:
                                level++;
                                levelDirection = -1;
                                break;
                            case 16:
                            case 17:
                                level++;
                                levelDirection = 1;
                                break;
                            case 18:
                                level--;
                                levelDirection = 0;
                                break;
                            // Any other class, whitespace included, records the current depth; at
                            // depth 0 that stays 0 and the scan goes on.
                            default:
                                firstNonEmptyLevel = level;
                                break;
                        }
                    }
                } else if (level == 0) {
                    return 1;
                } else {
                    firstNonEmptyLevel = level;
                }
            } else if (level == 0) {
                return -1;
            } else {
                firstNonEmptyLevel = level;
            }
        }
        if (firstNonEmptyLevel != 0) {
            // If no PDF came after the latest opening, that opening encloses the char and its
            // direction is the answer.
            if (levelDirection != 0) {
                return levelDirection;
            }
            // Otherwise scan back from the char to the opening at the recorded depth. Example LRE
            // RLE PDF 'a' PDF: 'a' sits at level 1 with levelDirection 0. Going back, the PDF
            // lifts level to 2, the RLE lowers it to 1, and the LRE at level 1 returns -1.
            while (textScanner.pos > 0) {
                switch (textScanner.previousDirectionality()) {
                    case 14:
                    case 15:
                        if (firstNonEmptyLevel == level) {
                            return -1;
                        }
                        level--;
                        break;
                    case 16:
                    case 17:
                        if (firstNonEmptyLevel == level) {
                            return 1;
                        }
                        level--;
                        break;
                    case 18:
                        level++;
                        break;
                    default:
                        break;
                }
            }
        }
        // Returns 0 for empty text or when only weak or neutral chars occur at depth 0.
        return 0;
    }
}
