/*
 * Collects lines indented four or more columns into a LiteralNode. Factory starts it, tryContinue
 * decides which lines stay in the block, addLine stores them, and closeBlock joins them into the
 * node's literal once the block ends.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class LineCollector extends BaseLineParser {
    private final LiteralNode result;
    private final List<CharSequence> lines;

    public static final class Factory extends LineParserFactory {
        @Override
        public final ParseStart tryStart(ParseState state, MatchedParser matchedParser) {
            // Declines with null for indent under four, a blank line, or a line following a
            // ParagraphNode.
            if (state.getIndent() < 4 || state.isBlankLine() || (state.getActiveParser().getNode() instanceof ParagraphNode)) {
                return null;
            }
            LineParser[] parsers = {new LineCollector()};
            // Content begins four columns past the current column, so the indent is not collected.
            return new ParseStartImpl(parsers).atColumn(state.getColumn() + 4);
        }
    }

    @Override
    public final ParsedNode getNode() {
        return this.result;
    }

    public LineCollector() {
        LiteralNode node = new LiteralNode();
        this.result = node;
        this.lines = new ArrayList();
    }

    @Override
    public final ParseContinuation tryContinue(ParseState state) {
        if (state.getIndent() >= 4) {
            // An indented line continues the block four columns further in.
            return new ParseContinuationImpl(-1, state.getColumn() + 4, false);
        }
        if (state.isBlankLine()) {
            // Blank lines keep the block open so a gap inside it does not end it; closeBlock
            // removes any that trail.
            return new ParseContinuationImpl(state.getNextNonSpaceIndex(), -1, false);
        }
        return null;
    }

    @Override
    public final void addLine(CharSequence charSequence) {
        this.lines.add(charSequence);
    }

    @Override
    public final void closeBlock() {
        // Find the last line that holds a non-whitespace character
        int i = this.lines.size() - 1;
        // For lines "a", "  ", "" the loop ends with i = 0 and only "a" is kept; if every line is
        // blank, i ends at -1 and the literal is empty.
        search:
        while (i >= 0) {
            CharSequence charSequence = this.lines.get(i);
            int length = charSequence.length();
            int i2 = 0;
            while (i2 < length) {
                char charAt = charSequence.charAt(i2);
                if (charAt == ' ') {
                    i2++;
                    continue;
                }
                // Codes 9 to 13 (tab, line feed, vertical tab, form feed, carriage return) also
                // count as blank.
                switch (charAt) {
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        i2++;
                        continue;
                    default:
                        if (i2 == -1) {
                            break;
                        }
                        break search;
                }
            }
            i--;
        }
        StringBuilder sb = new StringBuilder();
        // Every kept line, the last included, gets a trailing newline.
        for (int i3 = 0; i3 < i + 1; i3++) {
            sb.append(this.lines.get(i3));
            sb.append('\n');
        }
        LiteralNode node = this.result;
        String sb2 = sb.toString();
        node.literal = sb2;
    }
}
