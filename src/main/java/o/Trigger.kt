/*
 * Single-method callback contract whose companion exposes a static reset entry point.
 */
package o

public interface Trigger {
    public fun fire()
    public companion object {
        @JvmStatic
        public fun reset(what: Trigger, interval: Long, flags: Int, uri: Any?): Unit {
            
        }
    }
}
