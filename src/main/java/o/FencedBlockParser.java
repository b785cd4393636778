/*
 * Parses fenced code blocks. Factory.tryStart recognises an opening run of at least three
 * backticks or tildes and creates a parser that remembers the fence character, length and indent.
 * For each later line, tryContinue either detects a closing fence or strips the opener's
 * indentation. addLine keeps the first line it receives as the info text and appends every later
 * line to the body. closeBlock then writes both into the shared FencedCodeNode, so it must run
 * after at least one addLine.
 */
package o;

public final class FencedBlockParser extends BlockParserBase {
    private String firstLine;
    /**
     * The node that receives the fence settings here and the info and literal values in
     * closeBlock.
     */
    final FencedCodeNode fence = new FencedCodeNode();
    private java.lang.StringBuilder contentBuilder = new java.lang.StringBuilder();

    public FencedBlockParser(char fenceChar, int fenceLength, int fenceIndent) {
        this.fence.fenceChar = fenceChar;
        this.fence.fenceLength = fenceLength;
        this.fence.fenceIndent = fenceIndent;
    }

    @Override
    public BlockNode getBlock() {
        return this.fence;
    }

    @Override
    public BlockContinuation tryContinue(ParserLineState state) {
        int nextNonSpace = state.getNextNonSpaceIndex();
        int newIndex = state.getIndex();
        CharSequence line = state.getLine();
        // a closing fence may be indented by at most three spaces
        if (state.getIndent() < 4) {
            char fenceChar = this.fence.fenceChar;
            int fenceLength = this.fence.fenceLength;
            int fenceEnd = line.length();
            // Finds where the run of fence characters starts at the first non-space position ends;
            // fenceEnd stays at the line length if the run reaches the end.
            for (int i = nextNonSpace; i < fenceEnd; i++) {
                if (line.charAt(i) != fenceChar) {
                    fenceEnd = i;
                    break;
                }
            }
            int fences = fenceEnd - nextNonSpace;
            // A closing fence needs at least as many characters as the opener and nothing but
            // whitespace after them. For example, against a "```" opener, "````  " closes the
            // block and "``` x" does not.
            if (fences >= fenceLength && TextParsing.skipWhitespace(line, nextNonSpace + fences, line.length()) == line.length()) {
                return new SimpleBlockContinuation(-1, -1, true);
            }
        }
        // drop up to the opening fence's indentation from a content line
        int remainingIndent = this.fence.fenceIndent;
        int length = line.length();
        // Only plain spaces are dropped, up to the opener's indent. With an indent of 2, the line
        // "    x" continues from index 2 and keeps "  x"; tabs stop the stripping.
        while (newIndex < length && remainingIndent > 0 && line.charAt(newIndex) == ' ') {
            newIndex++;
            remainingIndent--;
        }
        return new SimpleBlockContinuation(newIndex, -1, false);
    }

    @Override
    public void addLine(CharSequence charSequence) {
        // The first line is kept as the info text and never goes into the literal.
        if (this.firstLine == null) {
            this.firstLine = charSequence.toString();
            return;
        }
        // Each body line gets a trailing '\n', so a non-empty literal always ends with a newline,
        // and a block with no body lines yields "".
        this.contentBuilder.append(charSequence);
        this.contentBuilder.append('\n');
    }

    @Override
    public void closeBlock() {
        // The info text is trimmed before it is unescaped; a null firstLine would throw here.
        this.fence.info = TextEscaping.unescapeString(this.firstLine.trim());
        this.fence.literal = this.contentBuilder.toString();
    }

    public static final class Factory extends BlockParserFactoryBase {
        @Override
        public BlockStartResult tryStart(ParserLineState state, MatchedParser matchedParser) {
            int indent = state.getIndent();
            // Four or more spaces of indent rule out a fence.
            if (indent >= 4) {
                return null;
            }
            int nextNonSpace = state.getNextNonSpaceIndex();
            CharSequence line = state.getLine();
            int length = line.length();
            int backticks = 0;
            int tildes = 0;
            // Counts one mixed run of backticks and tildes and stops at the first other character.
            for (int i = nextNonSpace; i < length; i++) {
                char charAt = line.charAt(i);
                if (charAt != '`') {
                    if (charAt != '~') {
                        break;
                    }
                    tildes++;
                } else {
                    backticks++;
                }
            }
            FencedBlockParser fencedBlockParser = null;
            // Only an unmixed run is accepted. "````" becomes a backtick fence of length 4, "~~~"
            // becomes a tilde fence, and "``~" or "~~" start nothing. Tilde fences skip the
            // backtick check.
            if (backticks < 3 || tildes != 0) {
                if (tildes >= 3 && backticks == 0) {
                    fencedBlockParser = new FencedBlockParser('~', tildes, indent);
                }
            } else {
                // the text after a backtick fence must not contain a backtick
                boolean infoHasBacktick = false;
                int lineLength = line.length();
                for (int i = nextNonSpace + backticks; i < lineLength; i++) {
                    if (line.charAt(i) == '`') {
                        infoHasBacktick = true;
                        break;
                    }
                }
                if (!infoHasBacktick) {
                    fencedBlockParser = new FencedBlockParser('`', backticks, indent);
                }
            }
            if (fencedBlockParser != null) {
                BlockLineParser[] parsers = {fencedBlockParser};
                // Parsing resumes just past the fence run.
                return new DefaultBlockStart(parsers).atIndex(nextNonSpace + fencedBlockParser.fence.fenceLength);
            }
            return null;
        }
    }
}
