/*
 * Holds the title, subtitle and optional button label of an in-app notification and flattens them
 * into a Parcel. writeToParcel and CREATOR must handle the three strings in the same order.
 */
package com.prirero.android.notification.inapp.data

import android.os.Parcel
import android.os.Parcelable

data class InAppNotificationContent(
    val title: String,
    val subtitle: String,
    val buttonTitle: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Reads happen by position, not by name, so any change to this order must be mirrored
            // in createFromParcel.
            writeString(title)
            writeString(subtitle)
            writeString(buttonTitle)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InAppNotificationContent> {
            override fun createFromParcel(parcel: Parcel): InAppNotificationContent {
                // The `!!` assertions reject a null title or subtitle with NullPointerException;
                // buttonTitle is read as is and may be null.
                return InAppNotificationContent(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<InAppNotificationContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
