/*
 * Groups three marker types under Results; Wrapper and Holder each carry a Key.
 */
package common

public interface CircularRegion : Results {
    public class Wrapper(@JvmField public val key: Key) : CircularRegion

    public class Key : CircularRegion

    public class Holder(@JvmField public val key: Key) : CircularRegion
}
