/*
 * Carries the event and person ids; Jackson fills them through the package-private setters under
 * event_id and person_id, after creating the object with the empty constructor.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The event and person that a push or a scheduled notification is for. */
public class TargetEventInfo {
    private String eventId;
    private String personId;

    public TargetEventInfo() {
    }

    /**
     * For code that already knows both ids, bypassing the setters.
     */
    public TargetEventInfo(String eventId, String personId) {
        this.eventId = eventId;
        this.personId = personId;
    }

    public String getEventId() {
        return eventId;
    }

    @JsonProperty("event_id")
    void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getPersonId() {
        return personId;
    }

    @JsonProperty("person_id")
    void setPersonId(String personId) {
        this.personId = personId;
    }
}
