/*
 * Declares one operation that transforms a value given a Density.
 */
package o;

public interface RecorderState extends LayoutNodeBase {
   Object transform(Density density, Object value);
}
