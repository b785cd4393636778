package com.prirero.android.patched;

import java.io.Serializable;

/**
 * Serializable variant of the array map.
 */
public class ArrayMap<K,V> extends androidx.collection.ArrayMap<K,V> implements Serializable {
    /**
     * Fixed so that instances serialized earlier still read back after this class changes.
     */
    private static final long serialVersionUID = 3592750314939585933L;
}
