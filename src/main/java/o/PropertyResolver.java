/*
 * Turns a value of type T into a string, given a ResolveContext.
 */
package o;

public interface PropertyResolver<T> {
    String resolve(T t, ResolveContext context);
}
