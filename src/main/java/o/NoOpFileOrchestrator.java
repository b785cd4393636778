/*
 * One method asks whether a form field can be cleared, the other clears it.
 */
package o;

public interface NoOpFileOrchestrator {
    boolean canClearFormField();

    boolean clearFormField();
}
