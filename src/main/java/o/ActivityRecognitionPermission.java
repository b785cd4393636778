/*
 * Immutable holder of seven public values, all set once by the constructor.
 */
package o;

final class ActivityRecognitionPermission {
    public final int code;
    public final int count;
    public final byte[] flags;
    public final int offset;
    public final int payload;
    public final int size;
    public final int type;

    /**
     * Parameter order differs from field order; the flags array reference is stored as given,
     * without copying.
     */
    public ActivityRecognitionPermission(int offset, int count, int size, int payload, int type, int code, byte[] flags) {
        this.offset = offset;
        this.count = count;
        this.size = size;
        this.payload = payload;
        this.type = type;
        this.code = code;
        this.flags = flags;
    }
}
