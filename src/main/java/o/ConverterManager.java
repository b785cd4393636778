/*
 * A Runnable that marks a holder and then releases the sink's lock with a value built from two of
 * the holder's fields plus the captured kind.
 */
package o;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;

public final class ConverterManager implements Runnable {
    public final Sink sink;
    public final ImmutableList.native_onBookmarkMouseUpEvent holder;
    public final PredefinedIndex.Kind kind;

    @Override
    public final void run() {
        Sink sink = this.sink;
        ImmutableCollection.ProtoBufTypeBuilder holder = this.holder;
        // The flag is set before the release call, so it is already true when release runs.
        holder.native_onBookmarkMouseUpEvent = true;
        sink.lock.release(ImmutableList.findIgnoreUnknownProperties(holder.findIgnoreUnknownProperties,
                holder.BuiltInFictitiousFunctionClassFactory), this.kind);
    }

    public ConverterManager(Sink sink, ImmutableList.native_onBookmarkMouseUpEvent holder, PredefinedIndex.Kind kind) {
        this.sink = sink;
        this.holder = holder;
        this.kind = kind;
    }
}
