package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbcr;

public final class FrameData {
    public final byte[] data;
    public final long timestamp;
    public final int type;
    public final zbcr metadata;
    public final int index;

    public FrameData(byte[] bArr, long j, zbcr metadata, int i, int i2) {
        this.data = bArr;
        this.timestamp = j;
        this.metadata = metadata;
        this.type = i;
        this.index = i2;
    }
}
