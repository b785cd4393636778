/*
 * Holds one agenda session's details as a parcelable value; every field except tags may be null.
 */
package com.prirero.android.offline.sessiondetails

import android.os.Parcelable
import com.prirero.android.models.agenda.RegularAgendaRowInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class SessionDetails(
    val id: String?,
    val title: String?,
    val date: String?,
    val time: String?,
    val subtitle: String?,
    val isRegistered: Boolean?,
    val description: String?,
    val speakers: List<String>?,
    val tags: List<RegularAgendaRowInfo.Tag>
) : Parcelable {
    /**
     * Replaces the data class toString, so the labels differ from the property names. For example,
     * id is printed as findIgnoreUnknownProperties, so reading logs needs this mapping.
     */
    override fun toString(): String =
        "SessionDetails(findIgnoreUnknownProperties=$id, onScreenBlur=$title, " +
            "BuiltInFictitiousFunctionClassFactory=$date, effectTypeIsVoIP=$time, " +
            "setIconSize=$subtitle, ProtoBufTypeBuilder=$isRegistered, " +
            "native_onBookmarkMouseUpEvent=$description, removeAppearanceStreamGenerator=$speakers, " +
            "toViewConnectivity=$tags)"
}
