/*
 * Generic factory whose create method returns a FactoryProduct whatever T is.
 */
package app;

public interface Factory<T> {
    FactoryProduct create();
}
