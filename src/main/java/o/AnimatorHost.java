/*
 * Contract for an object that collects Animator instances and listeners, builds an AnimatorSet,
 * and offers start, cancel, end and a running-state check.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.List;

public interface AnimatorHost {
   void addListener(MotionCallback callback);

   AnimatorSet createAnimatorSet();

   void cancel();

   void end();

   int getAnimatorCount();

   List<Animator.AnimatorListener> getListeners();

   boolean isRunning();

   void start();

   void addAnimation(Animator animator);
}
