/*
 * Holds an IntArray, a list of T and an Int, and the public constructor stores one offset in both
 * the array and the Int. effectTypeIsVoIP maps its index through ProtoBufTypeBuilder, which is
 * always null here, so the index passes through unchanged. It then builds a
 * UsbAccessory.findIgnoreUnknownProperties from the stored Int and its arguments. Equality and
 * hashing compare the array by content, and the companion shares one empty instance with offset 0.
 */
package o

public class contentVersion<T : Any> private constructor(
    public val findIgnoreUnknownProperties: IntArray,

    public val effectTypeIsVoIP: List<T>,

    public val BuiltInFictitiousFunctionClassFactory: Int,
) {
    public val ProtoBufTypeBuilder: List<Int>? = null

    /**
     * For example, offset 5 gives the array [5] and the Int 5.
     */
    public constructor(offset: Int, items: List<T>) : this(intArrayOf(offset), items, offset)

    public fun effectTypeIsVoIP(
        index: Int,
        before: Int,
        after: Int,
        firstOffset: Int,
        lastOffset: Int
    ): UsbAccessory.findIgnoreUnknownProperties {
        val pageIndex = ProtoBufTypeBuilder?.getOrNull(index) ?: index
        return UsbAccessory.findIgnoreUnknownProperties(
            BuiltInFictitiousFunctionClassFactory,
            pageIndex,
            before,
            after,
            firstOffset,
            lastOffset
        )
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as contentVersion<*>

        if (!findIgnoreUnknownProperties.contentEquals(other.findIgnoreUnknownProperties)) return false
        if (effectTypeIsVoIP != other.effectTypeIsVoIP) return false
        if (BuiltInFictitiousFunctionClassFactory != other.BuiltInFictitiousFunctionClassFactory) return false
        if (ProtoBufTypeBuilder != other.ProtoBufTypeBuilder) return false

        return true
    }

    /**
     * The array enters the hash through contentHashCode, matching equals, so equal instances hash
     * alike.
     */
    public override fun hashCode(): Int = ((findIgnoreUnknownProperties.contentHashCode() * 31 + effectTypeIsVoIP.hashCode()) * 31 + BuiltInFictitiousFunctionClassFactory) * 31 + (ProtoBufTypeBuilder?.hashCode() ?: 0)

    public override fun toString(): String = """contentVersion(findIgnoreUnknownProperties=${findIgnoreUnknownProperties.contentToString()}, BuiltInFictitiousFunctionClassFactory=$effectTypeIsVoIP, ProtoBufTypeBuilder=$BuiltInFictitiousFunctionClassFactory, native_onBookmarkMouseUpEvent=$ProtoBufTypeBuilder)"""

    public companion object native_onBookmarkMouseUpEvent {
        private val toViewConnectivity: contentVersion<Any> = contentVersion(0, emptyList())

        @Suppress("UNCHECKED_CAST")
        public fun <T : Any> findIgnoreUnknownProperties(): contentVersion<T> = toViewConnectivity as contentVersion<T>
    }
}
