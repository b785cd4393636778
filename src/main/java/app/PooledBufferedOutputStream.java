/*
 * Buffers writes to an underlying stream in a 65536-byte array borrowed from a pool. Bytes collect
 * in the array until it is full or flush is called, and then go out in one write. close flushes,
 * closes the wrapped stream and returns the array to the pool.
 */
package app;

import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferedOutputStream extends OutputStream {
    private int count;
    private final OutputStream out;
    private BufferPool pool;
    private byte[] buffer;

    public PooledBufferedOutputStream(OutputStream outputStream, BufferPool pool) {
        // The byte argument only picks the private constructor and is never read.
        this(outputStream, pool, (byte) 0);
    }

    private PooledBufferedOutputStream(OutputStream outputStream, BufferPool pool, byte b) {
        this.out = outputStream;
        this.pool = pool;
        this.buffer = pool.obtain(65536, byte[].class);
    }

    @Override // java.io.OutputStream
    public final void write(int i) throws IOException {
        byte[] bArr = this.buffer;
        int i2 = this.count;
        this.count = i2 + 1;
        bArr[i2] = (byte) i;
        flushIfFull();
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bArr) throws IOException {
        write(bArr, 0, bArr.length);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        // i3 counts the bytes taken so far. Because of the do-while, a zero-length write still
        // passes through once and copies nothing.
        int i3 = 0;
        do {
            int i4 = i2 - i3;
            int i5 = i + i3;
            int i6 = this.count;
            // Large writes that arrive with an empty buffer bypass it. Example: count 0 and 70000
            // bytes go straight to out. With count 100, 65436 bytes fill the buffer, it is
            // flushed, and the remaining 4564 are copied.
            if (i6 != 0 || i4 < this.buffer.length) {
                int min = Math.min(i4, this.buffer.length - i6);
                System.arraycopy(bArr, i5, this.buffer, this.count, min);
                this.count += min;
                i3 += min;
                flushIfFull();
            } else {
                this.out.write(bArr, i5, i4);
                return;
            }
        } while (i3 < i2);
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public final void flush() throws IOException {
        int i = this.count;
        if (i > 0) {
            this.out.write(this.buffer, 0, i);
            this.count = 0;
        }
        this.out.flush();
    }

    private void flushIfFull() throws IOException {
        int i = this.count;
        byte[] bArr = this.buffer;
        // The i > 0 test keeps an empty array from producing empty writes.
        if (i == bArr.length && i > 0) {
            this.out.write(bArr, 0, i);
            this.count = 0;
        }
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        try {
            flush();
        } finally {
            this.out.close();
        }
        byte[] bArr = this.buffer;
        // Setting the field to null afterwards means a second close does not return the array to
        // the pool again.
        if (bArr != null) {
            this.pool.release(bArr);
            this.buffer = null;
        }
    }
}
