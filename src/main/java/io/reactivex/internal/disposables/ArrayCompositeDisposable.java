/*
 * Sets up static tables, counters and a long key once, when the class loads. It fills a 2471-entry
 * char table from bytes and passes any failure to rethrow, so the initializer ends by throwing
 * rather than finishing with fields unset.
 */
package io.reactivex.internal.disposables;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReferenceArray;
import o.getContrastOrRegularThemingColor;

/**
 * Is an AtomicReferenceArray of getContrastOrRegularThemingColor elements while also implementing
 * that same type.
 */
public final class ArrayCompositeDisposable extends AtomicReferenceArray<getContrastOrRegularThemingColor> implements getContrastOrRegularThemingColor {

    private static final long serialVersionUID = 2746389416410565408L;

    private static final byte[] SECONDARY_BYTES = {};

    private static final int SECONDARY_OFFSET;

    private static int outerCounter;

    private static int outerStep;

    private static final byte[] PRIMARY_BYTES;

    private static final int PRIMARY_OFFSET;

    private static int innerCounter;

    private static int innerStep;

    private static char[] encodedChars;

    private static long charKey;

    static {
        try {
            SECONDARY_OFFSET = 154;
            outerCounter = 0;
            outerStep = 1;
            PRIMARY_BYTES = new byte[] {};
            PRIMARY_OFFSET = 148;
            innerCounter = 0;
            innerStep = 1;
            // Loads the encoded character table from its ISO-8859-1 byte form.
            char[] chars = new char[2471];
            // The CharBuffer view reads two big-endian bytes per char, so filling 2471 chars needs
            // 4942 bytes.
            ByteBuffer.wrap( "".getBytes( "ISO-8859-1" ) ).asCharBuffer().get( chars, 0, 2471 );
            encodedChars = chars;
            charKey = -1056592191560672939L;

        } catch ( Throwable exception ) {
            throw rethrow( exception );
        }
    }

}
