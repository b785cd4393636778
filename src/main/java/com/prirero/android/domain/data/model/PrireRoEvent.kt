package com.prirero.android.domain.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.lock.data.LockProperties
import common.ServiceLocator
import common.toBase24
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONArray
import java.util.concurrent.TimeUnit
import kotlin.math.max

data class PrireRoEvent(
    val eid: String,
    val pid: String,
    val appEIDPID: String = "$eid-$pid",
    @Deprecated("stahp", level = DeprecationLevel.WARNING)
    var actCode: String = "",
    @JsonProperty("auth_key")
    val authKey: String = "",
    val imgUrl: String = "",
    val isActivating: Boolean = false,
    val isInvitation: Boolean = false,
    var isTestEvent: Boolean = false,
    var languages: List<String> = emptyList(),
    @JsonProperty("mixpanel-pid")
    val mixPanelPID: String = "",
    @JsonProperty("activation_uuid")
    val activationUUID: String = "",
    @JsonProperty("private_key")
    val privateKey: String = "",
    var manifest: Map<String, Any> = mapOf(),
    var nodeUrl: String = "",
    var parentEvent: String = "",
    var categoryId: String = "",
    @JsonProperty("description")
    var eventDescription: Map<String, Any> = mapOf(),
    var eventSettings: Map<String, Any> = mapOf(),
    var eventConfig: Map<String, Any> = mapOf(),
    var eventActions: Map<String, Any> = mapOf(),
    var i18n: Map<String, Any> = mapOf(),
    var analyticsEndpoint: String = "",
    var theme: Map<String, Any> = mapOf(),
    var allNavs: Map<String, Any> = mapOf(),
    var menuItems: Map<String, Any> = mapOf(),
    var bottomBarItems: Map<String, Any> = mapOf(),
    var offlineBannerUrl: String = "",
    var offlineAgenda: Map<String, Any> = mapOf(),
    var lastOfflineRefreshMillis: Long = 0,
    var dynamicExtensions: Map<String, Any> = mapOf(),
    var config: Map<String, Any> = mapOf(),
    var user: MutableMap<String, Any> = mutableMapOf(),
    var timeZoneName: String = "",
    var stage: String = "UNKNOWN",
    var activeEvent:Boolean = false,
    var isActivationStoryboardChecked: Boolean = false,
    @JsonProperty("enable_id3")
    val streamID3Enabled: Map<String, Any> = mapOf(),
    @JsonProperty("anonymized_pid")
    val anonymizedPid: String = "",
    var lastParticipantsSync: Long = 0L,
    var whiteLabelDomain: String = "",
    var metadata: Map<String, Any> = mutableMapOf(),
) {

    // nodeUrl is always replaced, with null becoming "". The manifest is kept when the new one is
    // empty.
    fun setNodeInfo(nodeInfo: NodeInfo) {
        nodeUrl = nodeInfo.nodeUrl ?: ""
        if (nodeInfo.appManifest.isNotEmpty()) {
            manifest = nodeInfo.appManifest
        }
    }

    fun setSessionData(session: Session) {
        parentEvent = session.parentEvent
        categoryId = session.categoryId
        eventDescription = session.description
        timeZoneName = session.getEventTimeZonePersistent() ?: ""
        languages = session.languages
        isTestEvent = session.isTestEvent
        stage = session.stage
        whiteLabelDomain = session.whiteLabelDomain
    }

    // Missing or wrong-typed sections become empty maps and replace any earlier values. Both
    // eventConfig and config read "config".
    fun setBootstrapData(bootStrapMap: Map<String, Any>) {
        eventSettings = bootStrapMap["settings"] as? Map<String, Any> ?: emptyMap()
        eventConfig = bootStrapMap["config"] as? Map<String, Any> ?: emptyMap()
        eventActions = bootStrapMap["actions"] as? Map<String, Any> ?: emptyMap()
        metadata = bootStrapMap["metadata"] as? Map<String, Any> ?: emptyMap()
        i18n = bootStrapMap["i18n"] as? Map<String, Any> ?: emptyMap()
        theme = bootStrapMap["theme"] as? Map<String, Any> ?: emptyMap()
        dynamicExtensions = ((bootStrapMap["personDynamicExtensions"]) as? List<Any>)?.let { mapOf("personDynamicExtensions" to it) } ?: emptyMap()
        config = bootStrapMap["config"] as? Map<String, Any> ?: emptyMap()
        analyticsEndpoint = bootStrapMap["analytics_endpoint"] as? String ?: ""
    }

    val shortCode: String
        get() = actCode.toBase24()

    // First string found among the representation fields, else first and last name
    val representationName: String
        get() = user["_representation"] as? String
            ?: user["full_name"] as? String
            ?: user["real_name"] as? String
            ?: user["title"] as? String
            ?: "$userFirstName $userLastName"

    val representationImgUrl: String
        get() = user["_representation_image"] as? String
            ?: user["image_url"] as? String
            ?: user["image"] as? String
            ?: user["img"] as? String
            ?: user["photo"] as? String
            ?: user["photoUrl"] as? String
            ?: user["avatar_url"] as? String
            ?: "$pid-photo/photo"



    // Throws if "fname" holds a non-String value.
    @Deprecated("use representation name")
    val userFirstName: String
        get() = (user.getOrDefault("fname", "") as String)

    @Deprecated("use representation name")
    val userLastName: String
        get() = (user.getOrDefault("lname", "") as String)


    val userId: String
        get() = (user.getOrDefault("_id", "") as String)

    val userEmail: String
        get() = (user.getOrDefault("email", "") as String)

    val eventName: String
        get() = ServiceLocator.valueReader().stringValue("title", eventDescription)

    // DateTimeZone.forID throws for an unrecognised ID. An empty name uses the device zone.
    val timeZone: DateTimeZone
        get() = if (timeZoneName.isEmpty()) DateTimeZone.getDefault() else DateTimeZone.forID(timeZoneName)

    val startDateTime: DateTime
        get() = eventDescription["start_time"].dateValueOrUnknown()

    val endDateTime: DateTime
        get() = eventDescription["end_time"].dateValueOrUnknown()

    // With an empty nodeUrl this yields "/api/v1/".
    val nodeApiUrl: String
        get() = "$nodeUrl/api/v1/"

    /** The address of the event node's web socket. */
    fun removeAppearanceStreamGenerator(): String = "${nodeApiUrl}eid/$eid/ws"

    val remoteDbName: String
        get() = "dbnode-ev-$eid"

    // The "event_lock" value must be a Map, otherwise the cast throws.
    val eventLockProperties: LockProperties?
        get() {
            if(eventSettings.containsKey("event_lock"))
                return LockProperties(eventSettings["event_lock"] as Map<String, Any>)
            return null
        }

    // Defaults to true when "android" is missing or not a Boolean.
    val id3Enabled: Boolean
        get() = streamID3Enabled["android"] as? Boolean ?: true

    // The substrings are tested in this order and the first match wins. "au-" maps to
    // ap-southeast-2.
    val region: String
        get() =
            if (nodeApiUrl.contains("eu-")) {
                "eu-central-1"
            } else if (nodeApiUrl.contains("us-")) {
                "us-west-2"
            } else if (nodeApiUrl.contains("ap-")) {
                "ap-southeast-1"
            } else if (nodeApiUrl.contains("au-")) {
                "ap-southeast-2"
            } else {
                "none"
            }


    // Defaults to true when the setting is missing or not a Boolean.
    val shouldShowUserInitials: Boolean
        get() = runCatching {
            (eventSettings["person"] as? Map<*,*>)?.get("show_initials") as? Boolean
        }.getOrNull() ?: true

    // With pid "p1" and activationUUID "u1" this sends "p1/u1". An empty pid is sent as "NA".
    fun getServerAuthHeaders(): Map<String, String> {
        val serverPid = if (pid.isNotEmpty()) pid else "NA"
        val serverID = if (activationUUID.isNotEmpty()) "$serverPid/$activationUUID" else serverPid
        return mapOf("X-Auth-Key" to authKey, "X-PrireRo-ID" to serverID)
    }

    // Requires settings["analytics"] to be a HashMap, otherwise the cast throws.
    val mixpanelToken: String
        get() = (eventSettings["analytics"] as HashMap<String, Any>)["mixpanel_token"] as? String ?: ""

    val isAnonymousAnalytics: Boolean
        get() = (eventSettings["analytics"] as HashMap<String, Any>)["anonymized"] as? Boolean ?: false

    // The stored values are epoch seconds, e.g. 1700000000 becomes 1700000000000 ms. Zero, null or
    // a non-numeric type gives UNKNOWN_DATE_TIME. A String that is not a number throws
    // NumberFormatException.
    private fun Any?.dateValueOrUnknown(): DateTime = valueToLong().let { v ->
        if (v != 0L) DateTime(TimeUnit.SECONDS.toMillis(v)) else UNKNOWN_DATE_TIME
    }

    private fun Any?.valueToLong(): Long = when (this) {
        is String -> toLong()
        is Number -> toLong()
        else -> 0L
    }

    fun hasAuthKey() = authKey.isNotEmpty()

    fun isEventLocked() = eventLockProperties?.isLockEnabled ?: false

    // Each target entry is an AND of its keys, and the entries are ORed. A null or empty target
    // list targets everyone. An exception entry that matches returns NotTargeted. A key flagged
    // for inline checking, or a match that cannot be decided, returns Unknown at once.
    private fun isUserTargetedInner(targ : JSONArray?, except: JSONArray?) : TargetingResult {
        val targNonEmpty = (targ?.length() ?: 0) != 0

        var r = ! targNonEmpty
        val notNullTarg = targ?.takeIf { it.length() != 0 }
        if(notNullTarg != null){
            // Reached only when the target list is non-empty, so this covers every index from 0 to
            // length - 1.
            for(i in 0..max((targ?.length() ?: 1) -1, 0)){
                val e = notNullTarg.getJSONObject(i)
                r = true
                for(k in e.keys()){
                    if(ServiceLocator.paxSafety().shouldCheckPaxInline(k)){
                        return TargetingResult.Unknown
                    }
                    // Check if n.o. pax is unkwnown
                    val nopax = matchesPaxOrNull(e.get(k), k, user ) ?: return TargetingResult.Unknown
                    if(!nopax) {
                        r = false
                        break  // note: `or for` r stays false.
                    }
                }
                if(r) {break}
            }
        }
        // if target doesn't match keep track of that
        val targetMatches = r
        if(!r) {
            return TargetingResult.NotTargeted
        }

        if(except == null || except.length() == 0) {
            return TargetingResult.Targeted
        }

        // An empty exception list has already returned, so this also covers every index.
        for(i in 0..max(except.length() -1, 0)){
            val e = except.getJSONObject(i)
            r = true
            for(k in e.keys()){
                if(ServiceLocator.paxSafety().shouldCheckPaxInline(k)){
                    return TargetingResult.Unknown
                }
                // Check if n.o. pax is unkwnown
                val nopax = matchesPaxOrNull(e.get(k), k, user) ?: return TargetingResult.Unknown
                if(!nopax) {
                    r = false
                    break  // note: `or for` r stays false.
                }
            }
            if(r) {break}
        }

        if (r) {
            return TargetingResult.NotTargeted
        }
        if (targetMatches) {
            return TargetingResult.Targeted
        }
        return TargetingResult.NotTargeted
    }

    fun isUserTargeted(targ : JSONArray?, except: JSONArray?) : TargetingResult {
        return isUserTargetedInner(targ, except)
    }

    // If a list cannot be converted it becomes null. A null target list targets everyone, and a
    // null exception list excludes no one.
    fun isUserTargeted(targ : List<Any>, except: List<Any>) : TargetingResult {
        val targ = runCatching { JSONArray(targ)}.getOrNull()
        val except = runCatching { JSONArray(except)}.getOrNull()
        return isUserTargetedInner(targ, except)
    }

    // A null rule value never matches. A user field that is absent, or of a type the value cannot
    // be compared with, gives null, which the caller treats as Unknown. A String and a Number
    // compare by text, so "5" matches 5.
    private fun matchesPaxOrNull(value: Any?, key: String, user: Map<String, Any>) : Boolean? {
        if (value == null) {
            return false
        }

        val field = user.get(key) ?: return null
        if(value is String){
            return when (field){
                is String -> field == value
                is Number -> field.toString() == value
                else -> null
            }
        } else if (value is Number){
            // Two Numbers compare with equals, so an Int and a Long of the same value do not
            // match.
            return when(field){
                is String -> field == value.toString()
                is Number -> field == value
                else -> null
            }
        } else if (value is Boolean){
            if (field is Boolean){
                return value == field
            }
        }

        return null
    }

    companion object {
        /**
         * Epoch zero stands for a missing or zero timestamp.
         */
        @JvmStatic
        val UNKNOWN_DATE_TIME: DateTime = DateTime(0L)
    }
}
