/*
 * Describes how an in-app notification looks: an icon URL and colours, all held as strings.
 * writeToParcel writes the six fields in declaration order, and CREATOR reads them back in that
 * same order. Only iconUrl and the two button colours may be null.
 */
package com.prirero.android.notification.inapp.data

import android.os.Parcel
import android.os.Parcelable

data class InAppNotificationStyle(
    val iconUrl: String?,
    val iconColor: String,
    val textColor: String,
    val backgroundColor: String,
    val buttonTextColor: String? = null,
    val buttonBackgroundColor: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // This order is the format that createFromParcel relies on; for example, swapping
            // textColor and backgroundColor here swaps them after unparcelling.
            writeString(iconUrl)
            writeString(iconColor)
            writeString(textColor)
            writeString(backgroundColor)
            writeString(buttonTextColor)
            writeString(buttonBackgroundColor)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InAppNotificationStyle> {
            override fun createFromParcel(parcel: Parcel): InAppNotificationStyle {
                // The three `!!` reads match iconColor, textColor and backgroundColor, so a null
                // at any of those positions throws NullPointerException.
                return InAppNotificationStyle(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<InAppNotificationStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
