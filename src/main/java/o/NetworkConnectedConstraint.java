/*
 * Constraint controller fed by the shared network state tracker from ConstraintTrackers. It
 * applies to WorkSpecs whose constraint field holds NetworkType.CONNECTED, and it checks each
 * NetworkState it receives.
 */
package o;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;

public final class NetworkConnectedConstraint extends ConstraintControllerBase {
   public NetworkConnectedConstraint(Context context, TaskRunner taskRunner) {
      super(ConstraintTrackers.getInstance(context, taskRunner).networkStateTracker);
   }

   @Override
   final boolean matchesConstraint(WorkSpec spec) {
      return spec.constraints.findIgnoreUnknownProperties == NetworkType.CONNECTED;
   }

   // True while no connected network (on API 26+ also validated) is available
   @Override
   final boolean isConstraintMet(Object value) {
      NetworkState state = (NetworkState) value;
      boolean result;
      // From API 26 a network has to be both connected and validated; a network that is connected
      // but not validated still returns true.
      if (Build.VERSION.SDK_INT >= 26) {
         if (state.isConnected && state.isValidated) {
            result = false;
         } else {
            result = true;
         }

         return result;
      } else {
         // Below API 26 there is no validation flag to check, so only isConnected counts.
         return !state.isConnected;
      }
   }
}
