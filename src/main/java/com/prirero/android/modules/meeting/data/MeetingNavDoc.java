/*
 * Jackson model for a meeting navigation document, extending SearchOnDemandNavDoc. It adds nested
 * NavDocs for participants, start time and duration list, plus the action buttons, meeting data
 * and a meetings-v4 flag. Values arrive only through deserialization, since the class exposes
 * getters but no setters.
 */
package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.models.navdoc.SearchOnDemandNavDoc;

import java.io.Serializable;

public class MeetingNavDoc extends SearchOnDemandNavDoc {

	private static final long serialVersionUID = 8853620265682439211L;

	/**
	 * Maps the JSON "id" key. It defaults to an empty string and has no getter in this class.
	 */
	@JsonProperty("id")
	private String documentId = "";

	@JsonProperty("participants_list")
	private NavDoc participants;

	@JsonProperty("start_time")
	private NavDoc startTime;

	@JsonProperty("durations_list")
	private NavDoc durationsList;

	@JsonProperty("actions")
	private MeetingActions actions;

	/**
	 * A Boxed Boolean, so isMeetingsV4 returns null when the key is absent, and unboxing it
	 * directly would throw.
	 */
	@JsonProperty("meetings_v4")
	private Boolean isMeetingsV4;

	@JsonProperty("meeting_data")
	private MeetingData meetingData;

	public NavDoc getParticipants() {
		return this.participants;
	}

	public NavDoc getStartTime() {
		return this.startTime;
	}

	public NavDoc getDurationsList() {
		return this.durationsList;
	}

	public MeetingActions getActions() {
		return this.actions;
	}

	public MeetingData getMeetingData() {
		return this.meetingData;
	}

	public Boolean isMeetingsV4() {
		return this.isMeetingsV4;
	}

	/**
	 * Id.NONE turns off type metadata for this subclass, so Jackson neither writes nor expects a
	 * type property for it.
	 */
	@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
	public static class AvailabilityNavDoc extends NavDoc {

		@JsonProperty("edit_startdate_enabled")
		private Boolean editStartDateEnabled;

		/**
		 * Treats an absent or null flag as false.
		 */
		public boolean isStartDateEnabled() {
			return editStartDateEnabled == null ? false : editStartDateEnabled;
		}
	}

	public static class MeetingActions implements Serializable {

		private static final long serialVersionUID = 989803400879928978L;

		/**
		 * Starts as an empty AppScriptInfo, so getActionButton is non-null unless the JSON sets an
		 * explicit null.
		 */
		@JsonProperty("send_button")
		private AppScriptInfo actionButton = new AppScriptInfo();

		/** Deletes the meeting being edited; absent in a document for a new meeting. */
		@JsonProperty("delete_button")
		private AppScriptInfo deleteButton;

		public AppScriptInfo getActionButton() {
			return actionButton;
		}

		public AppScriptInfo getDeleteButton() {
			return deleteButton;
		}
	}
}
