/*
 * Declares one setter through which an object receives a ShapeAppearanceSpec.
 */
package o;

public interface ShapeAppearanceTarget {
    public void setShapeAppearanceModel(ShapeAppearanceSpec model);
}
