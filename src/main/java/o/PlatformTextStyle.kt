/*
 * Holds two nullable style values with value equality. hashCode combines them as the span hash
 * times 31 plus the paragraph hash, treating null as 0, so equal instances hash equally.
 */
package o

class PlatformTextStyle(internal val spanStyle: re?, val paragraphStyle: StdScalarDeserializer?) {

    override fun hashCode(): Int {
        val spanHash = spanStyle?.hashCode() ?: 0
        return spanHash * 31 + (paragraphStyle?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformTextStyle) return false
        if (paragraphStyle != other.paragraphStyle) return false
        if (spanStyle != other.spanStyle) return false
        return true
    }

    override fun toString(): String =
        "PlatformTextStyle(spanStyle=" + spanStyle + ", paragraphSyle=" + paragraphStyle + ')'
}
