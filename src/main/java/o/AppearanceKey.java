/*
 * Holds a key made of parallel arrays of key parts and event parts, plus two further values. Two
 * keys are compared one position at a time by matching both arrays at the same index.
 */
package o;

public final class AppearanceKey {
    public final KeyPart[] firstArray;
    public final EventPart[] secondArray;
    public final AppearanceInfo thirdValue;
    public final Object fourthValue;
    public final int size;

    public AppearanceKey(KeyPart[] keys, EventPart[] events, AppearanceInfo t, Object val) {
        super();
        firstArray = keys;
        // The events array is cloned, so later element replacements in the caller's array do not
        // reach this key; the keys array is stored as passed.
        secondArray = (EventPart[]) events.clone();
        thirdValue = t;
        fourthValue = val;
        size = keys.length;
    }

    /**
     * Returns false for a null other key. The index must be valid for both arrays of both keys, or
     * an ArrayIndexOutOfBoundsException is thrown.
     */
    public final boolean equalsAt(AppearanceKey fontKey, int index) {
        boolean equals = false;
        if (fontKey == null) {
            return false;
        }
        if (ObjectUtil.areEqual(firstArray[index], fontKey.firstArray[index]) && ObjectUtil.areEqual(secondArray[index], fontKey.secondArray[index])) {
            equals = true;
        }
        return equals;
    }
}
