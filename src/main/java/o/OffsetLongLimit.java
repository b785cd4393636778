/*
 * Shifts the wrapped input's position, peek position and length down by a fixed offset.
 */
package o;

// Reports positions and length relative to a start offset of the wrapped input.
final class OffsetLongLimit extends ForwardingPositionedInput {
    private final long offset;

    public OffsetLongLimit(PositionedInput input, long offset) {
        super(input);
        // The wrapped position must already reach the offset, so reported positions start at zero
        // or above; e.g. position 100 with offset 40 reports 60.
        if (input.getPosition() < offset) {
            throw new IllegalArgumentException();
        }
        this.offset = offset;
    }

    @Override
    public final long getPosition() {
        return super.getPosition() - this.offset;
    }

    @Override
    public final long getPeekPosition() {
        return super.getPeekPosition() - this.offset;
    }

    @Override
    public final long getLength() {
        return super.getLength() - this.offset;
    }
}
