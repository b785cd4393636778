package com.prirero.android.models.block.common.select.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Class to represent additional content data within the Select Block on the following props:
 *
 * @id: Identifier of the item
 * @iconUrl: Uri used for loading the item's image
 * @title: String displayed for each item
 */
data class SelectableContent(
    @JsonProperty("id")
    val id: String = "",
    @JsonProperty("icon_url")
    val iconUrl: String = "",
    @JsonProperty("title")
    val title: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings are written in the order id, iconUrl, title. createFromParcel reads them back in
        // that order, so the two must change together.
        parcel.writeString(id)
        parcel.writeString(iconUrl)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectableContent> {
        override fun createFromParcel(parcel: Parcel): SelectableContent {
            // The properties are non-null, so writeToParcel never writes null. A parcel holding
            // null here throws.
            return SelectableContent(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SelectableContent?> {
            return arrayOfNulls(size)
        }
    }

}
