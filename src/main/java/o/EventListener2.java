/*
 * A listener that is also an ec.findIgnoreUnknownProperties and receives a ScaledDimension through
 * onChanged.
 */
package o;

public interface EventListener2 extends ec.findIgnoreUnknownProperties {
    void onChanged(ScaledDimension event);
}
