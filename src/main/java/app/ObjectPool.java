/*
 * Declares fetching and returning pooled objects by class or size, plus trimming.
 */
package app;

public interface ObjectPool {
    <T> T get(Class<T> cls);

    void clearMemory();

    <T> T getSized(int i, Class<T> cls);

    <T> void put(T t);

    void trimMemory(int i);
}
