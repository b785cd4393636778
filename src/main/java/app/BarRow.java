/*
 * Builds a row of cells as bytes, 1 for black and 0 for white, then widens it by an integer
 * factor.
 */
package app;

final class BarRow {
    private final byte[] buffer;
    private int position;

    BarRow(int width) {
        this.buffer = new byte[width];
        this.position = 0;
    }

    /**
     * Writing past the buffer length throws ArrayIndexOutOfBoundsException.
     */
    final void fill(boolean black, int width) {
        for (int i = 0; i < width; i++) {
            int index = this.position;
            this.position = index + 1;
            this.buffer[index] = black ? (byte) 1 : (byte) 0;
        }
    }

    // Each stored value repeated scale times
    final byte[] repeat(int scale) {
        byte[] scaled = new byte[this.buffer.length * scale];
        for (int i = 0; i < scaled.length; i++) {
            // With scale 3, outputs 0 to 2 copy cell 0.
            scaled[i] = this.buffer[i / scale];
        }
        return scaled;
    }
}
