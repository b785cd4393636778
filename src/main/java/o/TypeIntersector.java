/*
 * Generic contract that intersects an input of type T within an IntersectionContext, producing a
 * V.
 */
package o;

public interface TypeIntersector<T, V> {
    V intersect(T t, IntersectionContext context);
}
