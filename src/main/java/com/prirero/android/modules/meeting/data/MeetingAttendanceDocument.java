/*
 * Jackson-mapped document that records a meeting attendance value together with its meeting id,
 * owner, tenant list and timestamp. The id and revision fields come from PrireRoDocument. The
 * accessors carry JsonIgnore, so the JSON shape comes only from the annotated fields. The fp_repl
 * and fp_type fields start with fixed defaults and have no accessors, so they change only through
 * deserialization or same-package code.
 */
package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.api.PrireRoDocument;

import java.util.List;

/**
 * Defines a MeetingAttendance document.
 */
public class MeetingAttendanceDocument extends PrireRoDocument {

	private static final long serialVersionUID = -5764686531317162303L;

	@JsonProperty("timestamp")
	int timestamp;

	@JsonProperty("attendance")
	String attendance;

	@JsonProperty("meeting_id")
	String meetingId;

	@JsonProperty("fp_owner")
	String owner;

	/**
	 * Defaults to "safe". It can be overwritten only by JSON input or same-package code.
	 */
	@JsonProperty("fp_repl")
	String fp_repl = "safe";

	@JsonProperty("fp_tenants")
	List<String> tenants;

	/**
	 * Type tag written with every serialized instance unless the JSON input supplies another
	 * value.
	 */
	@JsonProperty("fp_type")
	String fpType = "meeting_attendance";

	/**
	 * JsonIgnore on the accessors stops Jackson from deriving a second property name, such as
	 * meetingId, beside the annotated meeting_id.
	 */
	@JsonIgnore
	public String getAttendance() {
		return attendance;
	}

	@JsonIgnore
	public void setAttendance(String attendance) {
		this.attendance = attendance;
	}

	@JsonIgnore
	public String getMeetingId() {
		return meetingId;
	}

	@JsonIgnore
	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	@JsonIgnore
	public String getOwner() {
		return owner;
	}

	@JsonIgnore
	public void setOwner(String owner) {
		this.owner = owner;
	}

	@JsonIgnore
	public List<String> getTenants() {
		return tenants;
	}

	@JsonIgnore
	public void setTenants(List<String> tenants) {
		this.tenants = tenants;
	}

	@JsonIgnore
	public int getTimestamp() {
		return timestamp;
	}

	@JsonIgnore
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		// Also includes id and revision from PrireRoDocument.
		return "MeetingAttendanceDocument{" +
				"attendance='" + attendance + '\'' +
				", meetingId='" + meetingId + '\'' +
				", owner='" + owner + '\'' +
				", fp_repl='" + fp_repl + '\'' +
				", tenants=" + tenants +
				", fpType='" + fpType + '\'' +
				", timestamp=" + timestamp +
				", id='" + id + '\'' +
				", revision='" + revision + '\'' +
				'}';
	}
}
