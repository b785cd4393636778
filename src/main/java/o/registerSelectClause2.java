/*
 * Builds strings by joining a cached prefix to segments produced by decodeInto, which passes each
 * input char through reflectively resolved methods and XORs the result with a mask derived from
 * seed. getCachedValue falls back to decodeElapsed whenever no prefix is stored. Static counters
 * are advanced modulo 128 on calls, and their parity picks branches, including ones that throw.
 * Each key handed to decodeInto combines a constant with the result of a platform call.
 */
package o;

import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class registerSelectClause2 {
    /**
     * Set once by initSeed during static initialisation; decodeInto combines it with a constant
     * into its XOR mask.
     */
    private static long seed;
    /**
     * Prefix for every decode method; when null, each read decodes a fresh value instead.
     */
    public static String cachedValue;
    /**
     * Source bytes for decodeTable; only read when the requested length exceeds one.
     */
    private static final byte[] table;
    private static final int tableKey;
    // Counters that only drive the control flow of the decoder.
    private static int decodeCounter;
    private static int decodeCounterBase;
    private static int branchCounter;
    private static int branchCounterBase;

    static {
        table = new byte[]{};
        tableKey = 65;
        decodeCounter = 0;
        decodeCounterBase = 1;
        branchCounter = 0;
        branchCounterBase = 1;
        initSeed();
        SystemClock.elapsedRealtimeNanos();
        // Counter updates stay in 0..127 through % 128; here 1 + 93 = 94, so branchCounter becomes
        // 94 with even parity.
        int step = branchCounterBase + 93;
        branchCounter = step % 128;
        int parity = step % 2;
    }

    public static Object callDecoder(Object[] args, int key, int keyComplement, int timestamp) {
        return decodeFromArgs(args);
    }

    public static String getCachedValue() {
        int zero = 2 % 2;
        String value = cachedValue;
        if (value == null) {
            // The fallback is returned but not stored, so it is decoded again on every call until
            // setCachedValue supplies a value.
            value = decodeElapsed();
            int step = branchCounter + 55;
            branchCounterBase = step % 128;
            int parity = step % 2;
        }
        int step = branchCounter + 65;
        branchCounterBase = step % 128;
        int parity = step % 2;
        return value;
    }

    public static void setCachedValue(String v) {
        int zero = 2 % 2;
        int step = branchCounterBase + 13;
        branchCounter = step % 128;
        // With branchCounterBase at 1, step is 14 and this branch is skipped; an odd step throws a
        // NullPointerException before anything is stored.
        if (step % 2 != 0) {
            TextUtils.isEmpty(v);
            throw null;
        }
        // Null or empty input is stored as null, which sends later reads back to the decodeElapsed
        // fallback.
        cachedValue = TextUtils.isEmpty(v) ? null : v;
        int next = branchCounterBase + 69;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    private static Object decodeFromArgs(Object[] a) {
        int zero = 2 % 2;
        String prefix = getCachedValue();
        // The platform call is folded into the key before decodeInto runs; the result is prefix
        // plus one interned segment.
        int key = 25733 - Drawable.resolveOpacity(0, 0);
        char[] input = {};
        Object[] out = new Object[1];
        decodeInto(key, input, out);
        String result = prefix + ((String) out[0]).intern();
        int step = branchCounterBase + 39;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }

    public static String decodeWithPrefix(String v) {
        int zero = 2 % 2;
        String prefix = getCachedValue();
        int key = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 36809;
        char[] input = {};
        Object[] out = new Object[1];
        decodeInto(key, input, out);
        // Same pattern as decodeFromArgs with a different key, and the caller's string appended
        // last.
        String result = prefix + ((String) out[0]).intern() + v;
        int step = branchCounterBase + 95;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }

    public static String decodeName() {
        int zero = 2 % 2;
        String prefix = getCachedValue();
        float minVolume = AudioTrack.getMinVolume();
        // The three-way comparison of minVolume yields −1, 0 or 1, which is subtracted from the
        // constant to form the key.
        int firstKey = 64007 - (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1));
        char[] firstInput = {};
        Object[] firstOut = new Object[1];
        decodeInto(firstKey, firstInput, firstOut);
        int secondKey = TextUtils.indexOf("", "") + 38431;
        char[] secondInput = {};
        Object[] secondOut = new Object[1];
        decodeInto(secondKey, secondInput, secondOut);
        // Joins the prefix and two segments decoded with independent keys, in that order.
        String result = prefix + ((String) firstOut[0]).intern() + ((String) secondOut[0]).intern();
        int step = branchCounter + 111;
        branchCounterBase = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }

    public static String decodeDefault() {
        // Routes through callDecoder, so the result is the cached prefix joined to one decoded
        // segment.
        return (String) callDecoder(new Object[0], -1645593115, 1645593115, (int) System.currentTimeMillis());
    }

    private static String decodeElapsed() {
        int zero = 2 % 2;
        int step = branchCounterBase + 123;
        branchCounter = step % 128;
        int parity = step % 2;
        long elapsed = SystemClock.elapsedRealtime();
        Object value;
        // Parity selects whether the constant is shifted or offset by the sign of elapsed; a shift
        // by −1 uses only the low five bits, so it becomes a shift by 31.
        if (parity != 0) {
            char[] input = {};
            Object[] out = new Object[1];
            decodeInto(39580 << (elapsed < 0L ? -1 : (elapsed == 0L ? 0 : 1)), input, out);
            value = out[0];
        } else {
            char[] input = {};
            Object[] out = new Object[1];
            decodeInto((elapsed < 0L ? -1 : (elapsed == 0L ? 0 : 1)) + 39580, input, out);
            value = out[0];
        }
        String result = ((String) value).intern();
        int next = branchCounterBase + 75;
        branchCounter = next % 128;
        int nextParity = next % 2;
        return result;
    }

    static void initSeed() {
        seed = 4843443117144679656L;
    }

    /**
     * The unchecked cast lets checked throwables escape undeclared, and the RuntimeException
     * return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Decodes the given chars with the key through reflectively resolved helpers and stores the string in out[0].
    private static void decodeInto(int key, char[] input, Object[] out) {
        try {
            int zero = 2 % 2;
            // The index field findIgnoreUnknownProperties is never incremented in this method, so
            // each pass relies on the reflected call receiving state to move it forward.
            lastIndexOf_xj2QHRw state = new lastIndexOf_xj2QHRw();
            state.BuiltInFictitiousFunctionClassFactory = key;
            int length = input.length;
            long[] values = new long[length];
            state.findIgnoreUnknownProperties = 0;
            Throwable error;
            while (true) {
                if (state.findIgnoreUnknownProperties >= input.length) {
                    char[] chars = new char[length];
                    state.findIgnoreUnknownProperties = 0;
                    int step = decodeCounter + 81;
                    decodeCounterBase = step % 128;
                    int parity = step % 2;
                    while (true) {
                        if (state.findIgnoreUnknownProperties >= input.length) {
                            String result = new String(chars);
                            int endStep = decodeCounterBase + 89;
                            decodeCounter = endStep % 128;
                            int endParity = endStep % 2;
                            out[0] = result;
                            return;
                        }
                        chars[state.findIgnoreUnknownProperties] = (char) (int) values[state.findIgnoreUnknownProperties];
                        try {
                            Object[] args = {state, state};
                            // Each reflected method is looked up by a fixed id in
                            // LazyBroadcastCoroutine.methods and stored there after first
                            // resolution, so later calls skip class loading and name building.
                            Object method = LazyBroadcastCoroutine.methods.get(-1843980415);
                            if (method == null) {
                                Class owner = (Class) LazyBroadcastCoroutine.loadClass((char) (43701
                                        - View.resolveSizeAndState(0, 0, 0)),
                                        (byte) KeyEvent.getModifierMetaStateMask() + 1513,
                                        TextUtils.indexOf("", "", 0) + 42);
                                byte first = (byte) 0;
                                byte second = (byte) (first - 1);
                                Object[] name = new Object[1];
                                // Arguments 0, −1 and 0 give decodeTable a length of 0·2 + 1 = 1,
                                // so one byte is written and table is never read.
                                decodeTable(first, second, (byte) (second + 1), name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                LazyBroadcastCoroutine.methods.put(-1843980415, method);
                            }
                            ((java.lang.reflect.Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break;
                        }
                    }
                    break;
                }
                int step = decodeCounter + 75;
                decodeCounterBase = step % 128;
                int parity = step % 2;
                int index = state.findIgnoreUnknownProperties;
                char current = input[state.findIgnoreUnknownProperties];
                long longValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = state;
                    args[1] = state;
                    args[0] = (int) current;
                    Object method = LazyBroadcastCoroutine.methods.get(265930459);
                    if (method == null) {
                        Class owner = (Class) LazyBroadcastCoroutine.loadClass((char) View.getDefaultSize(0,
                                0), 1643 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                4 - (ViewConfiguration.getLongPressTimeout() >> 16));
                        // 65 & 7 = 1 and its negation −1 again leave the third argument 0, so the
                        // name is also one byte long.
                        byte first = (byte) (tableKey & 7);
                        byte second = (byte) -first;
                        Object[] name = new Object[1];
                        decodeTable(first, second, (byte) (second + 1), name);
                        method = owner.getMethod((String) name[0], int.class, Object.class, Object.class);
                        LazyBroadcastCoroutine.methods.put(265930459, method);
                    }
                    longValue = (java.lang.Long) ((java.lang.reflect.Method) method).invoke(null, args);
                } catch (Throwable e) {
                    error = e;
                    break;
                }
                // Each mapped value is XORed with seed ^ constant; the later cast to char keeps
                // only the low 16 bits.
                values[index] = longValue ^ (seed ^ 0x7b20b5691b44685cL);
                try {
                    Object[] args = {state, state};
                    Object method = LazyBroadcastCoroutine.methods.get(-1843980415);
                    if (method == null) {
                        char ownerKey = (char) (43701 - Gravity.getAbsoluteGravity(0, 0));
                        int ownerOffset = 1512 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class owner = (Class) LazyBroadcastCoroutine.loadClass(ownerKey, ownerOffset,
                                43 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                        byte first = (byte) 0;
                        byte second = (byte) (first - 1);
                        Object[] name = new Object[1];
                        decodeTable(first, second, (byte) (second + 1), name);
                        method = owner.getMethod((String) name[0], Object.class, Object.class);
                        LazyBroadcastCoroutine.methods.put(-1843980415, method);
                    }
                    ((java.lang.reflect.Method) method).invoke(null, args);
                    continue;
                } catch (Throwable e) {
                    error = e;
                }
                break;
            }
            // Reflection wraps failures in InvocationTargetException, so the cause is rethrown
            // when present, otherwise the throwable itself.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // Every failure leaves through rethrow, so checked exceptions propagate without being
            // declared.
            throw rethrow(thrown);
        }
    }

    /**
     * Produces 2i + 1 bytes, each a running sum starting from s·4 + 117. offset is incremented
     * before each read, so the first table index is s2 + 5. For example, i = 1 gives three bytes
     * and reads table[s2 + 5] and table[s2 + 6]. A null table raises the start value by length.
     * The String(byte[], int) constructor turns each byte into a char with a zero high byte.
     */
    private static void decodeTable(short s, short s2, int i, Object[] objArr) {
        int length = (i * 2) + 1;
        int offset = s2 + 4;
        int value = (s * 4) + 117;
        byte[] source = table;
        byte[] result = new byte[length];
        if (source == null) {
            value += length;
        }
        int index = 0;
        while (true) {
            int next = index + 1;
            result[index] = (byte) value;
            if (next == length) {
                objArr[0] = new String(result, 0);
                return;
            } else {
                offset++;
                value += source[offset];
                index = next;
            }
        }
    }
}
