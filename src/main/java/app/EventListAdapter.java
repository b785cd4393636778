/*
 * Backs a RecyclerView list of event and invitation rows grouped into category sections, each led
 * by a header row. setItems rebuilds the shared category maps with populateCategories, sorts the
 * rows with RowComparator, drops a leading SELECTED row, inserts headers with orderRows, and
 * copies the result into both displayedRows (the full set) and eventRows (what the list shows).
 * setFilterType and setSearchQuery build a row-to-visible map through filterRows, rowsByStatus and
 * sectionMap. applyRows then inserts or removes rows in eventRows in sorted position and tells the
 * listener. Row building, binding, insertion and deletion go through dispatch, which routes each
 * call to one of the static helpers.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.R;
import com.prirero.android.adapters.recyclerviews.RecyclerModelAdapter;
import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.eventlist.EventListViewModel;
import com.prirero.android.eventlist.data.EventRowInfo;
import com.prirero.android.eventlist.view.EventListFilterLayout;
import com.prirero.android.models.Invitation;
import com.prirero.android.models.InvitationResponse;
import com.prirero.android.utils.ObjectMapperFactory;

import common.ErrorReporter;
import o.Injection;
import common.TranslationHelper;
import o.PrireRoApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EventListAdapter extends RecyclerModelAdapter {
	private String searchQuery;
	/**
	 * Null means no time-status filter: statusFor returns null and rowsByStatus marks every
	 * displayed row as shown.
	 */
	private EventListFilterLayout.FilterType filterType;
	/**
	 * Rows currently presented. getItemCount, getItemViewType and binding all index into this
	 * list, and insertRowData and removeRow keep it sorted and send the matching notify calls.
	 */
	private java.util.List<EventRowInfo> eventRows = new ArrayList<EventRowInfo>();
	/**
	 * Full row set from the last setItems, headers included. Filtering reads from it and never
	 * adds to it; removeFromDisplayed is the only path that deletes from it.
	 */
	private java.util.List<EventRowInfo> displayedRows = new ArrayList<EventRowInfo>();
	private Listener listener;
	/**
	 * Read once in the constructor from the default SharedPreferences (false when unset); when
	 * true, bindRowData makes the username view visible.
	 */
	private boolean highlightUsername;
	private static long keyLong;
	private static int keyInt;
	private static char keyChar;
	private static final byte[] decryptBytes = {};
	private static final int decryptLength;
	private static int callIndex;
	private static int callIndexNext;
	private static int sequenceCounter;
	private static int sequenceIndex;
	/**
	 * Captured from PrireRoApplication.instance when the class loads; the constructor dereferences
	 * it, so that instance must be set before the first adapter is created.
	 */
	private static Context appContextHolder;
	/**
	 * Every category from the last populateCategories, keyed by id in sorted order; getCategory
	 * lookups in RowComparator, sectionMap and orderRows resolve against it.
	 */
	private static LinkedHashMap<String, InvitationResponse.Category> categoriesById;
	/**
	 * For each category except SELECTED, the category paired with its header row from
	 * rowForCategory. Being static, it is shared by all adapters and replaced on every
	 * populateCategories.
	 */
	private static LinkedHashMap<String, Pair<InvitationResponse.Category, EventRowInfo>> sectionsById;

	/**
	 * Turns a PrireRoEvent into an EVENT row, copying dates, zone, lock flag, category and stage;
	 * a null event yields null.
	 */
	private static Object buildEventRow(Object[] args) {
		PrireRoEvent prireRoEvent = (PrireRoEvent) args[0];
		int zero = 2 % 2;
		int step = sequenceCounter + 89;
		int next = step % 128;
		sequenceIndex = next;
		if (step % 2 == 0) {
			throw null;
		}
		if (prireRoEvent == null) {
			next += 49;
			sequenceCounter = next % 128;
			int parity = next % 2;
			return null;
		}
		EventRowInfo eventRowInfo = new EventRowInfo(EventRowInfo.Type.EVENT, prireRoEvent.getEid(), prireRoEvent.getPid());
		eventRowInfo.event = prireRoEvent;
		// Uses the description's "title" entry when the key exists and otherwise falls back to the
		// eid, so the row still has a title to show and to sort by.
		if (prireRoEvent.getEventDescription().containsKey("title")) {
			eventRowInfo.title = Injection.valueReader().stringValue("title", prireRoEvent.getEventDescription());
			int step2 = sequenceCounter + 23;
			sequenceIndex = step2 % 128;
			int parity = step2 % 2;
		} else {
			eventRowInfo.title = prireRoEvent.getEid();
		}
		eventRowInfo.imgUrl = prireRoEvent.getImgUrl();
		eventRowInfo.startDate = prireRoEvent.getStartDateTime();
		eventRowInfo.endDate = prireRoEvent.getEndDateTime();
		eventRowInfo.timeZone = prireRoEvent.getTimeZone();
		eventRowInfo.locked = prireRoEvent.isEventLocked();
		eventRowInfo.categoryId = prireRoEvent.getCategoryId();
		eventRowInfo.stageStatus = EventRowInfo.StageStatus.from(prireRoEvent.getStage());
		return eventRowInfo;
	}

	/**
	 * Binds eventRows at the given position into the holder. Header rows stop right after the
	 * title, so only the title view is touched for them.
	 */
	private static Object bindRowData(Object[] args) {
		EventListAdapter adapter = (EventListAdapter) args[0];
		EventViewHolder eventViewHolder = (EventViewHolder) args[1];
		int position = ((Number) args[2]).intValue();
		int zero = 2 % 2;
		int step = sequenceIndex + 13;
		sequenceCounter = step % 128;
		int parity = step % 2;
		EventRowInfo eventRowInfo = adapter.eventRows.get(position);
		eventViewHolder.title.setText(eventRowInfo.title);
		if (eventRowInfo.type == EventRowInfo.Type.HEADER) {
			return null;
		}
		DateTimeFormatter shortDate = DateTimeFormat.shortDate();
		String dates;
		// Dates show only when neither end equals the UNKNOWN_DATE_TIME sentinel, compared by
		// reference. With a zone, both dates print in that zone, e.g. "start - end" in shortDate
		// format; otherwise the text is cleared.
		if (eventRowInfo.startDate != PrireRoEvent.getUNKNOWN_DATE_TIME() && eventRowInfo.endDate != PrireRoEvent.getUNKNOWN_DATE_TIME()) {
			int step2 = sequenceIndex + 1;
			sequenceCounter = step2 % 128;
			int parity2 = step2 % 2;
			if (eventRowInfo.timeZone != null) {
				shortDate = shortDate.withZone(eventRowInfo.timeZone);
			}
			dates = shortDate.print(eventRowInfo.startDate) + " - " + shortDate.print(eventRowInfo.endDate);
		} else {
			dates = "";
		}
		eventViewHolder.dates.setText(dates);
		String city;
		// City comes from the nested "venue" map of the event description or invitation. A missing
		// venue or a value of the wrong type lands in the catch, which reports the problem and
		// shows an empty city.
		try {
			if (eventRowInfo.event != null) {
				city = (String) ((LinkedHashMap) eventRowInfo.event.getEventDescription().get("venue")).get("city");
			} else if (eventRowInfo.invitation != null) {
				city = (String) ((LinkedHashMap) eventRowInfo.invitation.venue).get("city");
				int step2 = sequenceCounter + 51;
				sequenceIndex = step2 % 128;
				int parity2 = step2 % 2;
			} else {
				city = "";
			}
		} catch (Exception e) {
			ErrorReporter.report("Couldn't get venue location");
			city = "";
		}
		eventViewHolder.location.setText(city);
		View overlay = eventViewHolder.notInstalledOverlay;
		int visibility;
		// Visibility is set on both branches because holders are recycled; a holder last used for
		// an invitation would otherwise keep the overlay showing.
		if (eventRowInfo.invitation != null) {
			int step2 = sequenceCounter + 89;
			sequenceIndex = step2 % 128;
			int parity2 = step2 % 2;
			visibility = View.VISIBLE;
		} else {
			visibility = View.GONE;
		}
		overlay.setVisibility(visibility);
		bindIcon(eventViewHolder, eventRowInfo);
		// The lambdas capture this row, so rebinding a recycled holder replaces the listeners and
		// clicks always report the row currently shown.
		eventViewHolder.itemView.setOnClickListener(view -> adapter.onRowClicked(eventRowInfo, view));
		eventViewHolder.itemView.setOnLongClickListener(view -> adapter.onRowLongClicked(eventRowInfo, view));
		// Visibility is set both ways here, for the same recycling reason as the overlay.
		if (adapter.highlightUsername) {
			eventViewHolder.username.setVisibility(View.VISIBLE);
			String userName = eventRowInfo.userName;
			eventViewHolder.username.setText("");
			return null;
		}
		eventViewHolder.username.setVisibility(View.GONE);
		return null;
	}

	/**
	 * Each row must carry an event or an invitation; node URL and eid are taken from the event
	 * when present, otherwise from the invitation.
	 */
	private static Object bindIconData(Object[] args) {
		String nodeUrl;
		String eid;
		EventViewHolder eventViewHolder = (EventViewHolder) args[0];
		EventRowInfo eventRowInfo = (EventRowInfo) args[1];
		int zero = 2 % 2;
		int step = sequenceIndex + 19;
		sequenceCounter = step % 128;
		int parity = step % 2;
		if (eventRowInfo.event != null) {
			int step2 = sequenceCounter + 109;
			sequenceIndex = step2 % 128;
			if (step2 % 2 == 0) {
				eventRowInfo.event.getNodeUrl();
				throw null;
			}
			nodeUrl = eventRowInfo.event.getNodeUrl();
		} else {
			nodeUrl = eventRowInfo.invitation.nodeUrl;
		}
		if (eventRowInfo.event != null) {
			int step3 = sequenceIndex + 101;
			sequenceCounter = step3 % 128;
			int parity3 = step3 % 2;
			eid = eventRowInfo.event.getEid();
		} else {
			eid = eventRowInfo.invitation.eid;
		}
		// The icon URL is nodeUrl + "/api/v1/" + eid + "/event-icon", e.g. node "N" and eid "E1"
		// give "N/api/v1/E1/event-icon". With a null node URL no load is started for this bind.
		if (nodeUrl != null) {
			String apiUrl = nodeUrl + "/api/v1/";
			java.lang.StringBuilder sb = new java.lang.StringBuilder();
			sb.append(apiUrl);
			sb.append("");
			sb.append(eid);
			sb.append("/event-icon");
			ImageLoader.loadEventImage(sb.toString(), eventViewHolder.eventIcon);
		}
		return null;
	}

	/**
	 * Removes the row from displayedRows and then from eventRows through removeRow, which sends
	 * the removal notification; a row not found in displayedRows leaves both lists untouched.
	 */
	private static Object removeFromDisplayed(Object[] args) {
		EventListAdapter adapter = (EventListAdapter) args[0];
		EventRowInfo eventRowInfo = (EventRowInfo) args[1];
		int zero = 2 % 2;
		int indexOf = adapter.displayedRows.indexOf(eventRowInfo);
		if (indexOf < 0) {
			int step = sequenceIndex + 115;
			sequenceCounter = step % 128;
			if (step % 2 != 0) {
				int trap = 39 / 0;
			}
			return null;
		}
		adapter.displayedRows.remove(indexOf);
		adapter.removeRow(eventRowInfo);
		int step = sequenceIndex + 91;
		sequenceCounter = step % 128;
		if (step % 2 != 0) {
			int trap = 34 / 0;
		}
		return null;
	}

	/**
	 * Inserts a row into eventRows at its sorted place unless an equal row is already there, then
	 * notifies the insertion.
	 */
	private static Object insertRowData(Object[] args) {
		int position = 0;
		EventListAdapter adapter = (EventListAdapter) args[0];
		EventRowInfo eventRowInfo = (EventRowInfo) args[1];
		int zero = 2 % 2;
		int step = sequenceCounter + 3;
		sequenceIndex = step % 128;
		if (step % 2 == 0) {
			adapter.eventRows.contains(eventRowInfo);
			((Object) null).hashCode();
			throw null;
		}
		if (adapter.eventRows.contains(eventRowInfo)) {
			return null;
		}
		// Linear scan for the first existing row that sorts after the new one; ties go after
		// existing rows. Example: orders [1000 header, 1000 "A", 1002 header] plus a 1000 "B" row
		// compare ≥0 against the first two and -1 against the 1002 header, so it goes in at index
		// 2. If no row sorts after it, size is kept and the row is appended.
		RowComparator rowComparator = new RowComparator();
		int size = adapter.eventRows.size();
		while (position < adapter.eventRows.size()) {
			if (rowComparator.compare(eventRowInfo, adapter.eventRows.get(position)) >= 0) {
				position++;
				int step2 = sequenceCounter + 5;
				sequenceIndex = step2 % 128;
				int parity = step2 % 2;
				continue;
			}
			int step3 = sequenceCounter + 43;
			sequenceIndex = step3 % 128;
			if (step3 % 2 == 0) {
				throw null;
			}
			size = position;
			break;
		}
		adapter.eventRows.add(size, eventRowInfo);
		adapter.notifyItemInserted(size);
		return null;
	}

	/**
	 * Builds an INVITATION row. Title and subtitle are read through the value reader from a Map
	 * form of the invitation made by Jackson's convertValue, and default to empty when the field
	 * is null.
	 */
	public static EventRowInfo fromInvitation(Invitation invitation) {
		int zero = 2 % 2;
		EventRowInfo eventRowInfo = new EventRowInfo(EventRowInfo.Type.INVITATION, invitation.eid, invitation.pid);
		ObjectMapper mapper = ObjectMapperFactory.getMapper();
		eventRowInfo.invitation = invitation;
		Object title = invitation.title;
		String subtitle = "";
		eventRowInfo.title = title != null ? Injection.valueReader().stringValue("title", mapper.convertValue(invitation, Map.class)) : "";
		if (invitation.subtitle != null) {
			int step = sequenceCounter + 17;
			sequenceIndex = step % 128;
			if (step % 2 == 0) {
				Injection.valueReader().stringValue("subtitle", mapper.convertValue(invitation, Map.class));
				((Object) null).hashCode();
				throw null;
			}
			subtitle = Injection.valueReader().stringValue("subtitle", mapper.convertValue(invitation, Map.class));
			int step2 = sequenceIndex + 71;
			sequenceCounter = step2 % 128;
			int parity = step2 % 2;
		}
		eventRowInfo.subtitle = subtitle;
		// Start and end are seconds since the epoch, scaled to milliseconds (60 becomes 60000), so
		// both must be non-null. Joda's forID throws for an unknown zone id.
		eventRowInfo.startDate = new DateTime(TimeUnit.SECONDS.toMillis(invitation.startDate.longValue()));
		eventRowInfo.endDate = new DateTime(TimeUnit.SECONDS.toMillis(invitation.endDate.longValue()));
		if (invitation.timezone != null) {
			eventRowInfo.timeZone = DateTimeZone.forID(invitation.timezone);
		}
		eventRowInfo.categoryId = invitation.categoryId;
		eventRowInfo.stageStatus = EventRowInfo.StageStatus.from(invitation.stage);
		return eventRowInfo;
	}

	/**
	 * viewType 2 (non-header, see getItemViewType) inflates the event row layout; any other value
	 * inflates the section layout. Both are wrapped in EventViewHolder.
	 */
	private static EventViewHolder newViewHolder(ViewGroup viewGroup, int viewType) {
		int zero = 2 % 2;
		int step = sequenceIndex + 9;
		sequenceCounter = step % 128;
		if (viewType == 2) {
			EventViewHolder eventViewHolder = new EventViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_event, viewGroup, false));
			int step2 = sequenceCounter + 113;
			sequenceIndex = step2 % 128;
			if (step2 % 2 == 0) {
				((Object) null).hashCode();
				throw null;
			}
			return eventViewHolder;
		}
		EventViewHolder eventViewHolder2 = new EventViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_event_section, viewGroup, false));
		int step3 = sequenceCounter + 89;
		sequenceIndex = step3 % 128;
		if (step3 % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return eventViewHolder2;
	}

	/**
	 * Makes a built-in category: its id is the lower-cased enum name, its order is the given
	 * value, and its display name is the translation of "eventslist.sections." plus a key picked
	 * by the enum ordinal (4, 3, 2, 1, otherwise "unknown").
	 */
	private static InvitationResponse.Category categoryFor(EventListViewModel.EventTimeStatus eventTimeStatus, int order) {
		int zero = 2 % 2;
		InvitationResponse.Category category = new InvitationResponse.Category();
		category.id = eventTimeStatus.name().toLowerCase();
		category.order = order;
		int ordinal = eventTimeStatus.ordinal();
		String sectionKey;
		if (ordinal == 4) {
			sectionKey = "past_events";
		} else {
			int step = sequenceCounter + 5;
			int next = step % 128;
			sequenceIndex = next;
			int parity = step % 2;
			if (ordinal == 3) {
				sectionKey = "future_events";
			} else {
				int step2 = next + 83;
				sequenceCounter = step2 % 128;
				int parity2 = step2 % 2;
				if (ordinal == 2) {
					sectionKey = "ongoing_events";
				} else {
					int step3 = next + 43;
					sequenceCounter = step3 % 128;
					int parity3 = step3 % 2;
					if (ordinal == 1) {
						next += 107;
						sequenceCounter = next % 128;
						int parity4 = next % 2;
						sectionKey = "testing_event";
					} else {
						next += 37;
						sequenceCounter = next % 128;
						int parity4 = next % 2;
						sectionKey = "unknown";
					}
				}
			}
		}
		category.name = TranslationHelper.getInstance().translate("eventslist.sections." + sectionKey);
		return category;
	}

	/**
	 * Forwards a row tap to the listener, which must be non-null here.
	 */
	final void onRowClicked(EventRowInfo eventRowInfo, View view) {
		int zero = 2 % 2;
		int step = sequenceIndex + 75;
		sequenceCounter = step % 128;
		int parity = step % 2;
		this.listener.onRowClick(view, eventRowInfo);
		int step2 = sequenceIndex + 101;
		sequenceCounter = step2 % 128;
		if (step2 % 2 != 0) {
			int trap = 56 / 0;
		}
	}

	/**
	 * Callbacks from the adapter: taps on rows, and onRowsChanged after each applyRows pass.
	 */
	public interface Listener {
		void onRowClick(View view, EventRowInfo eventRowInfo);

		void onRowLongClick(View view, EventRowInfo eventRowInfo);

		void onRowsChanged();
	}

	/**
	 * Raw Comparator; both arguments must be EventRowInfo or the cast throws.
	 */
	public static final class RowComparator implements Comparator {
		@Override
		public final int compare(Object row, Object otherRow) {
			return compareRows((EventRowInfo) row, (EventRowInfo) otherRow);
		}

		// Rows are ordered by category order; within a category the header comes first, then rows by title.
		public static int compareRows(EventRowInfo row, EventRowInfo otherRow) {
			// Orders come from each row's category in the shared maps, so populateCategories must
			// have run first. When the orders differ, only their sign decides, e.g. 1000 against
			// 1003 gives -1. Titles within a category compare case-sensitively.
			int order = row.getCategory(EventListAdapter.access$4900(), EventListAdapter.access$5100()).order;
			int otherOrder = otherRow.getCategory(EventListAdapter.access$4900(), EventListAdapter.access$5100()).order;
			int result = 1;
			if (order == otherOrder) {
				if (row.type == EventRowInfo.Type.HEADER) {
					return -1;
				}
				if (otherRow.type == EventRowInfo.Type.HEADER) {
					return 1;
				}
				return row.title.compareTo(otherRow.title);
			}
			int order2 = row.getCategory(EventListAdapter.access$4900(), EventListAdapter.access$5100()).order;
			int otherOrder2 = otherRow.getCategory(EventListAdapter.access$4900(), EventListAdapter.access$5100()).order;
			if (order2 < otherOrder2) {
				result = -1;
			} else if (order2 == otherOrder2) {
				result = 0;
			}
			return result;
		}
	}

	/**
	 * Forwards the long press to the listener and returns false, so the long click is reported as
	 * not consumed.
	 */
	final boolean onRowLongClicked(EventRowInfo eventRowInfo, View view) {
		int zero = 2 % 2;
		int step = sequenceIndex + 117;
		sequenceCounter = step % 128;
		int parity = step % 2;
		this.listener.onRowLongClick(view, eventRowInfo);
		int step2 = sequenceCounter + 19;
		sequenceIndex = step2 % 128;
		if (step2 % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return false;
	}

	/**
	 * Builds a visibility map over displayedRows. With no status filter, every row maps to true
	 * and header entries are then replaced by sectionMap's result. With a filter, only non-header
	 * rows of that status are true; all other rows, headers included, are false.
	 */
	private Map<EventRowInfo, Boolean> rowsByStatus() {
		int zero = 2 % 2;
		Map<EventRowInfo, Boolean> hashMap = new HashMap<>();
		EventListViewModel.EventTimeStatus statusFor = statusFor(this.filterType);
		Boolean shown = Boolean.TRUE;
		if (statusFor == null) {
			int step = sequenceIndex + 121;
			sequenceCounter = step % 128;
			Iterator<EventRowInfo> it;
			if (step % 2 != 0) {
				it = this.displayedRows.iterator();
				int trap = 71 / 0;
			} else {
				it = this.displayedRows.iterator();
			}
			while (it.hasNext()) {
				int step2 = sequenceIndex + 69;
				sequenceCounter = step2 % 128;
				if (step2 % 2 != 0) {
					hashMap.put(it.next(), shown);
					throw null;
				}
				hashMap.put(it.next(), shown);
			}
			// Runs after the loop so its per-section answers overwrite the blanket true set for
			// headers.
			hashMap.putAll(sectionMap(this.displayedRows));
		} else {
			Iterator<EventRowInfo> it = this.displayedRows.iterator();
			while (it.hasNext()) {
				int step = sequenceIndex + 77;
				sequenceCounter = step % 128;
				int parity = step % 2;
				EventRowInfo next = it.next();
				if (next.getTimeStatus() == statusFor && next.type != EventRowInfo.Type.HEADER) {
					int step2 = sequenceIndex + 31;
					sequenceCounter = step2 % 128;
					int parity2 = step2 % 2;
					hashMap.put(next, shown);
					int step3 = sequenceIndex + 73;
					sequenceCounter = step3 % 128;
					int parity3 = step3 % 2;
					continue;
				}
				hashMap.put(next, Boolean.FALSE);
			}
		}
		int step = sequenceIndex + 77;
		sequenceCounter = step % 128;
		int parity = step % 2;
		return hashMap;
	}

	/**
	 * Shows each row mapped to true (sorted insert, skipped if already present) and removes each
	 * row mapped to false. Because every insert finds its place by comparison, the map's iteration
	 * order does not change the final order. A null listener is tolerated here.
	 */
	private void applyRows(Map<EventRowInfo, Boolean> map) {
		int zero = 2 % 2;
		int step = sequenceIndex + 37;
		sequenceCounter = step % 128;
		Iterator<Map.Entry<EventRowInfo, Boolean>> it;
		if (step % 2 != 0) {
			it = map.entrySet().iterator();
			int trap = 1 / 0;
		} else {
			it = map.entrySet().iterator();
		}
		while (it.hasNext()) {
			Map.Entry<EventRowInfo, Boolean> next = it.next();
			if (next.getValue().booleanValue()) {
				int step2 = sequenceCounter + 87;
				sequenceIndex = step2 % 128;
				if (step2 % 2 == 0) {
					showRow(next.getKey());
					int trap = 43 / 0;
					continue;
				}
				showRow(next.getKey());
				continue;
			}
			removeRow(next.getKey());
		}
		Listener currentListener = this.listener;
		if (currentListener != null) {
			currentListener.onRowsChanged();
		}
	}

	/**
	 * Removes the first equal row from eventRows and notifies its index; a row not present is
	 * ignored.
	 */
	private void removeRow(EventRowInfo eventRowInfo) {
		int zero = 2 % 2;
		int step = sequenceIndex + 47;
		sequenceCounter = step % 128;
		int parity = step % 2;
		int indexOf = this.eventRows.indexOf(eventRowInfo);
		if (indexOf < 0) {
			int step2 = sequenceIndex + 69;
			sequenceCounter = step2 % 128;
			if (step2 % 2 != 0) {
				int trap = 1 / 0;
			}
			return;
		}
		this.eventRows.remove(indexOf);
		notifyItemRemoved(indexOf);
	}

	/**
	 * Both bind overloads cast the holder to EventViewHolder and route through dispatch with the
	 * same keys as bindRowAt.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		int zero = 2 % 2;
		int step = sequenceCounter + 63;
		sequenceIndex = step % 128;
		int parity = step % 2;
		dispatch(new Object[]{this, (EventViewHolder) viewHolder, Integer.valueOf(position)}, 711037357, -711037355, position);
		int step2 = sequenceCounter + 11;
		sequenceIndex = step2 % 128;
		int parity2 = step2 % 2;
	}

	@Override
	public void onBindViewHolder(RecyclerModelAdapter.ViewHolder viewHolder, int position) {
		int zero = 2 % 2;
		int step = sequenceIndex + 47;
		sequenceCounter = step % 128;
		int parity = step % 2;
		dispatch(new Object[]{this, (EventViewHolder) viewHolder, Integer.valueOf(position)}, 711037357, -711037355, position);
		int step2 = sequenceCounter + 3;
		sequenceIndex = step2 % 128;
		int parity2 = step2 % 2;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		int zero = 2 % 2;
		int step = sequenceIndex + 21;
		sequenceCounter = step % 128;
		int parity = step % 2;
		EventViewHolder createViewHolder = newViewHolder(viewGroup, viewType);
		int step2 = sequenceIndex + 63;
		sequenceCounter = step2 % 128;
		if (step2 % 2 != 0) {
			int trap = 60 / 0;
		}
		return createViewHolder;
	}

	/**
	 * Same as onCreateViewHolder, typed for RecyclerModelAdapter.ViewHolder.
	 */
	public RecyclerModelAdapter.ViewHolder onCreateViewHolder_2(ViewGroup viewGroup, int viewType) {
		int zero = 2 % 2;
		int step = sequenceIndex + 31;
		sequenceCounter = step % 128;
		int parity = step % 2;
		EventViewHolder createViewHolder = newViewHolder(viewGroup, viewType);
		int step2 = sequenceCounter + 57;
		sequenceIndex = step2 % 128;
		if (step2 % 2 == 0) {
			int trap = 74 / 0;
		}
		return createViewHolder;
	}

	@Override
	public int getItemCount() {
		int zero = 2 % 2;
		int step = sequenceCounter + 107;
		sequenceIndex = step % 128;
		int parity = step % 2;
		int size = this.eventRows.size();
		int step2 = sequenceCounter + 25;
		sequenceIndex = step2 % 128;
		if (step2 % 2 == 0) {
			int trap = 46 / 0;
		}
		return size;
	}

	@Override
	public int getItemViewType(int position) {
		int zero = 2 % 2;
		int viewType;
		if (this.eventRows.get(position).type == EventRowInfo.Type.HEADER) {
			int step = sequenceCounter + 13;
			sequenceIndex = step % 128;
			int parity = step % 2;
			viewType = 1;
		} else {
			viewType = 2;
		}
		int step = sequenceCounter + 23;
		sequenceIndex = step % 128;
		int parity = step % 2;
		return viewType;
	}

	/**
	 * The identity hash is only the trailing argument to dispatch, which the selector comment
	 * there says does not affect the choice.
	 */
	public final void deleteRow(EventRowInfo eventRowInfo) {
		dispatch(new Object[]{this, eventRowInfo}, 739465281, -739465278, System.identityHashCode(this));
	}

	/**
	 * Uses the same dispatch keys as onBindViewHolder, so both reach the same binding helper.
	 */
	private void bindRowAt(EventViewHolder eventViewHolder, int position) {
		dispatch(new Object[]{this, eventViewHolder, Integer.valueOf(position)}, 711037357, -711037355, position);
	}

	/**
	 * Looks up the row views once per inflated layout. The title id comes from a different R class
	 * than the other ids.
	 */
	public static final class EventViewHolder extends RecyclerModelAdapter.ViewHolder {
		public ImageView eventIcon;
		public View notInstalledOverlay;
		public TextView title;
		public TextView dates;
		public TextView location;
		public TextView username;

		public EventViewHolder(View view) {
			super(view);
			this.eventIcon = (ImageView) view.findViewById(R.id.eventIcon);
			this.notInstalledOverlay = view.findViewById(R.id.notInstalledOverlay);
			this.title = (TextView) view.findViewById(coil.gif.R.id.title);
			this.dates = (TextView) view.findViewById(R.id.eventDates);
			this.location = (TextView) view.findViewById(R.id.eventLocation);
			this.username = (TextView) view.findViewById(R.id.eventUsername);
		}
	}

	/**
	 * Sets the static values that decryptString mixes into each output char; run from the static
	 * initializer before any decoding.
	 */
	static void initKeys() {
		keyLong = 1902592374633596588L;
		keyInt = -1009940679;
		keyChar = '\u06ac';
	}

	// Builds a one-off name from decryptBytes for the reflective lookups in decryptString.
	private static void decryptName(short base, byte offset, byte count, Object[] out) {
		// Walks decryptBytes from a start index, subtracting each entry from a running value and
		// storing each step as a byte; with count 0 only the starting value is written, giving a
		// one-char string without reading the table.
		int value = base + 97;
		int index = 4 - offset * 3;
		int length = count * 3;
		byte[] source = decryptBytes;
		byte[] bytes = new byte[1 - length];
		int last = 0 - length;
		int position = -1;
		if (source == null) {
			value += -index;
			index++;
			position = -1;
		}
		while (true) {
			position++;
			bytes[position] = (byte) value;
			if (position == last) {
				out[0] = new String(bytes, 0);
				return;
			}
			value += -source[index];
			index++;
		}
	}

	/**
	 * Static accessor that RowComparator uses to read categoriesById.
	 */
	static LinkedHashMap<String, InvitationResponse.Category> access$4900() {
		int zero = 2 % 2;
		int step = sequenceCounter + 91;
		sequenceIndex = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
		return categoriesById;
	}

	/**
	 * Static accessor that RowComparator uses to read sectionsById.
	 */
	static LinkedHashMap<String, Pair<InvitationResponse.Category, EventRowInfo>> access$5100() {
		int zero = 2 % 2;
		int counter = sequenceCounter;
		int step = counter + 25;
		sequenceIndex = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
		LinkedHashMap<String, Pair<InvitationResponse.Category, EventRowInfo>> sections = sectionsById;
		counter += 81;
		sequenceIndex = counter % 128;
		int parity = counter % 2;
		return sections;
	}

	static {
		// Resets counters, loads key values, captures the application and creates empty maps; the
		// maps stay empty until the first populateCategories call from the constructor or
		// setItems.
		decryptLength = 144;
		callIndex = 0;
		callIndexNext = 1;
		sequenceCounter = 0;
		sequenceIndex = 1;
		initKeys();
		appContextHolder = PrireRoApplication.instance;
		categoriesById = new LinkedHashMap<>();
		sectionsById = new LinkedHashMap<>();
		int step = sequenceCounter + 125;
		sequenceIndex = step % 128;
		if (step % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	// The two keys select the helper; the last argument does not change the choice.
	public static Object dispatch(Object[] args, int key, int key2, int salt) {
		// The selector mixes both keys and the salt bitwise; values 1 to 4 pick the four helpers,
		// and every other value falls through to buildEventRow.
		int notKey = ~key;
		int notKey2 = ~key2;
		int selector = key * 70 + key2 * -68 + (~(notKey | notKey2 | salt) | ~(key | key2 | salt)) * 69
				+ (~(key2 | salt) | (~(notKey | salt) | ~(notKey | key2))) * -69 + ~(key | notKey2) * 69;
		switch (selector) {
			case 1:
				return bindIconData(args);
			case 2:
				return bindRowData(args);
			case 3:
				return removeFromDisplayed(args);
			case 4:
				return insertRowData(args);
			default:
				return buildEventRow(args);
		}
	}

	/**
	 * Builds a row from an event through dispatch; a null event gives null.
	 */
	public static EventRowInfo fromEvent(PrireRoEvent prireRoEvent) {
		return (EventRowInfo) dispatch(new Object[]{prireRoEvent}, -1741747567, 1741747567, (int) System.currentTimeMillis());
	}

	/**
	 * Loads the row icon through dispatch.
	 */
	private static void bindIcon(EventViewHolder eventViewHolder, EventRowInfo eventRowInfo) {
		dispatch(new Object[]{eventViewHolder, eventRowInfo}, -932118260, 932118261, (int) System.currentTimeMillis());
	}

	/**
	 * Appends six built-in categories with fixed orders (-1 for SELECTED, 1000 to 1003, 9999 for
	 * UNKNOWN) to the given list, creating one when null. A caller-supplied list is modified in
	 * place, so each call adds six more entries to it.
	 */
	private static void populateCategories(java.util.List<InvitationResponse.Category> list) {
		int zero = 2 % 2;
		int step = sequenceIndex + 107;
		sequenceCounter = step % 128;
		if (step % 2 != 0) {
			int trap = 10 / 0;
		}
		if (list == null) {
			list = new ArrayList<>();
			int step2 = sequenceIndex + 17;
			sequenceCounter = step2 % 128;
			int parity = step2 % 2;
		}
		list.add(categoryFor(EventListViewModel.EventTimeStatus.SELECTED, -1));
		list.add(categoryFor(EventListViewModel.EventTimeStatus.TESTING, 1000));
		list.add(categoryFor(EventListViewModel.EventTimeStatus.CURRENT, 1001));
		list.add(categoryFor(EventListViewModel.EventTimeStatus.UPCOMING, 1002));
		list.add(categoryFor(EventListViewModel.EventTimeStatus.PAST, 1003));
		list.add(categoryFor(EventListViewModel.EventTimeStatus.UNKNOWN, 9999));
		// Sorts by the categories' natural order, so both maps iterate in that order, which
		// orderRows and sectionMap follow. A repeated id replaces the earlier entry but keeps its
		// first position.
		Collections.sort(list);
		categoriesById.clear();
		sectionsById.clear();
		int step3 = sequenceCounter + 95;
		sequenceIndex = step3 % 128;
		int parity3 = step3 % 2;
		for (InvitationResponse.Category category : list) {
			int step4 = sequenceCounter + 37;
			sequenceIndex = step4 % 128;
			int parity4 = step4 % 2;
			categoriesById.put(category.id, category);
			// SELECTED is matched by upper-casing the id against the enum name, and gets no
			// section or header.
			if (!category.id.toUpperCase().equals(EventListViewModel.EventTimeStatus.SELECTED.name())) {
				sectionsById.put(category.id, new Pair<>(category, rowForCategory(category)));
			}
		}
	}

	// Decodes a string through reflectively resolved cipher steps.
	private static void decryptString(char seed, int offset, char[] keyChars, char[] mixChars, char[] data, Object[] out) {
		// Works on copies of the key and mix arrays, so the caller's arrays stay unchanged. Cipher
		// methods are looked up by reflection on first use and cached in ClassCache.methods under
		// fixed int keys.
		try {
			int zero = 2 % 2;
			CipherState state = new CipherState();
			int keyLength = keyChars.length;
			char[] key = new char[keyLength];
			int mixLength = mixChars.length;
			char[] mix = new char[mixLength];
			System.arraycopy(keyChars, 0, key, 0, keyLength);
			System.arraycopy(mixChars, 0, mix, 0, mixLength);
			key[0] ^= seed;
			mix[2] += (char) offset;
			int dataLength = data.length;
			char[] result = new char[dataLength];
			state.index = 0;
			// One output char per input char; state.index is both the loop counter and shared
			// state passed to the reflected methods.
			while (state.index < dataLength) {
				int first;
				int second;
				try {
					Object[] firstArgs = {state};
					Object firstMethod = ClassCache.methods.get(1372927673);
					if (firstMethod == null) {
						char classKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
						long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
						Class cipherClass = (Class) ClassCache.resolve(classKey,
								1460 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
								(android.os.Process.getThreadPriority(0) + 20 >> 6) + 4);
						byte base = (byte) 3;
						byte shift = (byte) (base - 3);
						Object[] name = new Object[1];
						decryptName(base, shift, (byte) shift, name);
						firstMethod = cipherClass.getMethod((String) name[0], Object.class);
						ClassCache.methods.put(1372927673, firstMethod);
					}
					first = (Integer) ((Method) firstMethod).invoke(null, firstArgs);
					Object[] secondArgs = {state};
					Object secondMethod = ClassCache.methods.get(-1066563400);
					if (secondMethod == null) {
						Class cipherClass = (Class) ClassCache.resolve((char) ((android.os.Process.getThreadPriority(0)
								+ 20 >> 6) + 2580), 1492 - View.MeasureSpec.getSize(0),
								(ViewConfiguration.getScrollBarSize() >> 8) + 4);
						byte base = (byte) 0;
						byte shift = (byte) base;
						Object[] name = new Object[1];
						decryptName(base, shift, (byte) shift, name);
						secondMethod = cipherClass.getMethod((String) name[0], Object.class);
						ClassCache.methods.put(-1066563400, secondMethod);
					}
					second = (Integer) ((Method) secondMethod).invoke(null, secondArgs);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				int product = key[state.index % 4] * 32718;
				char mixed = mix[first];
				try {
					Object[] args = new Object[3];
					args[2] = (int) mixed;
					args[1] = product;
					args[0] = state;
					Object method = ClassCache.methods.get(-1862596265);
					if (method == null) {
						Class cipherClass = (Class) ClassCache.resolve((char) (ViewConfiguration.getMaximumFlingVelocity()
								>> 16), 1326 - Color.green(0), 3 - TextUtils.indexOf("", '0'));
						byte base = (byte) 5;
						byte shift = (byte) (base - 5);
						Object[] name = new Object[1];
						decryptName(base, shift, (byte) shift, name);
						method = cipherClass.getMethod((String) name[0], Object.class, int.class, int.class);
						ClassCache.methods.put(-1862596265, method);
					}
					((Method) method).invoke(null, args);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				int product2 = key[second] * 32718;
				char mixed2 = mix[first];
				char charValue;
				try {
					Object[] args = new Object[2];
					args[1] = (int) mixed2;
					args[0] = product2;
					Object method = ClassCache.methods.get(1614955805);
					if (method == null) {
						char classKey = (char) (AndroidCharacter.getMirror('0') - 48);
						float complexToFloat = TypedValue.complexToFloat(0);
						method = ((Class) ClassCache.resolve(classKey,
								complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1,
								(ViewConfiguration.getEdgeSlop() >> 16) + 22)).getMethod("", int.class, int.class);
						ClassCache.methods.put(1614955805, method);
					}
					charValue = (Character) ((Method) method).invoke(null, args);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				mix[second] = charValue;
				key[second] = state.value;
				int position = state.index;
				char dataChar = data[state.index];
				// Each output char is the updated key entry XOR the input char XOR the three
				// values from initKeys, each first XORed with the same constant; the result is
				// truncated to a char.
				result[position] = (char) (int) (key[second] ^ dataChar ^ (keyLong ^ 0x1a675daf326706acL)
						^ (int) (keyInt ^ 0x1a675daf326706acL)
						^ (char) (int) (keyChar ^ 0x1a675daf326706acL));
				state.index++;
				int step = callIndexNext + 67;
				callIndex = step % 128;
				int parity = step % 2;
			}
			String decrypted = new String(result);
			int step = callIndex + 29;
			callIndexNext = step % 128;
			if (step % 2 == 0) {
				int trap = 18 / 0;
				out[0] = decrypted;
				return;
			}
			out[0] = decrypted;
		} catch (Throwable undeclared) {
			// Turns any failure into an unchecked throw through rethrow, since this method
			// declares no exceptions.
			throw rethrow(undeclared);
		}
	}

	/**
	 * Creates a header row for the category, copying name, order and id so RowComparator sorts it
	 * at the front of its category.
	 */
	private static EventRowInfo rowForCategory(InvitationResponse.Category category) {
		int zero = 2 % 2;
		EventRowInfo eventRowInfo = new EventRowInfo(category.id);
		eventRowInfo.title = category.getName();
		eventRowInfo.order = category.order;
		eventRowInfo.categoryId = category.id;
		int step = sequenceIndex + 91;
		sequenceCounter = step % 128;
		if (step % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return eventRowInfo;
	}

	/**
	 * Stores the listener and reads the username-highlight flag from a preference whose key is
	 * decoded and interned, defaulting to false. It then fills the shared maps with the built-in
	 * categories so rows can be compared before setItems.
	 */
	public EventListAdapter(Listener listener) {
		this.listener = listener;
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContextHolder.getApplicationContext());
		char seed = (char) (android.os.Process.myPid() >> 22);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int offset = 767296833 + (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
		char[] keyChars = {};
		char[] mixChars = {};
		char[] data = {};
		Object[] out = new Object[1];
		decryptString(seed, offset, keyChars, mixChars, data, out);
		this.highlightUsername = defaultSharedPreferences.getBoolean(((String) out[0]).intern(), false);
		populateCategories(null);
	}

	/**
	 * Inserts a row into eventRows in sorted position through dispatch.
	 */
	private void showRow(EventRowInfo eventRowInfo) {
		dispatch(new Object[]{this, eventRowInfo}, 304553806, -304553802, System.identityHashCode(this));
	}

	/**
	 * Maps each section header to whether the list has a non-header row of that section's
	 * category, comparing categories by reference. Example: a list holding one upcoming row marks
	 * the upcoming header true and every other header false.
	 */
	private static Map<EventRowInfo, Boolean> sectionMap(java.util.List<EventRowInfo> list) {
		int zero = 2 % 2;
		Map<EventRowInfo, Boolean> hashMap = new HashMap<>();
		Iterator<Pair<InvitationResponse.Category, EventRowInfo>> it = sectionsById.values().iterator();
		int step = sequenceCounter + 109;
		while (true) {
			sequenceIndex = step % 128;
			int parity = step % 2;
			if (!it.hasNext()) {
				return hashMap;
			}
			Pair section = it.next();
			Iterator<EventRowInfo> it2 = list.iterator();
			boolean present;
			while (true) {
				if (!it2.hasNext()) {
					present = false;
					break;
				}
				EventRowInfo next = it2.next();
				if (next.type == EventRowInfo.Type.HEADER) {
					continue;
				}
				int step2 = sequenceCounter + 7;
				sequenceIndex = step2 % 128;
				if (step2 % 2 == 0) {
					next.getCategory(categoriesById, sectionsById);
					((EventRowInfo) section.second).getCategory(categoriesById, sectionsById);
					throw null;
				}
				if (next.getCategory(categoriesById, sectionsById)
						== ((EventRowInfo) section.second).getCategory(categoriesById, sectionsById)) {
					present = true;
					break;
				}
			}
			hashMap.put((EventRowInfo) section.second, present);
			step = sequenceCounter + 47;
		}
	}

	/**
	 * Stores the filter and reapplies visibility right away using the current search query.
	 */
	public final void setFilterType(EventListFilterLayout.FilterType filterType) {
		int zero = 2 % 2;
		int step = sequenceCounter + 73;
		sequenceIndex = step % 128;
		int parity = step % 2;
		this.filterType = filterType;
		applyRows(filterRows());
		int step2 = sequenceIndex + 65;
		sequenceCounter = step2 % 128;
		if (step2 % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Maps filter ordinals 4, 3, 2 and 1 to PAST, UPCOMING, CURRENT and TESTING; null or any other
	 * ordinal returns null, which means no status filter.
	 */
	private static EventListViewModel.EventTimeStatus statusFor(EventListFilterLayout.FilterType filterType) {
		int zero = 2 % 2;
		int step = sequenceIndex + 49;
		int next = step % 128;
		sequenceCounter = next;
		if (step % 2 != 0) {
			int trap = 49 / 0;
		}
		if (filterType == null) {
			next += 101;
			sequenceIndex = next % 128;
			if (next % 2 == 0) {
				((Object) null).hashCode();
				throw null;
			}
			return null;
		}
		int ordinal = filterType.ordinal();
		if (ordinal == 4) {
			return EventListViewModel.EventTimeStatus.PAST;
		}
		int step2 = sequenceCounter + 71;
		sequenceIndex = step2 % 128;
		int parity = step2 % 2;
		switch (ordinal) {
			case 3:
				return EventListViewModel.EventTimeStatus.UPCOMING;
			case 2:
				return EventListViewModel.EventTimeStatus.CURRENT;
			case 1:
				return EventListViewModel.EventTimeStatus.TESTING;
			default:
				return null;
		}
	}

	/**
	 * Stores the query and reapplies visibility with the current filter; null or empty turns off
	 * the text match.
	 */
	public final void setSearchQuery(String query) {
		int zero = 2 % 2;
		int step = sequenceCounter + 13;
		sequenceIndex = step % 128;
		if (step % 2 == 0) {
			this.searchQuery = query;
			applyRows(filterRows());
			int trap = 99 / 0;
		} else {
			this.searchQuery = query;
			applyRows(filterRows());
		}
	}

	/**
	 * Starts from the status map and narrows only rows already marked true. A non-header row stays
	 * true when its title or subtitle contains the query, ignoring case in the default locale;
	 * e.g. "con" keeps "Big Concert". Headers keep their status value even when all their rows
	 * fail the text match.
	 */
	private Map<EventRowInfo, Boolean> filterRows() {
		int zero = 2 % 2;
		Map<EventRowInfo, Boolean> rowsByStatus = rowsByStatus();
		Boolean shown = Boolean.TRUE;
		java.util.List<EventRowInfo> selectedRows = selectedRows(rowsByStatus);
		if (!TextUtils.isEmpty(this.searchQuery)) {
			Iterator<EventRowInfo> it2 = selectedRows.iterator();
			while (it2.hasNext()) {
				EventRowInfo next = it2.next();
				if (next.type != EventRowInfo.Type.HEADER) {
					String subtitle = "";
					String title;
					if (next.title != null) {
						int step = sequenceCounter + 21;
						sequenceIndex = step % 128;
						int parity = step % 2;
						title = next.title;
					} else {
						title = "";
					}
					if (next.subtitle != null) {
						int step = sequenceIndex + 23;
						sequenceCounter = step % 128;
						int parity = step % 2;
						subtitle = next.subtitle;
					}
					if (!title.toLowerCase().contains(this.searchQuery.toLowerCase())
							&& !subtitle.toLowerCase().contains(this.searchQuery.toLowerCase())) {
						rowsByStatus.put(next, Boolean.FALSE);
						continue;
					}
					rowsByStatus.put(next, shown);
				}
			}
			return rowsByStatus;
		}
		// Without a query the selected rows are set to true again, which leaves the map unchanged.
		Iterator<EventRowInfo> it = selectedRows.iterator();
		while (it.hasNext()) {
			int step = sequenceCounter + 53;
			sequenceIndex = step % 128;
			int parity = step % 2;
			rowsByStatus.put(it.next(), shown);
		}
		return rowsByStatus;
	}

	/**
	 * Returns the keys mapped to true, in the HashMap's iteration order; a null map gives null.
	 */
	private static java.util.List<EventRowInfo> selectedRows(Map<EventRowInfo, Boolean> map) {
		int zero = 2 % 2;
		int step = sequenceCounter + 117;
		sequenceIndex = step % 128;
		int parity = step % 2;
		if (map == null) {
			return null;
		}
		java.util.List<EventRowInfo> arrayList = new ArrayList<>();
		Iterator<Map.Entry<EventRowInfo, Boolean>> it = map.entrySet().iterator();
		int step2 = sequenceCounter + 95;
		sequenceIndex = step2 % 128;
		int parity2 = step2 % 2;
		while (it.hasNext()) {
			Map.Entry<EventRowInfo, Boolean> next = it.next();
			if (next.getValue().booleanValue()) {
				arrayList.add(next.getKey());
			}
		}
		int step3 = sequenceIndex + 17;
		sequenceCounter = step3 % 128;
		int parity3 = step3 % 2;
		return arrayList;
	}

	/**
	 * Order matters: categories are installed before sorting because RowComparator resolves
	 * categories through the shared maps. The rows list is sorted and changed in place. The stored
	 * filter and query are not applied here; eventRows holds every row until setFilterType or
	 * setSearchQuery runs.
	 */
	public final void setItems(java.util.List<EventRowInfo> rows, java.util.List<InvitationResponse.Category> categories) {
		int zero = 2 % 2;
		populateCategories(categories);
		Collections.sort(rows, new RowComparator());
		dropSelectedRow(rows);
		this.displayedRows.clear();
		this.displayedRows.addAll(orderRows(rows));
		this.eventRows.clear();
		this.eventRows.addAll(this.displayedRows);
		notifyDataSetChanged();
		int step = sequenceCounter + 31;
		sequenceIndex = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Acts only when the first row, which sorts first since SELECTED has order -1, has status
	 * SELECTED.
	 */
	private static void dropSelectedRow(java.util.List<EventRowInfo> list) {
		int zero = 2 % 2;
		if (!list.isEmpty() && list.get(0).getTimeStatus() == EventListViewModel.EventTimeStatus.SELECTED) {
			int step = sequenceIndex + 77;
			sequenceCounter = step % 128;
			if (step % 2 != 0) {
				list.remove(1);
			} else {
				list.remove(0);
			}
		}
		int step = sequenceIndex + 63;
		sequenceCounter = step % 128;
		int parity = step % 2;
	}

	// Inserts each section header in front of the first row of its category.
	private java.util.List<EventRowInfo> orderRows(java.util.List<EventRowInfo> list) {
		// For each non-header row, drops sections whose header is already in the list and inserts
		// the first remaining section of the same category in front of the row. Each section is
		// used once, so on sorted input the header lands before the first row of its category:
		// [A(1000), B(1000), C(1002)] becomes [H1000, A, B, H1002, C].
		synchronized (this) {
			java.util.List sections = new ArrayList<>(sectionsById.values());
			Iterator it = sections.iterator();
			for (int i = 0; i < list.size() && !sections.isEmpty(); i++) {
				EventRowInfo eventRowInfo = list.get(i);
				if (eventRowInfo.type != EventRowInfo.Type.HEADER) {
					while (it.hasNext()) {
						EventRowInfo sectionRow = (EventRowInfo) ((Pair) it.next()).second;
						if (list.contains(sectionRow)) {
							it.remove();
							continue;
						}
						if (eventRowInfo.getCategory(categoriesById, sectionsById)
								== sectionRow.getCategory(categoriesById, sectionsById)) {
							list.add(i, sectionRow);
							// Moves past the inserted header so the loop's own increment lands
							// after the current row.
							i++;
							it.remove();
							break;
						}
					}
					// Restarts iteration over the sections that remain, because the inner loop may
					// have stopped partway through.
					it = sections.iterator();
				}
			}
		}
		return list;
	}
}
