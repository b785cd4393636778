/*
 * Adapts a SourceHolder to VideoSource. Position and playing state are read from the holder's
 * providers, and seeks and rate changes go to suspending helpers. The reverse flag only chooses
 * the order of the pair returned by getRange.
 */
package o;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ReverseDirectionSource implements VideoSource {
    final SourceHolder holder;
    final boolean reverse;

    public ReverseDirectionSource(SourceHolder holder, boolean reverse) {
        this.holder = holder;
        this.reverse = reverse;
    }

    /**
     * Example: a position value of 3.0 and a volume of 25000 give 3.0 + 25000 / 100000 = 3.25.
     */
    @Override
    public final float getPosition() {
        // Whole part plus the second value scaled down to a fraction.
        return ((Position) ((BooleanProvider) holder.state.position).getValue()).value
                + ((Number) ((BooleanProvider) holder.state.volume).getValue()).intValue() / 100000f;
    }

    @Override
    public final boolean isPlaying() {
        return (Boolean) ((BooleanProvider) holder.playing).getValue();
    }

    @Override
    public final Object seekTo(float f, Continuation<? super Unit> continuation) {
        Object seekTo = PlayerUtils.seekTo(holder, f, VectorFactory.create(0f, 0f, null, 7), continuation);
        // A suspended helper passes the marker back to the caller; a completed one reports Unit
        // whatever the helper returned.
        if (seekTo == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return seekTo;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object setRate(int i, Continuation<? super Unit> continuation) {
        Object applyRate = SourceHolder.applyRate(holder, i, continuation);
        if (applyRate == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return applyRate;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final IntPair getRange() {
        // The reverse flag only swaps the order of the two ends; both ranges hold the same values,
        // -1 and 1.
        return reverse ? new IntPair(-1, 1) : new IntPair(1, -1);
    }
}
