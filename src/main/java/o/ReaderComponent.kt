/*
 * Component contract exposing an ObjectReader, with reset and release lifecycle hooks.
 */
package o

abstract interface ReaderComponent: Component {
    abstract fun reader(): ObjectReader

    fun reset()

    fun release()
}
