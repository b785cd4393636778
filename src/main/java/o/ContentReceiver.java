/*
 * Defines a callback that takes a content payload and returns a payload.
 */
package o;

public interface ContentReceiver {
    ContentPayload onReceiveContent(ContentPayload payload);
}
