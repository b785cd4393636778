/*
 * Carries a dialog's outcome as an id plus a VoIP flag, and survives parceling through the nested
 * creator exposed as CREATOR. The companion's helper copies a result as VoIP while keeping its id.
 */
package com.prirero.android.ui.videocall

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class DialogResult(
    var uuid: UUID = UUID.randomUUID(),
    val isVoIP: Boolean = false,
) : Parcelable {

    /**
     * Writes the id first and then the flag as 1 or 0; createFromParcel must read them back in
     * this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeSerializable(uuid)
        writeInt(if (isVoIP) 1 else 0)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "DialogResult(findIgnoreUnknownProperties=$uuid, effectTypeIsVoIP=$isVoIP)"

    companion object {
        // Copy of the given result that keeps its id and sets the VoIP flag.
        @JvmStatic
        fun asVoIP(result: DialogResult) = DialogResult(result.uuid, true)

        @JvmField
        val CREATOR: Parcelable.Creator<DialogResult> = DialogResultCreator()
    }

    class DialogResultCreator : Parcelable.Creator<DialogResult> {
        /**
         * Any nonzero int becomes true, matching the 1 or 0 written for the flag.
         */
        override fun createFromParcel(parcel: Parcel) = DialogResult(
            parcel.readSerializable() as UUID,
            (parcel.readInt() != 0)
        )

        override fun newArray(size: Int): Array<DialogResult?> = arrayOfNulls(size)
    }
}
