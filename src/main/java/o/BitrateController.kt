/*
 * Holds a per-instance limits value; Factory makes a Callback, with onUpdated, from minimum and
 * maximum bitrates.
 */
package o

public class BitrateController {

    public val limits: am = JsonSchema.BuiltInFictitiousFunctionClassFactory(null, bj as getDividerHeight) as am

    public interface Factory {
        public fun create(minBitrate: Int, maxBitrate: Long): Callback
    }

    public interface Callback {
        public fun onUpdated()
    }
}
