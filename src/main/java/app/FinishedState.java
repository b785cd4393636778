/*
 * Mutable holder for a done flag with start and end times in milliseconds.
 */
package app;

public final class FinishedState {
    public boolean done;
    public long endMillis;
    public long startMillis;
}
