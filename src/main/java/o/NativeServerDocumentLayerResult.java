/*
 * Mutable holder of four int geometry values, a count and two chars.
 */
package o;

public final class NativeServerDocumentLayerResult {

    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    public int count;

    public char kind;

    public char separator;

}
