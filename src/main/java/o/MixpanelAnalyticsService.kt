/*
 * Turns typed analytics events into flat JSON property objects and sends each one, with its event
 * name, through the object that JsonGetter.findIgnoreUnknownProperties returns. initialize must
 * run first: it stores the context, resolves a token and sets isEnabled, and trackWithMixpanelApi
 * checks both before every send. The public track picks a builder by the event's runtime type.
 * Each builder casts event.property to the class it expects, adds its own keys, and hands the
 * object to the private track, which appends the shared env, eid, pid and branding keys. stop
 * clears isEnabled and posts a message through the held object's handler, after which sends return
 * false.
 */
package o

import android.content.Context
import android.os.Message

import com.prirero.android.utils.analytics.events.AgendaFiltersEvent
import com.prirero.android.utils.analytics.events.AnalyticEvent
import com.prirero.android.utils.analytics.events.CustomEvent
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.FilterEvent
import com.prirero.android.utils.analytics.events.HomeEvent
import com.prirero.android.utils.analytics.events.LegalRequirementEvent
import com.prirero.android.utils.analytics.events.NavEvent
import com.prirero.android.utils.analytics.events.OpenSourceEvent
import com.prirero.android.utils.analytics.events.OpenUrlEvent
import com.prirero.android.utils.analytics.events.PictureInPictureEvent
import com.prirero.android.utils.analytics.events.SearchEvent
import com.prirero.android.utils.analytics.events.ShareDocumentEvent
import com.prirero.android.utils.analytics.events.UsageEvent
import com.prirero.android.utils.analytics.properties.NavProperty

import org.json.JSONException
import org.json.JSONObject

class MixpanelAnalyticsService : AnalyticsService {

    /**
     * Null until initialize gets a result for a non-empty token. trackWithMixpanelApi replaces it
     * on every send whose token is not the production literal.
     */
    private var mixpanel: JsonGetter? = null
    private lateinit var context: Context
    /**
     * Gates every send. initialize sets it as soon as the token is non-empty, before checking
     * whether the lookup returned an object, and stop clears it.
     */
    private var isEnabled = false
    /**
     * Read only by resolveToken to choose the token branch; it starts as PRODUCTION.
     */
    private var environment = Environment.PRODUCTION

    /**
     * Returns true only when the resolved token is non-empty and the lookup returns a non-null
     * object. With an empty token nothing is stored and isEnabled stays as it was.
     */
    override fun initialize(context: Context): Boolean {
        this.context = context
        var token = resolveToken()
        if (token.isNotEmpty()) {
            mixpanel = JsonGetter.findIgnoreUnknownProperties(this.context, token)
            Logger.i("set Mixpanel token with: %s", token)
            isEnabled = true
            if (mixpanel != null) {
                Logger.i("Mixpanel service started")
                return true
            }
        }
        return false
    }

    /**
     * Labels "dev" or "testlio", in any case, give the dev literal, so "DEV" matches. Otherwise
     * the token of the current prireRoEvent is used, or the production literal when there is none.
     * currentState() is read separately for the null check and for the value.
     */
    private fun resolveToken(): String {
        return if (environment.label.equals("dev", true) || environment.label.equals("testlio", true)) {
            "YOUR_MIXPANEL_DEV_TOKEN"
        } else {
            if (EnhancementInfo.currentState().prireRoEvent != null) {
                EnhancementInfo.currentState().prireRoEvent!!.mixpanelToken
            } else {
                "YOUR_MIXPANEL_TOKEN"
            }
        }
    }

    /**
     * Does nothing and returns false when initialize never stored an object. Otherwise isEnabled
     * is cleared before the message is posted, so any later send is refused.
     */
    override fun stop(): Boolean {
        mixpanel?.let {
            isEnabled = false
            val handler = it.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent
            val msg = Message.obtain()
            msg.what = 2
            handler.aFr_(msg)
            Logger.i("Mixpanel service stopped")
            return true
        }
        return false // Nothing to stop!
    }

    /**
     * A null event returns false. The first matching branch wins, so an event that matches several
     * listed types goes to the earliest one. A CustomEvent's customProperties object is the base
     * that the shared keys are put into. Unlisted types send only the shared keys.
     */
    override fun track(event: Event?): Boolean {
        event?.let {
            return when (it) {
                is UsageEvent -> trackUsageEvent(it)
                is NavEvent -> trackNavEvent(it)
                is HomeEvent -> trackHomeEvent(it)
                is ShareDocumentEvent -> trackShareDocumentEvent(it)
                is CustomEvent -> track(it, it.customProperties)
                is FilterEvent -> trackFilterEvent(it)
                is SearchEvent -> trackSearchEvent(it)
                is OpenSourceEvent -> trackOpenSourceEvent(it)
                is LegalRequirementEvent -> trackLegalRequirementEvent(it)
                is AgendaFiltersEvent -> trackAgendaFiltersEvent(it)
                is PictureInPictureEvent -> trackPictureInPictureEvent(it)
                is OpenUrlEvent -> trackOpenUrlEvent(it)
                else -> track(it, JSONObject())
            }
        }
        return false
    }

    private fun trackUsageEvent(event: UsageEvent): Boolean {
        val propsJson = JSONObject()
        try {
            // The cast is outside the JSONException catch, so a property of another class throws
            // ClassCastException to the caller.
            propsJson.put("duration", (event.property as UsageProperty).duration)
            return track(event, propsJson)
        } catch (e: JSONException) {
            Logger.e("trackUsageEvent propsJson exception: $e")
        }
        return false
    }

    private fun trackNavEvent(event: NavEvent): Boolean {
        // A disabled property counts as handled: it returns true and nothing is sent.
        if ((event.property as NavProperty).isDisabled) {
            return true
        }
        val propsJson = JSONObject()
        (event.property as NavProperty).let {
            try {
                propsJson.put("duration", it.duration)
                propsJson.put("id", it.id)
                propsJson.put("document_id", it.documentId)
                propsJson.put("document_type", it.documentType)
                propsJson.put("connection_status", it.connectionStatus)
                // Optional keys are added only when meaningful. A dsDuration of 0 or less is left
                // out, and the three string fields are left out when null or empty.
                if (it.dsDuration > 0) {
                    propsJson.put("ds_duration", it.dsDuration)
                }
                if (!it.dsType.isNullOrEmpty()) {
                    propsJson.put("ds_type", it.dsType)
                }
                if (!it.asPath.isNullOrEmpty()) {
                    propsJson.put("as_path", it.asPath)
                }
                if (!it.requestUrl.isNullOrEmpty()) {
                    propsJson.put("request_url", it.requestUrl)
                }
                return track(event, propsJson)
            } catch (e: JSONException) {
                Logger.e("trackNavEvent propsJson exception: $e")
            }
        }
        return false
    }

    /**
     * Sends the same five base keys as trackNavEvent but none of the optional ones. A disabled
     * property likewise returns true without sending.
     */
    private fun trackHomeEvent(event: HomeEvent): Boolean {
        if ((event.property as NavProperty).isDisabled) {
            return true
        }
        val propsJson = JSONObject()
        try {
            propsJson.put("duration", (event.property as NavProperty).duration)
            propsJson.put("id", (event.property as NavProperty).id)
            propsJson.put("document_id", (event.property as NavProperty).documentId)
            propsJson.put("document_type", (event.property as NavProperty).documentType)
            propsJson.put("connection_status", (event.property as NavProperty).connectionStatus)
            return track(event, propsJson)
        } catch (e: JSONException) {
            Logger.e("trackNavEvent propsJson exception: $e")
        }
        return false
    }

    private fun trackShareDocumentEvent(event: ShareDocumentEvent): Boolean {
        val propsJson = JSONObject()
        try {
            propsJson.put("document_id", (event.property as ShareDocumentProperty).documentId)
            return track(event, propsJson)
        } catch (e: JSONException) {
            Logger.e("trackSharedDocumentEvent propsJson exception: $e")
        }
        return false
    }

    private fun trackFilterEvent(event: FilterEvent): Boolean {
        val propsJson = JSONObject()
        try {
            // Two keys are read from the FilterProperty cast: the agenda flag and whether filters
            // were applied or changed.
            propsJson.put("is_old_agenda", (event.property as FilterProperty).isOldAgenda)
            propsJson.put("filters_applied_or_changed", (event.property as FilterProperty).filtersAppliedOrChanged)
            return track(event, propsJson)
        } catch (e: JSONException) {
            Logger.e("trackFilterEvent propsJson exception: $e")
        }
        return false
    }

    private fun trackSearchEvent(event: SearchEvent): Boolean {
        val propsJson = JSONObject()
        try {
            propsJson.put("is_old_agenda", (event.property as SearchProperty).isOldAgenda)
            return track(event, propsJson)
        } catch (e: JSONException) {
            Logger.e("trackSearchEvent propsJson exception: $e")
        }
        return false
    }

    /**
     * Sends only duration, id and document_id, after the same disabled check that returns true.
     */
    private fun trackOpenSourceEvent(event: OpenSourceEvent): Boolean {
        if ((event.property as NavProperty).isDisabled) {
            return true
        }
        val propsJson = JSONObject()
        try {
            propsJson.put("duration", (event.property as NavProperty).duration)
            propsJson.put("id", (event.property as NavProperty).id)
            propsJson.put("document_id", (event.property as NavProperty).documentId)
            return track(event, propsJson)
        } catch (e: JSONException) {
            Logger.e("trackOpenSourceEvent propsJson exception: $e")
        }
        return false
    }

    private fun trackLegalRequirementEvent(event: LegalRequirementEvent): Boolean {
        val propsJson = JSONObject()
        try {
            propsJson.put("is_from_class", (event.property as LegalRequirementProperty).isFromClass)
            return track(event, propsJson)
        } catch (e: JSONException) {
            Logger.e("trackLegalRequirementEvent propsJson exception: $e")
        }
        return false
    }

    private fun trackAgendaFiltersEvent(event: AgendaFiltersEvent): Boolean {
        val propsJson = JSONObject()
        try {
            // All four values go in as the AgendaFiltersProperty holds them, with no emptiness
            // checks.
            propsJson.put("list_id", (event.property as AgendaFiltersProperty).listId)
            propsJson.put("apply", (event.property as AgendaFiltersProperty).apply)
            propsJson.put("filters", (event.property as AgendaFiltersProperty).filters)
            propsJson.put("query", (event.property as AgendaFiltersProperty).query)
            return track(event, propsJson)
        } catch (e: JSONException) {
            Logger.e("trackAgendaFiltersEvent propsJson exception: $e")
        }
        return false
    }

    private fun trackPictureInPictureEvent(event: PictureInPictureEvent): Boolean {
        val propsJson = JSONObject()
        try {
            // state is sent as its value, not the enum-like object itself.
            val property = (event.property as PictureInPictureProperty)
            propsJson.apply {
                put("state", property.state.value)
                put("duration", property.duration)
                // Extras are copied after state and duration, so an extras key named "duration"
                // replaces the duration put above. Any key named env, eid, pid or branding is
                // later overwritten by the shared keys.
                property.extras?.let { extras ->
                    extras.keys.forEach { key ->
                        propsJson.put(key, extras[key])
                    }
                }

            }
            return track(event, propsJson)
        } catch (e: JSONException) {
            Logger.e("trackPictureInPictureEvent propsJson exception: $e")
        }
        return false
    }

    /**
     * This one logs the exception object itself rather than a prefixed message.
     */
    private fun trackOpenUrlEvent(event: OpenUrlEvent): Boolean {
        val propsJson = JSONObject()
        try {
            propsJson.apply {
                put("url", (event.property as OpenUrlProperty).url)
            }
            return track(event, propsJson)
        } catch (e: JSONException) {
            Logger.e(e)
        }
        return false
    }

    /**
     * The shared keys are put last, so they override any same-named key from a builder.
     */
    private fun track(event: AnalyticEvent, propsJson: JSONObject): Boolean {
        try {
            propsJson.put("env", event.property.env)
            propsJson.put("eid", event.property.eid)
            // pid is left out only when a current prireRoEvent exists and has isAnonymousAnalytics
            // set. With no prireRoEvent, pid is sent.
            if (EnhancementInfo.currentState().prireRoEvent != null
                && EnhancementInfo.currentState().prireRoEvent!!.isAnonymousAnalytics) {
                // omit it
            } else {
                propsJson.put("pid", event.property.pid)
            }
            propsJson.put("branding", event.property.branding)
            // The event's eventName is the name passed on, and its result is this method's result.
            return trackWithMixpanelApi(event.eventName, propsJson)
        } catch (e: JSONException) {
            Logger.e("track propsJson exception: $e")
        }
        return false
    }

    /**
     * The token is resolved again on every send, so changes to the EnhancementInfo state take
     * effect without calling initialize again.
     */
    private fun trackWithMixpanelApi(message: String, properties: JSONObject): Boolean {
        if (!isEnabled) {
            return false
        }
        val token = resolveToken()
        if (token.isNotEmpty()) {
            // Any token other than the production literal, compared ignoring case, makes a new
            // lookup with the stored context. This includes the dev literal. The production
            // literal keeps the object already held.
            if (!token.equals("YOUR_MIXPANEL_TOKEN", true)) {
                mixpanel = JsonGetter.findIgnoreUnknownProperties(this@MixpanelAnalyticsService.context, token)
                Logger.i("set Mixpanel token with: %s", token)
            }
            // The !! throws NullPointerException if no object is held here, for example when
            // initialize's lookup returned null.
            mixpanel!!.native_onBookmarkMouseUpEvent(message, properties)
            Logger.i("trackWithMixpanelAPI - message: $message and properties: ${properties}")
            return true
        } else {
            // An empty token is logged and the send returns false.
            Logger.e(TAG, "Mixpanel token is empty, could not track!")
        }
        return false
    }

    companion object {
        /**
         * Used only as the tag of the empty-token error log.
         */
        private const val TAG = "MixpanelAnalyticsService"
    }
}
