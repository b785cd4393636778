package app;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;

public final class NetworkUnmeteredConstraint extends ConstraintController {
    // Constrained while there is no connection or the connection is metered.
    @Override
    final boolean isConstrained(Object obj) {
        // The tracker passed to the superclass supplies NetworkState values, and this cast depends
        // on that pairing.
        NetworkState state = (NetworkState) obj;
        return !state.isConnected || state.isMetered;
    }

    public NetworkUnmeteredConstraint(Context context, FragmentSavedState fragmentSavedState) {
        // Uses the network state tracker held by the instance returned from getInstance for this
        // context.
        super(SessionsLocalDataSource.getInstance(context, fragmentSavedState).networkStateTracker);
    }

    // TEMPORARILY_UNMETERED is only taken into account from API level 30.
    @Override
    final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.findIgnoreUnknownProperties == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= 30 && workSpec.constraints.findIgnoreUnknownProperties == NetworkType.TEMPORARILY_UNMETERED);
    }
}
