package o;

/**
 * Marker interface that only extends the raw Iterable type, declaring nothing.
 */
interface VideoSource extends Iterable {
}
