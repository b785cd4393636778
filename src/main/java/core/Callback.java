/*
 * Completion hook; ObjectPool accepts only element types implementing it.
 */
package core;

interface Callback
{
  void onComplete();
}
