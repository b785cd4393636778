/*
 * Detects lines made of one marker character (dash, underscore or asterisk) repeated at least
 * three times, optionally separated by spaces or tabs. Start scans the line from the cursor. On a
 * match it returns a start that consumes the rest of the line and carries a fresh factory. The
 * factory supplies its trigger detector but returns no parser.
 */
package o;

public final class ThematicBreakParserFactory extends BlockParserFactoryBase {

    public static final class Start extends BlockStartBase {

        @Override
        public final BlockStart tryStart(ParserCursor cursor, ParserState parserState) {
            // An indent of four or more columns rejects the line before any scanning.
            if (cursor.getIndent() >= 4) {
                return null;
            }

            final int markerIndex = cursor.getIndex();
            final CharSequence line = cursor.getLine();
            final int length = line.length();
            int position = markerIndex;

            int counterDash = 0;
            int counterUnderline = 0;
            int counterAsterisk = 0;
            char symbol;
            // Spaces and tabs are skipped without being counted; any other character ends the scan
            // with null, as in "- - x".
            while (position < length) {
                symbol = line.charAt(position);
                switch (symbol){
                    case ' ':
                    case '\t':
                        position++;
                        continue;
                    case '-':
                        counterDash++;
                        break;
                    case '_':
                        counterUnderline++;
                        break;
                    case '*':
                        counterAsterisk++;
                        break;

                        default:
                            return null;
                }

                position++;
            }

            // Exactly one marker kind may appear, at least three times: "***" and "- - -" match,
            // while "--*" and "--" do not.
            if ((counterDash >= 3 && counterUnderline == 0
            && counterAsterisk == 0)
            || (counterUnderline >= 3 && counterDash  == 0
                    && counterAsterisk == 0)
            || (counterAsterisk >= 3 && counterDash == 0
                    && counterUnderline == 0)){
                final BlockParserFactory blockParserFactory =
                        new ThematicBreakParserFactory();
                final BlockParserFactory[] blockParserFactories =
                        new BlockParserFactory[]{blockParserFactory};

                // The start is placed at the line length, so the whole line belongs to this block.
                return new BlockStartChain(blockParserFactories)
                        .atIndex(line.length());
            }else {
            return null;}
        }
    }

    private final BlockTriggerDetector trigger =
            new BlockTriggerDetector();

    public ThematicBreakParserFactory() {

    }

    @Override
    public final BlockTrigger getTrigger() {
        return trigger;
    }

    @Override
    public final BlockParser getParser(ParserCursor cursor) {
    return null;
    }

}
