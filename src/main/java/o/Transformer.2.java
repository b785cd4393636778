/*
 * Converts a resource of one type into another, guided by options.
 */
package o;

public interface Transformer<Z, R> {
    Resource<R> transform(Resource<Z> resource, Options options);
}
