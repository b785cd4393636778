package o;

import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class StringDecoder {
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;

    private static final byte[] encodedData = {};
    private static final int seed = 204;

    private static int sequenceIndex = 0;
    private static int sequenceNext = 1;
    private static int stateA = 0;
    private static int stateB = 1;

    static {
        initKeys();
        KeyEvent.normalizeMetaState(0);
        int i = stateA + 55;
        stateB = i % 128;
        if (i % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    private static String prefix() {
        int i = 2 % 2;
        int i1 = stateB + 21;
        stateA = i1 % 128;
        String result;
        if (i1 % 2 != 0) {
            String str = PrefixCache.prefix;
            int i2 = 88 / 0;
            if (str != null) {
                result = PrefixCache.prefix;
                return result;
            }
        } else if (PrefixCache.prefix != null) {
            result = PrefixCache.prefix;
            return result;
        }
        int i2 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 30;
        char[] cArr = {};
        Object[] objArr = new Object[1];
        decodeChars(i2, cArr, objArr);
        result = ((String) objArr[0]).intern();
        int i3 = stateB + 7;
        stateA = i3 % 128;
        int i4 = i3 % 2;
        return result;
    }

    public static String wrapStart(String str) {
        int i = 2 % 2;
        java.lang.StringBuilder builder = new java.lang.StringBuilder().append(prefix());
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int i1 = 20 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
        char[] cArr = {};
        Object[] objArr = new Object[1];
        decodeChars(i1, cArr, objArr);
        java.lang.StringBuilder builder2 = builder.append(((String) objArr[0]).intern()).append(str);
        int i2 = 17 - Color.alpha(0);
        char[] cArr2 = {};
        Object[] objArr2 = new Object[1];
        decodeChars(i2, cArr2, objArr2);
        String str2 = builder2.append(((String) objArr2[0]).intern()).toString();
        int i3 = stateB + 11;
        stateA = i3 % 128;
        int i4 = i3 % 2;
        return str2;
    }

    public static String wrapEnd(String str) {
        int i = 2 % 2;
        java.lang.StringBuilder builder = new java.lang.StringBuilder().append(prefix());
        int i1 = 19 - MotionEvent.axisFromString("");
        char[] cArr = {};
        Object[] objArr = new Object[1];
        decodeChars(i1, cArr, objArr);
        java.lang.StringBuilder builder2 = builder.append(((String) objArr[0]).intern()).append(str);
        int i2 = (ViewConfiguration.getTouchSlop() >> 8) + 5;
        char[] cArr2 = {};
        Object[] objArr2 = new Object[1];
        decodeChars(i2, cArr2, objArr2);
        String str2 = builder2.append(((String) objArr2[0]).intern()).toString();
        int i3 = stateB + 23;
        stateA = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 36 / 0;
        }
        return str2;
    }

    // Deciphers the chars two at a time in 16 rounds; each round step is a reflectively resolved method.
    private static void decodeChars(int i, char[] cArr, Object[] objArr) {
        try {
            int i1 = 2 % 2;
            DecodeState state = new DecodeState();
            char[] cArr2 = new char[cArr.length];
            state.index = 0;
            char[] cArr3 = new char[2];
            while (state.index < cArr.length) {
                cArr3[0] = cArr[state.index];
                cArr3[1] = cArr[state.index + 1];
                int i2 = sequenceIndex + 105;
                sequenceNext = i2 % 128;
                int i3 = i2 % 2;
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    int i5 = sequenceNext + 15;
                    sequenceIndex = i5 % 128;
                    int i6 = i5 % 2;
                    char c = cArr3[1];
                    char first = cArr3[0];
                    int mixed = first + sum
                            ^ (first << 4) + (char) (int) (keyD ^ 0x5aca0d87e006d4f7L);
                    int shifted = first >>> 5;
                    char newSecond;
                    try {
                        Object[] objArr2 = new Object[4];
                        objArr2[3] = (int) keyA;
                        objArr2[2] = shifted;
                        objArr2[1] = mixed;
                        objArr2[0] = (int) c;
                        Object method1 = ReflectionCache.cache.get(75544473);
                        if (method1 == null) {
                            Class<?> cls1 = (Class<?>) ReflectionCache.findClass((char) (-1
                                    - android.os.Process.getGidForName("")),
                                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1500,
                                    TextUtils.lastIndexOf("", '0', 0) + 5);
                            byte b1 = (byte) 0;
                            byte b2 = (byte) b1;
                            Object[] nameOut = new Object[1];
                            decodeString(b1, b2, (byte) (b2 + 1), nameOut);
                            method1 = cls1.getMethod((String) nameOut[0], int.class, int.class, int.class, int.class);
                            ReflectionCache.cache.put(75544473, method1);
                        }
                        newSecond = (Character) ((java.lang.reflect.Method) method1).invoke(null, objArr2);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    cArr3[1] = newSecond;

                    char c2 = cArr3[0];
                    int mixed2 = newSecond + sum
                            ^ (newSecond << 4) + (char) (int) (keyB ^ 0x5aca0d87e006d4f7L);
                    int shifted2 = newSecond >>> 5;
                    char key = keyC;
                    char newFirst;
                    try {
                        Object[] objArr3 = new Object[4];
                        objArr3[3] = (int) key;
                        objArr3[2] = shifted2;
                        objArr3[1] = mixed2;
                        objArr3[0] = (int) c2;
                        Object method2 = ReflectionCache.cache.get(75544473);
                        if (method2 == null) {
                            char c4 = (char) KeyEvent.keyCodeFromString("");
                            int i12 = 1500 - (ViewConfiguration.getTouchSlop() >> 8);
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            Class<?> cls2 = (Class<?>) ReflectionCache.findClass(c4,
                                    i12,
                                    (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)
                                    + 4);
                            byte b4 = (byte) 0;
                            byte b5 = (byte) b4;
                            Object[] nameOut2 = new Object[1];
                            decodeString(b4, b5, (byte) (b5 + 1), nameOut2);
                            method2 = cls2.getMethod((String) nameOut2[0], int.class, int.class, int.class, int.class);
                            ReflectionCache.cache.put(75544473, method2);
                        }
                        newFirst = (Character) ((java.lang.reflect.Method) method2).invoke(null, objArr3);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    cArr3[0] = newFirst;
                    sum -= 40503;
                }
                cArr2[state.index] = cArr3[0];
                cArr2[state.index + 1] = cArr3[1];
                try {
                    Object[] objArr4 = {state, state};
                    Object method3 = ReflectionCache.cache.get(84843138);
                    if (method3 == null) {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class<?> cls3 = (Class<?>) ReflectionCache.findClass((char) (complexToFloat
                                > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1624,
                                TextUtils.lastIndexOf("", '0', 0) + 5);
                        byte b7 = (byte) 0;
                        byte b8 = (byte) b7;
                        Object[] nameOut3 = new Object[1];
                        decodeString(b7, b8, (byte) b8, nameOut3);
                        method3 = cls3.getMethod((String) nameOut3[0], Object.class, Object.class);
                        ReflectionCache.cache.put(84843138, method3);
                    }
                    ((java.lang.reflect.Method) method3).invoke(null, objArr4);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            objArr[0] = new String(cArr2, 0, i);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static  void initKeys() {
        keyA = '\u06ec';
        keyB = '\u2b8a';
        keyD = '\uf7fd';
        keyC = '\ua609';
    }

    private static void decodeString(short count, short offset, short base, Object[] objArr) {
        int scaledCount = count * 4;
        int index = 3 - offset * 4;
        byte[] bArr = encodedData;
        int value = 120 - base * 2;
        byte[] bArr2 = new byte[1 - scaledCount];
        int last = 0 - scaledCount;
        int position;
        if (bArr == null) {
            position = 0;
            value = index + last;
        } else {
            position = 0;
        }
        while (true) {
            bArr2[position] = (byte) value;
            if (position == last) {
                objArr[0] = new String(bArr2, 0);
                return;
            }
            index++;
            position++;
            value = bArr[index] + value;
        }
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
