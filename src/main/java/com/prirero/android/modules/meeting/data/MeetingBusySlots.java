/*
 * Jackson model of a busy-slots result. It holds a query window (start_time and end_time), the
 * persons queried and a list of BusySlot entries. Each BusySlot carries its own window, a count of
 * available persons and its invitees. It also holds a SlotType that is never read from JSON and
 * starts as Other. SlotType.fromString maps the lower-case strings back to constants.
 */
package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.api.PrireRoDocument;

import java.io.Serializable;
import java.util.List;

/**
 * Represents a busy slots document.
 */

public class MeetingBusySlots extends PrireRoDocument {

	private static final long serialVersionUID = 182664829680415425L;

	/**
	 * Has no setter and is filled only by Jackson. It stays null when the key is absent.
	 */
	@JsonProperty("busy_slots")
	List<BusySlot> busy_slots;

	@JsonProperty("start_time")
	int start_time;

	@JsonProperty("end_time")
	int end_time;

	@JsonProperty("persons")
	List<String> persons;

	/**
	 * Returns the field itself, so changes made by callers affect this document.
	 */
	public List<BusySlot> getBusySlots() {
		return this.busy_slots;
	}

	public int getEndTime() {
		return this.end_time;
	}

	public void setEndTime(int end_time) {
		this.end_time = end_time;
	}

	public List<String> getPeople() {
		return persons;
	}

	public void setPeople(List<String> persons) {
		this.persons = persons;
	}

	public int getStartTime() {
		return this.start_time;
	}

	public void setStartTime(int start_time) {
		this.start_time = start_time;
	}

	public static class BusySlot implements Serializable {

		private static final long serialVersionUID = -5521799715590710004L;

		@JsonProperty("start_time")        protected int start_time;
		@JsonProperty("end_time")          protected int end_time;
		@JsonProperty("persons_available") protected int persons_available;
		@JsonProperty("invitees")          protected List<String> invitees;
		/**
		 * Ignored by Jackson, so it is Other after deserialization until setSlotType is called.
		 */
		@JsonIgnore                        protected SlotType type = SlotType.Other;

		/**
		 * Computed from the raw fields in their own units. Example: start 3600 and end 5400 give
		 * 1800. It is negative if end precedes start.
		 */
		public int getDuration() {
			return end_time - start_time;
		}

		public int getEndTime() {
			return this.end_time;
		}
		public void setEndTime(int end_time) {
			this.end_time = end_time;
		}

		public int getNumPersonsAvailable() {
			return this.persons_available;
		}

		public void setNumPersonsAvailable(int numPersonsAvailable) {
			this.persons_available = numPersonsAvailable;
		}

		public SlotType getSlotType() {
			return type;
		}

		public void setSlotType(SlotType type) {
			this.type = type;
		}

		public int getStartTime() {
			return this.start_time;
		}

		public void setStartTime(int start_time) {
			this.start_time = start_time;
		}

		public void setInvitees(List<String> invitees){
			this.invitees = invitees;
		}

		@Override
		public String toString() {
			return "BusySlot{" +
					"end_time=" + end_time +
					", invitees=" + invitees +
					", persons_available=" + persons_available +
					", start_time=" + start_time +
					", type=" + type +
					'}';
		}
	}

	public static enum SlotType {
		PersonalMeeting("personalmeeting"), Hidden("hidden"), Other("other");
		String mType;

		SlotType(String type) {
			mType = type;
		}

		/**
		 * Exact, case-sensitive match on the lower-case strings. "personalmeeting" gives
		 * PersonalMeeting, while null, "Hidden" or any unknown text gives null, which callers must
		 * handle.
		 */
		public static SlotType fromString(String text) {
			if (text == null) { return null; }
			for (SlotType b : SlotType.values()) {
				if (b.mType.equals(text)) {
					return b;
				}
			}
			return null;
		}
	}

}
