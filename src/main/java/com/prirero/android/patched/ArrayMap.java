package com.prirero.android.patched;

import java.io.Serializable;

import common.ArrayMapBase;

/**
 * Serializable variant of the array map.
 */
public class ArrayMap<K,V> extends ArrayMapBase<K,V> implements Serializable {
    /**
     * Fixed so that instances serialized earlier still read back after this class changes.
     */
    private static final long serialVersionUID = 3592750314939585933L;
}
