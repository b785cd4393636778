package o;

/**
 * Subclasses decide how each Value is assembled; callers only ever see create().
 */
abstract class ValueFactory {

    /**
     * Creates the {@link Value}.
     */
    abstract Value create();
}
