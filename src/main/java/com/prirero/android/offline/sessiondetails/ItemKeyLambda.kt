package com.prirero.android.offline.sessiondetails

/** Gives every list item the same, empty key. */
class ItemKeyLambda : (Any?) -> Any? {

    /**
     * Whatever the item's type, the key is null.
     */
    override fun invoke(item: Any?): Any? = keyFor(item)

    /**
     * This always returns null, so every item gets the same key.
     */
    fun keyFor(item: Any?): Void? = null

    companion object {
        @JvmField
        val INSTANCE = ItemKeyLambda()
    }
}
