/*
 * Routes tagged log messages at verbose, debug, warn and error levels to Logger, and keeps one
 * shared Logger.DefaultTree registered with Logger only while an enabled flag is true. At class
 * load the flag is false; initEnabled later reads it from the default shared preferences under a
 * key built by decodeString, and updateEnabled adds or removes the tree to match. Most level
 * methods call Logger directly while holding the class lock, but verbose and the Exception form of
 * warn pack their arguments into an array and go through dispatch, which picks the private
 * handler. The static counters advance as calls run and choose branches in updateEnabled and
 * decodeString.
 */
package app;

import o.PrireRoApplication;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public class LogHelper {
    /**
     * Byte source for decodeBytes, which reads it only after writing the first output byte, so a
     * one-byte result never touches it.
     */
    private static final byte[] stringData = {};

    private static final int xorKey = 243;

    /**
     * Set by initTables and passed unchanged as the third argument of the reflective call cached
     * under 2139235576 in decodeString.
     */
    private static long seed;
    /**
     * Character source indexed by decodeString; which index expression is used depends on
     * decodeState parity.
     */
    private static char[] decodeTable;

    /**
     * Mirrors the last value passed to updateEnabled.
     */
    private static boolean enabled = false;

    // Step counters; their parity decides which branch runs.
    private static int decodeState = 0;
    /**
     * Every update adds a constant and reduces modulo 128, so all four counters stay within 0 to
     * 127.
     */
    private static int decodeStep = 1;
    private static int callState = 0;
    private static int callStep = 1;

    /**
     * The single tree instance that updateEnabled registers and unregisters; reusing the same
     * object lets contains detect an earlier registration.
     */
    private static Logger.DefaultTree handle = new Logger.DefaultTree();

    /**
     * Called from the static initializer, so seed and decodeTable are set before initEnabled or
     * decodeString can run.
     */
    static void initTables() {
        seed = -2112949526007054563L;
        decodeTable = new char[] {};
    }

    static {
        initTables();
        // Runs with the initial false flag, so the tree is removed from Logger only if something
        // registered it already, and the flag is written through the same path as later updates.
        updateEnabled(enabled);
        int step = callStep + 83;
        callState = step % 128;
    }

    /**
     * Needs PrireRoApplication.instance to be set already, because the application context is used
     * to open the default preferences.
     */
    public static void initEnabled(){
        int step = callStep + 15;
        callState = step % 128;
        SharedPreferences mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(PrireRoApplication.instance.getApplicationContext());
        // MeasureSpec.getSize(0) masks 0 and yields 0, so keyChar is 31150.
        char keyChar = (char)(31150 + View.MeasureSpec.getSize(0));
        // indexOf on an empty string finds nothing and returns -1, so length is 7.
        int length = (8 + TextUtils.indexOf((CharSequence)"", '0', 0));
        int maxFling = ViewConfiguration.getMaximumFlingVelocity();
        // Any fling velocity below 65536 shifts down to 0, giving offset 0.
        int offset = (maxFling >> 16);
        Object[] decoded = new Object[1];
        decodeString(keyChar, length, offset, decoded);
        // The decoded key is interned before lookup; a missing preference counts as false and
        // leaves logging off.
        updateEnabled(mSharedPrefs.getBoolean(((String) decoded[0]).intern(), false));
        int next = callState + 87;
        callStep = next % 128;
    }

    /**
     * Writes the flag first, then changes Logger's tree list only when registration differs from
     * the flag.
     */
    private static void updateEnabled(Boolean enabled) {
        LogHelper.enabled = enabled;
        // Checked once up front so the tree is never added twice and removal is skipped when it
        // was never added.
        final boolean contains = Logger.trees().contains(handle);
        if (enabled) {
            int step = callState + 93;
            int next = step % 128;
            callStep = next;
            // Fails on an even step.
            if (step % 2 == 0) {
                throw null;
            }
            // Adds the tree only when it is missing, so repeated enables leave a single
            // registration.
            if (!contains) {
                next += 89;
                callState = next % 128;
                Logger.addTree(handle);
            }
        } else if (contains) {
            Logger.removeTree(handle);
        }
    }

    public static void verbose(final String tag, final String msg){
        // The selector arguments sum to 0, so dispatch takes the verbose handler; the time value
        // in the last argument does not change that sum.
        dispatch(new Object[] { tag, msg }, 530537320, -530537320, (int)System.currentTimeMillis());
    }

    /**
     * Unpacks tag and message from the array dispatch passes and logs at verbose level under the
     * class lock; the null return only satisfies dispatch's Object result.
     */
    private static Object verbose(final Object[] array) {
        final String s = (String)array[0];
        final String s2 = (String)array[1];
        synchronized (LogHelper.class) {
            Logger.tag(s).v(s2);
            return null;
        }
    }

    public static void debug(final String s, final String s2) {
        // Every direct level method locks LogHelper.class, so log calls from different threads
        // never overlap with each other or with the dispatched handlers.
        synchronized (LogHelper.class) {
            Logger.tag(s).d(s2);
        }
    }

    public static void debug(final String s, final String s2, final Exception ex) {
        synchronized (LogHelper.class) {
            // Logger takes the exception before the message, so the argument order is swapped
            // relative to this method's parameters.
            Logger.tag(s).d(ex, s2);
        }
    }

    public static void warn(final String tag, final String msg, final Throwable throwable) {
        synchronized (LogHelper.class) {
            Logger.tag(tag).w(throwable, msg);
        }
    }

    public static void warn(final String tag, final String msg, final Exception ex){
        // The selector arguments sum to 1, so dispatch routes this call to warnWithException.
        dispatch(new Object[] { tag, msg, ex }, -1999120823, 1999120824, (int)System.currentTimeMillis());
    }

    /**
     * Expects array slots 0 to 2 to hold tag, message and exception in that order; a different
     * layout fails the casts.
     */
    private static Object warnWithException(final Object[] array) {
        final String s = (String)array[0];
        final String s2 = (String)array[1];
        final Exception ex = (Exception)array[2];
        synchronized (LogHelper.class) {
            Logger.tag(s).w(ex, s2);
            return null;
        }
    }

    public static void warn(final String tag, final String msg) {
        synchronized (LogHelper.class) {
            Logger.tag(tag).w(msg);
        }
    }

    public static void error(final String s, final String s2) {
        synchronized (LogHelper.class) {
            Logger.tag(s).e(s2);
        }
    }

    public static void error(final String s, final String s2, final Exception ex) {
        synchronized (LogHelper.class) {
            Logger.tag(s).e(ex, s2);
        }
    }

    public static void error(final String s, final String s2, final Throwable t) {
        synchronized (LogHelper.class) {
            Logger.tag(s).e(t, s2);
        }
    }

    /**
     * Builds a string from a running byte value that starts at 111 - start * 4 and loses each
     * later byte read from stringData; the output holds 1 - length * 4 bytes, so length 0 gives
     * one byte.
     */
    private static void decodeBytes(short offset, byte start, int length, Object[] result) {
        int index = 3 - offset * 4;
        int size = 1 - length * 4;
        int value = 111 - start * 4;
        byte[] data = stringData;
        byte[] out = new byte[size];
        int pos;
        // With no data array the start value is shifted by -index; both branches begin writing at
        // position 0.
        if (data == null) {
            pos = 0;
            value = -index + value;
        } else {
            pos = 0;
        }
        while (true) {
            index++;
            int next = pos + 1;
            out[pos] = (byte) value;
            // The size check comes before the next read, so with size 1 the method returns after
            // one write and stringData is never indexed.
            if (next == size) {
                // The hibyte constructor builds each char from high byte 0 and the unsigned low
                // byte, so every output char lies in 0 to 255.
                result[0] = new String(out, 0);
                return;
            }
            byte current = data[index];
            pos = next;
            value = -current + value;
        }
    }

    // Builds a string from decodeTable through reflectively resolved helper methods.
    private static void decodeString(char key, int len, int decryptKey, Object[] result){
        try {
            // The holder's index is the shared cursor for both loops below; nothing in this method
            // advances it except through the reflective call cached under 263314345, so each loop
            // ends only once that call has moved the index to len.
            IndexHolder decoder = new IndexHolder();
            long[] longArray = new long[len];
            decoder.index = 0;
            while (true) {
                Throwable failure;
                attempt: {
                    if (decoder.index >= len) {
                        // Second phase: narrows each stored long to a char, then builds the result
                        // string from them.
                        char[] chars = new char[len];
                        decoder.index = 0;
                        while (decoder.index < len) {
                            int step = decodeStep + 67;
                            decodeState = step % 128;
                            chars[decoder.index] = (char) longArray[decoder.index];
                            try {
                                Object[] args = {decoder, decoder};
                                // Reflective methods are looked up once, stored in
                                // ReflectionCache.methods under a fixed key, and reused on later
                                // calls.
                                Object method = ReflectionCache.methods.get(263314345);
                                if (method == null) {
                                    Class cls = (Class) ReflectionCache.loadClass((char) (View.MeasureSpec.getSize(0) + 57296),
                                            Color.argb(0, 0, 0, 0) + 1060,
                                            TextUtils.getOffsetBefore("", 0) + 4);
                                    Object[] name = new Object[1];
                                    decodeBytes((short) 0, (byte) 0, 0, name);
                                    method = cls.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.methods.put(263314345, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break attempt;
                            }
                            int next = decodeStep + 103;
                            decodeState = next % 128;
                        }
                        result[0] = new String(chars);
                        return;
                    }
                    // First phase: the parity of decodeState + 93 chooses how decodeTable is
                    // indexed, dividing decryptKey by the cursor on even steps and adding it on
                    // odd ones.
                    int step = decodeState + 93;
                    decodeStep = step % 128;
                    if (step % 2 == 0) {
                        int target = decoder.index;
                        char encoded = decodeTable[decryptKey / decoder.index];
                        long code;
                        try {
                            Object[] args = {(int) encoded};
                            Object method = ReflectionCache.methods.get(770222870);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass((char) TextUtils.indexOf("", "", 0, 0),
                                        Color.alpha(0) + 69, View.MeasureSpec.getSize(0) + 37))
                                        .getMethod("", int.class);
                                ReflectionCache.methods.put(770222870, method);
                            }
                            // The char is turned into a long code by the method cached under
                            // 770222870, and that code is combined with the cursor position, seed
                            // and key to produce the value stored for this position.
                            code = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break attempt;
                        }
                        long position = decoder.index;
                        long currentSeed = seed;
                        long decodedValue;
                        try {
                            Object[] args = {code, position, currentSeed, (int) key};
                            Object method = ReflectionCache.methods.get(2139235576);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass((char) (ViewConfiguration.getScrollBarSize() >> 8),
                                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 188,
                                        13 - (ViewConfiguration.getJumpTapTimeout() >> 16)))
                                        .getMethod("", long.class, long.class, long.class, int.class);
                                ReflectionCache.methods.put(2139235576, method);
                            }
                            decodedValue = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break attempt;
                        }
                        longArray[target] = decodedValue;
                        try {
                            Object[] args = {decoder, decoder};
                            Object method = ReflectionCache.methods.get(263314345);
                            if (method == null) {
                                char classKey = (char) (57296 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                                float minVolume = AudioTrack.getMinVolume();
                                Class cls = (Class) ReflectionCache.loadClass(classKey,
                                        (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1060,
                                        Gravity.getAbsoluteGravity(0, 0) + 4);
                                Object[] name = new Object[1];
                                decodeBytes((short) 0, (byte) 0, 0, name);
                                method = cls.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(263314345, method);
                            }
                            ((Method) method).invoke(null, args);
                            // Jumps back to the top of the loop, skipping the shared failure
                            // handling below.
                            continue;
                        } catch (Throwable e) {
                            failure = e;
                            break attempt;
                        }
                    }
                    int target = decoder.index;
                    char encoded = decodeTable[decryptKey + decoder.index];
                    long code;
                    try {
                        Object[] args = {(int) encoded};
                        Object method = ReflectionCache.methods.get(770222870);
                        if (method == null) {
                            char classKey = (char) (android.os.Process.myTid() >> 22);
                            int classOffset = KeyEvent.getDeadChar(0, 0) + 69;
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            method = ((Class) ReflectionCache.loadClass(classKey, classOffset,
                                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 36))
                                    .getMethod("", int.class);
                            ReflectionCache.methods.put(770222870, method);
                        }
                        code = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break attempt;
                    }
                    long position = decoder.index;
                    long currentSeed = seed;
                    long decodedValue;
                    try {
                        Object[] args = {code, position, currentSeed, (int) key};
                        Object method = ReflectionCache.methods.get(2139235576);
                        if (method == null) {
                            char classKey = (char) TextUtils.indexOf("", "", 0);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            method = ((Class) ReflectionCache.loadClass(classKey,
                                    189 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                    (ViewConfiguration.getTouchSlop() >> 8) + 13))
                                    .getMethod("", long.class, long.class, long.class, int.class);
                            ReflectionCache.methods.put(2139235576, method);
                        }
                        decodedValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break attempt;
                    }
                    longArray[target] = decodedValue;
                    try {
                        Object[] args = {decoder, decoder};
                        Object method = ReflectionCache.methods.get(263314345);
                        if (method == null) {
                            char classKey = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 57296);
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            Class cls = (Class) ReflectionCache.loadClass(classKey,
                                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1059,
                                    3 - TextUtils.lastIndexOf("", '0', 0));
                            Object[] name = new Object[1];
                            decodeBytes((short) 0, (byte) 0, 0, name);
                            method = cls.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.methods.put(263314345, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable e) {
                        failure = e;
                    }
                }
                // Reflection wraps errors thrown inside the invoked method, so the underlying
                // cause is rethrown when present and the reflection error itself only when there
                // is none.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
        } catch (Throwable thrown) {
            // Every failure, checked or not, leaves through sneakyThrow without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Opaque selector: a result of 1 routes to the warning call, anything else to the verbose call.
    public static Object dispatch(final Object[] array, int x, int y, int z) {
        // The condition works out to x + y for any z: checking each combination of x, y and z
        // bits, the weighted terms add to the x bit plus the y bit. So verbose's 530537320 and
        // -530537320 give 0, and warn's -1999120823 and 1999120824 give 1.
        int notX = ~x;
        int notZ = ~z;
        if (x * 302 + y * 603 + (~(notX | notZ) | y) * -602 + (~(x | notZ | y) | (~(z | notX) | ~(~y | notX))) * -301
                + ~(notZ | y) * 301 == 1) {
            return warnWithException(array);
        }
        return verbose(array);
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original throwable is thrown as is; the
     * declared RuntimeException return lets callers write throw sneakyThrow(t) without a checked
     * throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
