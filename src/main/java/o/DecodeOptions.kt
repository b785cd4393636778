package o

import coil.decode.ExifOrientationPolicy

/**
 * @param exifPolicy How to handle EXIF orientation data, if it's present.
 */
class DecodeOptions(
    val allowHardware: Boolean = true,
    val allowRgb565: Boolean = true,
    val premultiplied: Boolean = true,
    val maxSize: Int = 4,
    val exifPolicy: ExifOrientationPolicy = ExifOrientationPolicy.RESPECT_PERFORMANCE) {

    /** Returns a copy of these options with [premultiplied] set as given. */
    fun copy(premultiplied: Boolean): DecodeOptions =
        DecodeOptions(allowHardware, allowRgb565, premultiplied, maxSize, exifPolicy)
}
