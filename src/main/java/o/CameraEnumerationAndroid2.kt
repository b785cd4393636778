/*
 * Declares an interface, extending getSoftInputMode, with a Boolean query and an accessor that
 * returns an orientation value. The two nested classes are closed sets of named values. Their
 * constructors are private, so only the companion instances exist: VERTICAL and HORIZONTAL for
 * orientation, FLAT and HALF_OPENED for state. Each prints its label through toString and, without
 * an equals override, compares by identity.
 */
package o

interface CameraEnumerationAndroid2 : getSoftInputMode {
  fun findIgnoreUnknownProperties(): Boolean

  fun native_onBookmarkMouseUpEvent(): ProtoBufTypeBuilder

  /** Orientation value, either VERTICAL or HORIZONTAL. */
  class ProtoBufTypeBuilder private constructor(private val native_onBookmarkMouseUpEvent: String) {
    override fun toString() = native_onBookmarkMouseUpEvent

    companion object findIgnoreUnknownProperties {
      @JvmField
      val effectTypeIsVoIP: ProtoBufTypeBuilder = CameraEnumerationAndroid2.ProtoBufTypeBuilder("VERTICAL")

      @JvmField
      val ProtoBufTypeBuilder: ProtoBufTypeBuilder = CameraEnumerationAndroid2.ProtoBufTypeBuilder("HORIZONTAL")
    }
  }

  /** State value, either FLAT or HALF_OPENED. */
  class native_onBookmarkMouseUpEvent private constructor(private val effectTypeIsVoIP: String) {
    override fun toString() = effectTypeIsVoIP

    companion object findIgnoreUnknownProperties {
      @JvmField
      val native_onBookmarkMouseUpEvent: native_onBookmarkMouseUpEvent = CameraEnumerationAndroid2.native_onBookmarkMouseUpEvent("FLAT")

      @JvmField
      val ProtoBufTypeBuilder: native_onBookmarkMouseUpEvent = CameraEnumerationAndroid2.native_onBookmarkMouseUpEvent("HALF_OPENED")
    }
  }
}
