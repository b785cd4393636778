/*
 * Declares a spec-driven reader that can throw IOException and take a delay.
 */
package o;

import java.io.IOException;

interface TimedSource {
    SourceController getController();

    long readValue(SourceSpec spec) throws IOException;

    void setDelay(long delay);
}
