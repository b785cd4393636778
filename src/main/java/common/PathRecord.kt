/*
 * Record of two packed Long values plus a path string. Equality, hashing and text output all
 * handle the Longs through PackedValue, so two records match whenever PackedValue treats their
 * Longs as equal and the strings are equal.
 */
package common

internal data class PathRecord(
  internal val first: Long,
  internal val second: Long,
  val path: String
) {

  override fun toString(): String {
    // The Long fields are written through PackedValue.asString, not as raw numbers.
    return "fromPathAndParams(findIgnoreUnknownProperties=" + PackedValue.asString(first) +
      ", effectTypeIsVoIP=" + PackedValue.asString(second) +
      ", native_onBookmarkMouseUpEvent=" + path + ")"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PathRecord) return false
    if (!PackedValue.areEqual(first, other.first)) return false
    if (!PackedValue.areEqual(second, other.second)) return false
    if (path != other.path) return false

    return true
  }

  override fun hashCode(): Int {
    var result = PackedValue.hashOf(first)
    // Hashing combines the same three fields that equals compares, so equal records get equal
    // hashes.
    result = 31 * result + PackedValue.hashOf(second)
    result = 31 * result + path.hashCode()
    return result
  }

}
