/*
 * Adds an editable MutableMap view that can return its source.
 */
package o

public interface MapSource <K : Any, V : Any> : BaseMapSource<K, V> {
    fun mutable(): Editable<K, V>
    public interface Editable <K : Any, V : Any> : MutableMap<K, V> {
        fun source(): MapSource<K, V>
    }
}
