/*
 * Callback type that extends Modifier.Callback and receives one ConsumedValue through consume.
 */
package o;

public interface ParamConsumer extends Modifier.Callback {
    void consume(ConsumedValue consumedValue);
}
