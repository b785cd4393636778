/*
 * Abstract value type that pairs a byte payload with retry records, built through the setters and
 * build method of its abstract Builder.
 */
package o;

public abstract class PayloadBatch {

    public static abstract class Builder {
        public abstract PayloadBatch build();

        public abstract Builder setPayload(byte[] bArr);

        public abstract Builder setRetries(Iterable<RetryRecord> iterable);
    }

    public abstract byte[] getPayload();

    public abstract Iterable<RetryRecord> getRetries();
}
