/*
 * Provides the current lock state, accepts lock property listeners and loads a state
 * asynchronously.
 */
package app;

public abstract interface LockStateSource
{
  public abstract LockState current();
  
  public abstract void addLockListener(Callback<com.prirero.android.lock.data.LockProperties> paramCallback);
  
  public abstract void load(LockState paramLockState, Callback<LockState> paramCallback);
  
  /**
   * Delivers results through onResult and signals completion through onComplete.
   */
  public static abstract interface Callback<T>
  {
    public abstract void onComplete();
    
    public abstract void onResult(T paramT);
  }
}
