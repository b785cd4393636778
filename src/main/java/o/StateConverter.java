package o;

/**
 * Converts between an original object and a "saveable" form of it.
 */
public interface StateConverter<Original, Saveable> {

    /**
     * Save the provided value.
     *
     * @param scope The scope in which the save call occurs.
     * @param value The value which is to be saved.
     * @return The saveable form of the value.
     */
    Saveable save(SaveContext scope, Original value);

    /**
     * Restore the value from its saveable form.
     *
     * @param value The saveable value which can be used to restore the original structure.
     * @return The restored original object.
     */
    Original restore(Saveable value);
}
