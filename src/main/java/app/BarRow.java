package app;

final class BarRow {
    private final byte[] buffer;
    private int position;

    BarRow(int i) {
        this.buffer = new byte[i];
        this.position = 0;
    }

    final void fill(boolean z, int i) {
        for (int i2 = 0; i2 < i; i2++) {
            byte[] bArr = this.buffer;
            int i3 = this.position;
            this.position = i3 + 1;
            bArr[i3] = z ? (byte) 1 : (byte) 0;
        }
    }

    // Each stored value repeated i times
    final byte[] repeat(int i) {
        byte[] bArr = new byte[this.buffer.length * i];
        for (int i2 = 0; i2 < bArr.length; i2++) {
            bArr[i2] = this.buffer[i2 / i];
        }
        return bArr;
    }
}
