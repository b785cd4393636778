/*
 * Plain record of public mutable fields with no methods; every value starts at zero, false or null
 * until it is set.
 */
package o;

public final class WindowResizeState {
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public boolean keepAspect;
    public int minWidth;
    public int minHeight;
    public int[] dimensions;
    public int maxWidth;
    public int maxHeight;
    public int duration;
    public boolean animated;
}
