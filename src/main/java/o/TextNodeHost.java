/*
 * Contract for objects exposing a text node, an identifier and a settable timestamp.
 */
package o;

public interface TextNodeHost {
    TextNode getTextNode();

    void setTimestamp(long timestamp);

    long getTimestamp();

    NodeIdentifier getIdentifier();
}
