/*
 * Builds a subscriber for upstream values; creation may throw any exception.
 */
package o;

public interface OperatorFactory<Downstream, Upstream> {
    ValueSubscriber<? super Upstream> createOperator() throws Exception;
}
