/*
 * Matcher for a '>' at the input position that reports how far the match reaches. The factory
 * repeats the same check and continues matching from that point with a fresh TagMatcher.
 */
package o;

public final class TagMatcher extends BaseMatcher {
    private final NodeHolder nodeHolder = new NodeHolder();

    @Override
    public final MatchResult match(Input input) {
        int index = input.position();
        if (!isTagStart(input, index)) {
            return null;
        }
        // The end is start plus end plus one, and one more when a tag follows the '>'. For
        // example, start 2 and end 1 give 4, or 5 with a following tag.
        int length = input.start() + input.end();
        CharSequence charSequence = input.text();
        int i = length + 1;
        if (TagUtils.isTagAt(charSequence, index + 1)) {
            i++;
        }
        return new MatchResultImpl(-1, i, false);
    }

    static boolean isTagStart(Input input, int index) {
        CharSequence next = input.text();
        // The bounds check keeps charAt from failing at the end of the text. For example, ">x" at
        // index 0 with end 0 matches, while index 2 does not.
        if (input.end() < 4 && index < next.length() && next.charAt(index) == '>') {
            return true;
        }
        return false;
    }

    @Override
    public final Node getNode() {
        // The same holder is returned on every call.
        return this.nodeHolder;
    }

    @Override
    public final boolean acceptsChildren() {
        return true;
    }

    @Override
    public final boolean accepts(Node node) {
        return true;
    }

    /**
     * The factory computes the same offset as match, then runs a one-matcher chain from it; no '>'
     * gives null.
     */
    public static final class Factory extends MatcherFactory {
        @Override
        public final MatchState match(Input inlineParserState, MatcherContext fullyParsed) {
            int index = inlineParserState.position();
            if (!TagMatcher.isTagStart(inlineParserState, index)) {
                return null;
            }
            int length = inlineParserState.start() + inlineParserState.end();
            int i = length + 1;
            if (TagUtils.isTagAt(inlineParserState.text(), index + 1)) {
                i++;
            }
            Matcher[] matchers = {new TagMatcher()};
            return new MatcherChain(matchers).matchFrom(i);
        }
    }
}
