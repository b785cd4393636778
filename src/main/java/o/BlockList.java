/*
 * Holds a list of BlockEntry items and turns it into a mutable builder. Cloning delegates to copy,
 * which makes a fresh empty instance through create and hands it the current items. The builder
 * copies those items one by one into its own ArrayList, so adding to the builder's list leaves
 * this list untouched.
 */
package o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BlockList extends CopyableList<BlockEntry> {
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public BlockList(BlockEntry... blocks) {
        // Arrays.asList keeps the fixed size of the varargs array, and a call with no arguments
        // yields an empty list.
        setItems(Arrays.asList(blocks));
    }

    public final BlockListBuilder build() {
        return new BlockListBuilder(getItems());
    }

    public static BlockList create() {
        return new BlockList();
    }

    @Override
    public final CopyableList<BlockEntry> copy() {
        CopyableList verticalLine = create();
        verticalLine.setItems(getItems());
        return verticalLine;
    }

    public static final class BlockListBuilder {
        public final List<BlockEntry> blocks = new ArrayList();

        BlockListBuilder(List<BlockEntry> list) {
            for (BlockEntry add : list) {
                this.blocks.add(add);
            }
        }
    }
}
