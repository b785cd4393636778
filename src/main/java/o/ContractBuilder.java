/*
 * A Runnable that captures a dispatch call's arguments at construction and replays them later. run
 * splits the pair into an Integer position and a PredefinedIndex.Kind, then hands them, with the
 * tab, features, error and flag, to the dispatcher reached through the holder's outer object.
 */
package o;

import android.util.Pair;

import java.io.IOException;

public final class ContractBuilder implements Runnable {
    public final FlowCombiner.Holder holder;
    public final Pair pair;
    public final DashboardTab tab;
    public final FeatureSet features;
    public final IOException error;
    public final boolean errorFlag;

    @Override
    public final void run() {
        FlowCombiner.Holder holder = this.holder;
        Pair pair = this.pair;
        DashboardTab tab = this.tab;
        FeatureSet features = this.features;
        IOException error = this.error;
        boolean errorFlag = this.errorFlag;

        // The casts throw ClassCastException if the pair holds other types, and a null first
        // element throws NullPointerException when unboxed.
        holder.outer.dispatcher.dispatch(
                ((Integer) pair.first).intValue(),
                (PredefinedIndex.Kind) pair.second,
                tab,
                features,
                error,
                errorFlag);
    }

    public ContractBuilder(FlowCombiner.Holder holder, Pair pair,
                           DashboardTab tab, FeatureSet features, IOException error, boolean errorFlag) {
        this.holder = holder;
        this.pair = pair;
        this.tab = tab;
        this.features = features;
        this.error = error;
        this.errorFlag = errorFlag;
    }
}
