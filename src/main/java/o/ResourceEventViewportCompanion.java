/*
 * Runnable that gets an object from getQualifiedOrSimpleName.ProtoBufTypeBuilder for the builder's
 * native_onBookmarkMouseUpEvent and passes the stored string to that object's ProtoBufTypeBuilder,
 * so the call can be posted to run later.
 */
package o;

public final class ResourceEventViewportCompanion implements Runnable {
    public final SpanEventNetworkCompanion.ProtoBufTypeBuilder builder;
    public final String value;

    public ResourceEventViewportCompanion(SpanEventNetworkCompanion.ProtoBufTypeBuilder builder, String value) {
        this.builder = builder;
        this.value = value;
    }

    @Override
    public final void run() {
        SpanEventNetworkCompanion.ProtoBufTypeBuilder builder = this.builder;
        String value = this.value;
        getQualifiedOrSimpleName.ProtoBufTypeBuilder(builder.native_onBookmarkMouseUpEvent).ProtoBufTypeBuilder(value);
    }
}
