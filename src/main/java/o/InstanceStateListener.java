/*
 * Listener contract for resetting, saving and restoring state through Bundles, and for accepting
 * StateUpdate values.
 */
package o;

import android.os.Bundle;

public interface InstanceStateListener extends BaseListener {
  void onReset();

  void onSaveInstanceState(Bundle bundle);

  void onRestoreInstanceState(Bundle bundle);

  void accept(StateUpdate update);
}
