package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

import java.util.ArrayList;
import java.util.List;

/**
 * A meeting block: its title, place, start and end (seconds since the epoch, 0 when unset), the
 * user's answer and the participants.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("location")
    private String location = "";

    /** The place chosen from the event's list: a map with its "title", or none. */
    @JsonProperty("meeting_location")
    private Object meetingLocation;

    @JsonProperty("start_time")
    private long startTime;

    @JsonProperty("end_time")
    private long endTime;

    /** yes, no or maybe (see MeetingStatusType). */
    @JsonProperty("status")
    private String status = "";

    @JsonProperty("participants")
    private List<MeetingParticipant> participants = new ArrayList<>();

    public String getTitle() {
        return titleText == null ? "" : titleText;
    }

    public String getLocation() {
        return location;
    }

    public Object getMeetingLocation() {
        return meetingLocation;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }

    public List<MeetingParticipant> getParticipants() {
        return participants;
    }
}
