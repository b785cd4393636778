/*
 * Stores a byte matrix indexed as bits[row][column] and renders it as text, one line per row and
 * two characters per cell.
 */
package common;

/**
 * A grid of byte cells, printed row by row as 0, 1 or blank.
 */
public final class ByteGrid {
    public final byte[][] bits;
    public final int columns;
    public final int rows;

    public ByteGrid(int columns, int rows) {
        byte[][] grid = new byte[rows][columns];
        this.bits = grid;
        this.columns = columns;
        this.rows = rows;
    }

    @Override
    public final String toString() {
        // Sized at two characters per cell plus two; e.g. 3 columns by 2 rows reserves 14, exactly
        // the 12 cell characters and 2 newlines.
        StringBuilder stringBuilder = new StringBuilder((this.columns * this.rows * 2) + 2);
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                byte[] row = this.bits[i];
                int value = row[j];
                if (value == 0) {
                    stringBuilder.append(" 0");
                } else if (value != 1) {
                    stringBuilder.append("  ");
                } else {
                    stringBuilder.append(" 1");
                }
            }
            stringBuilder.append('\n');
        }
        return stringBuilder.toString();
    }
}
