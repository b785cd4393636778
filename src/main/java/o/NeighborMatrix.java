/*
 * Spreads the eight bits of each character of text over a width-by-height grid, one byte per cell,
 * where -1 means not yet written. setNeighbors places one character's bits, most significant
 * first, into a fixed eight-cell shape ending at (left, right), and setNeighbor stores 0 or 1 for
 * each bit.
 */
package o;

import java.util.Arrays;

public final class NeighborMatrix {
    private final CharSequence text;
    public final byte[] values;
    public final int width;
    public final int height;

    public NeighborMatrix(CharSequence text, int width, int height) {
        this.text = text;
        this.width = width;
        this.height = height;
        this.values = new byte[width * height];
        Arrays.fill(values, (byte) -1);
    }

    public final void setNeighbor(int left, int right, int index, int bitOffset) {
        int adjustedRight = right;
        int adjustedLeft = left;
        if (adjustedLeft < 0) {
            adjustedLeft += height;
            // Positions off the top or left wrap around and shift along the other axis. For
            // example, with height 10, row -1 becomes 9 and the column moves by 4 - 14 % 8 = -2.
            adjustedRight += 4 - (height + 4) % 8;
        }
        if (adjustedRight < 0) {
            adjustedRight += width;
            adjustedLeft += 4 - (width + 4) % 8;
        }

        int charValue = text.charAt(index);
        // bitOffset 1 tests mask 128 and bitOffset 8 tests mask 1.
        int maskedValue = charValue & (1 << (8 - bitOffset));
        values[adjustedLeft * width + adjustedRight] = (byte) (maskedValue == 0 ? 0 : 1);
    }

    public final void setNeighbors(int left, int right, int index) {
        setNeighbor(left - 2, right - 2, index, 1);
        setNeighbor(left - 2, right - 1, index, 2);
        setNeighbor(left - 1, right - 2, index, 3);
        setNeighbor(left - 1, right - 1, index, 4);
        setNeighbor(left - 1, right, index, 5);
        setNeighbor(left, right - 2, index, 6);
        setNeighbor(left, right - 1, index, 7);
        setNeighbor(left, right, index, 8);
    }
}
