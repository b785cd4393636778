/*
 * Extends the ActivationWithScanFragment contract with a way to read a name.
 */
package app;

public interface NamedActivation extends ActivationWithScanFragment {
    String getName();
}
