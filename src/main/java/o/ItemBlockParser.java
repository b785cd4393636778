/*
 * Parser for one list item: it owns a single ItemNode, continues over lines indented at least
 * contentIndent, and remembers a blank line so a later child clears the parent list's tight flag.
 */
package o;

public final class ItemBlockParser extends BaseBlockParser {
    private final ItemNode item = new ItemNode();
    private int contentIndent;
    private boolean hadBlankLine;

    public ItemBlockParser(int contentIndent) {
        this.contentIndent = contentIndent;
    }

    @Override
    public final ContinueResult tryContinue(LineState state) {
        if (state.isBlank()) {
            // A blank line while the item has no child yet gives no continuation.
            if (this.item.firstChild == null) {
                return null;
            }
            BlockNode activeBlock = state.getActiveParser().getBlock();
            // Only a blank after a paragraph or item counts; canContain reads this flag later.
            this.hadBlankLine = activeBlock instanceof ParagraphNode || activeBlock instanceof ItemNode;
            return new BlockContinuation(state.getNextNonSpaceIndex(), -1, false);
        } else if (state.getIndent() >= this.contentIndent) {
            // The second argument is column plus contentIndent, e.g. column 0 with contentIndent 2
            // gives 2.
            return new BlockContinuation(-1, state.getColumn() + this.contentIndent, false);
        } else {
            return null;
        }
    }

    @Override
    public final boolean canContain(BlockNode block) {
        // Once a blank has been seen, each later child check marks a ListNode parent as not tight;
        // the child itself is always accepted.
        if (this.hadBlankLine) {
            BlockNode parent = this.item.getParent();
            if (parent instanceof ListNode) {
                ((ListNode) parent).tight = false;
            }
        }
        return true;
    }

    @Override
    public final BlockNode getBlock() {
        return this.item;
    }

    @Override
    public final boolean isContainer() {
        return true;
    }
}
