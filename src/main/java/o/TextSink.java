/*
 * Receives text pieces through a single append method.
 */
package o;

public interface TextSink {
    void appendText(String text);
}
