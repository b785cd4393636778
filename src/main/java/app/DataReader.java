/*
 * Reads values of one type, with a factory that makes a reader from such a value.
 */
package app;

import java.io.IOException;

public interface DataReader<T> {
    void cleanup();

    T read() throws IOException;

    public interface Factory<T> {
        DataReader<T> create(T t);

        Class<T> getTargetClass();
    }
}
