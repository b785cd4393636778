/*
 * Declares begin and finish calls plus access to a Jackson ObjectReader.
 */
package o;

import com.fasterxml.jackson.databind.ObjectReader;

public interface Query {
    void begin();

    void finish();

    ObjectReader reader();
}
