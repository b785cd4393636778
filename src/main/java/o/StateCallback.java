/*
 * Three no-argument callbacks signalling start, stop and reset.
 */
package o;

public interface StateCallback {

  void onStart();

  void onStop();

  void onReset();
}
