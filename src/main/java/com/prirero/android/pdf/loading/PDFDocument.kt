/*
 * Parcelable holder for a PDF's id, location, title and no-cache flag, carried inside fragment
 * argument bundles. writeToParcel and createFromParcel must keep the same order: three strings,
 * then the flag as an int.
 */
package com.prirero.android.pdf.loading

import android.os.Parcel
import android.os.Parcelable

data class PDFDocument(
    val id: String,
    val docLocation: String,
    val title: String,
    val isNoCache: Boolean = true
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(docLocation)
        parcel.writeString(title)
        // The boolean goes out as 1 or 0; createFromParcel reads any non-zero int back as true.
        parcel.writeInt(if (isNoCache) 1 else 0)
    }

    override fun toString(): String {
        return "PDFDocument(effectTypeIsVoIP=$id, native_onBookmarkMouseUpEvent=$docLocation, findIgnoreUnknownProperties=$title, ProtoBufTypeBuilder=$isNoCache)"
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PDFDocument> {
        override fun createFromParcel(parcel: Parcel): PDFDocument {
            // The !! reads hold because writeToParcel always writes the three non-null String
            // properties.
            return PDFDocument(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PDFDocument?> {
            return arrayOfNulls(size)
        }
    }
}
