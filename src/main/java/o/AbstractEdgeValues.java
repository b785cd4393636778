/*
 * Base for edge values whose four sides come from subclasses; toInsets copies any EdgeValues into
 * a new Insets in left, top, right, bottom order.
 */
package o;

public abstract class AbstractEdgeValues implements EdgeValues {

    public static EdgeValues toInsets(final EdgeValues values) {
        return new Insets(values.getLeft(), values.getTop(), values.getRight(), values.getBottom());
    }

    @Override
    public abstract float getLeft();

    @Override
    public abstract float getTop();

    @Override
    public abstract float getRight();

    @Override
    public abstract float getBottom();
}
