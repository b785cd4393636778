/*
 * Declares two navigation actions: show the current entry, and go back one step.
 */
package o;

public interface StackOperations {
  void showCurrent();

  void goBack();
}
