/*
 * Sink wrapper that passes IOExceptions from write, flush and close to a callback instead of
 * throwing them, and records that a failure happened.
 */
package o;

import java.io.EOFException;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OnErrorSink extends DelegatingSink {

    private final Function1<IOException, Unit> onException;
    private boolean hasErrored;

    public OnErrorSink(DataSink delegate, Function1<? super IOException, Unit> onException) {
        super(delegate);
        this.onException = (Function1<IOException, Unit>) onException;
    }

    @Override
    public void write(SegmentBuffer source, long byteCount) throws EOFException {
        // After the first failure, further data is discarded.
        if (this.hasErrored) {
            // Skipping still consumes the bytes from source, so callers see them as written.
            source.skip(byteCount);
        } else {
            try {
                super.write(source, byteCount);
            } catch (IOException e) {
                this.hasErrored = true;
                this.onException.invoke(e);
            }
        }
    }

    @Override
    public void flush() {
        // Only write checks hasErrored, so flush and close still reach the delegate after a
        // failure.
        try {
            super.flush();
        } catch (IOException e) {
            this.hasErrored = true;
            this.onException.invoke(e);
        }
    }

    @Override
    public void close() {
        try {
            super.close();
        } catch (IOException e) {
            this.hasErrored = true;
            this.onException.invoke(e);
        }
    }
}
