/*
 * Contract with one method for leaving active mode.
 */
package o;

public interface ActiveModeExit {
    void exitActiveMode();
}
