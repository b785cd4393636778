/*
 * Writes a packed time value into a Parcel as a type tag byte, followed by its float value unless
 * the type is unspecified.
 */
package o

import android.os.Parcel

class ParcelTimeWriter {

    var parcel: Parcel = Parcel.obtain()

    fun writeTime(time: Long) {
        val v = PackedUnit.typeOf(time)
        // Tags are unspecified 0, primary 1 and secondary 2; any other type also gets 0.
        val viewStyle = if (UnitType.isSame(v, UnitType.Companion.unspecified())) 0
        else if (UnitType.isSame(v, UnitType.Companion.primary())) 1
        else if (UnitType.isSame(v, UnitType.Companion.secondary())) 2
        else 0

        parcel.writeByte(viewStyle.toByte())

        val vt = PackedUnit.typeOf(time)
        if (!UnitType.isSame(vt, UnitType.Companion.unspecified())) {
            val nanoseconds = PackedUnit.valueOf(time)
            parcel.writeFloat(nanoseconds)
        }
    }
}
