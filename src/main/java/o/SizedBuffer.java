package o;

/**
 * getRemaining() is expected to equal getCapacity() minus getSize(). isEmpty() is expected to mean
 * getSize() is 0.
 */
public interface SizedBuffer {
    /**
     * Gets the number of items in the buffer
     *
     * @return the number of items in the buffer
     */
    int getSize();

    /**
     * Gets the capacity of the buffer
     *
     * @return the capacity of the buffer
     */
    int getCapacity();

    /**
     * Gets the number of remaining items before the buffer capacity is reached
     *
     * @return the number of remaining items before the buffer capacity is reached
     */
    int getRemaining();

    /**
     * Indicates whether the buffer is empty or not
     *
     * @return true if the buffer is empty and false otherwise
     */
    boolean isEmpty();

    /**
     * Clears the buffer
     */
    void clear();
}
