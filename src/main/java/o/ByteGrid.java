/*
 * Keeps one ByteRow per grid row and expands them into a byte[][] in which each row is repeated
 * pixelsInCell times, in reverse vertical order.
 */
package o;

import java.lang.reflect.Array;

public final class ByteGrid {
    public final ByteRow[] cells;
    private final int rowCount;
    private final int rowStride;
    public int cursor;

    public ByteGrid(int blockPairs, int minBlocks) {
        this.cells = new ByteRow[blockPairs];
        for (int i = 0; i < blockPairs; i++) {
            this.cells[i] = new ByteRow(((minBlocks + 4) * 17) + 1);
        }
        this.rowStride = minBlocks * 17;
        this.rowCount = blockPairs;
        this.cursor = -1;
    }

    public final byte[][] toByteMatrix(int margin, int pixelsInCell) {
        byte[][] result = (byte[][]) Array.newInstance(byte.class, new int[]{this.rowCount * pixelsInCell, this.rowStride * margin});
        int height = this.rowCount * pixelsInCell;
        // Rows are written bottom-up.
        for (int i = 0; i < height; i++) {
            // Each allocated row is replaced by the scaledRow result. With 3 rows and pixelsInCell
            // 2, result[5] and result[4] come from cells[0], and result[0] comes from cells[2].
            result[(height - i) - 1] = this.cells[i / pixelsInCell].scaledRow(margin);
        }
        return result;
    }
}
