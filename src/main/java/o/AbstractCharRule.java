package o;

public abstract class AbstractCharRule implements DelimiterHandler {
    private final char value;

    protected AbstractCharRule(char c) {
        this.value = c;
    }

    @Override // o.DelimiterHandler
    public final char getOpeningCharacter() {
        return this.value;
    }

    @Override // o.DelimiterHandler
    public final char getClosingCharacter() {
        return this.value;
    }

    // Number of delimiter characters the opener and closer use; 0 when they cannot pair up.
    @Override // o.DelimiterHandler
    public final int getDelimiterUse(DelimiterInfo opener, DelimiterInfo closer) {
        // When a side can both open and close, pairing is refused if the lengths sum to a multiple
        // of 3 unless the closer's length is one too. Example: opener 1, closer 2 gives 0.
        if (!opener.canClose() && !closer.canOpen()
                || closer.originalLength() % 3 == 0
                || (opener.originalLength() + closer.originalLength()) % 3 != 0) {
            // Two are used only when both runs have two left, giving strong emphasis.
            if (opener.length() >= 2 && closer.length() >= 2) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    // Moves the nodes between opener and closer into an emphasis node (strong for two delimiters).
    @Override // o.DelimiterHandler
    public final void process(TextNode opener, TextNode closer, int i) {
        String valueOf = String.valueOf(this.value);
        MarkupNode node = i == 1 ? new EmphasisNode(valueOf) : new StrongEmphasisNode(valueOf + valueOf);
        MarkupNode next;
        // next is read before each child is appended, so the walk continues along the original
        // siblings up to closer.
        for (MarkupNode child = opener.next; child != null && child != closer; child = next) {
            next = child.next;
            node.appendChild(child);
        }
        opener.insertAfter(node);
    }

    @Override // o.DelimiterHandler
    public final int getMinLength() {
        return 1;
    }
}
