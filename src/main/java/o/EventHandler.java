/*
 * A listener that is also an ec.findIgnoreUnknownProperties and receives a ScaledDimension through
 * handle.
 */
package o;

public interface EventHandler  extends ec.findIgnoreUnknownProperties {
    void handle(ScaledDimension event);
}
