/*
 * Wraps a no-argument callback so it can travel inside a Parcel. writeToParcel stores the function
 * object as a Serializable, and CREATOR reads it back and casts it to a function again.
 */
package com.prirero.android.notification.inapp

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class InAppAction(val action: () -> Unit = {}) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The cast throws ClassCastException if the function object does not implement
            // Serializable. The default empty lambda goes through the same path.
            writeSerializable(action as Serializable)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InAppAction> {
            override fun createFromParcel(parcel: Parcel): InAppAction {
                @Suppress("UNCHECKED_CAST")
                return InAppAction(parcel.readSerializable() as () -> Unit)
            }

            override fun newArray(size: Int): Array<InAppAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
