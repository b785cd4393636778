/*
 * A callback that receives two int values in a single accept call.
 */
package o;

public interface IntPairConsumer {
    void accept(int first, int second);
}
