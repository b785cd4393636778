/*
 * Immutable integer rectangle holding x, y, width and height.
 */
package o;

final class Bounds
{
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    
    /**
     * Values are stored unchecked, so negative sizes pass through.
     */
    public Bounds(final int x, final int y, final int width, final int height) {
        super();
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
