/*
 * Callers fill the strip with setDays, set selectedIndex directly, then call refresh or
 * refreshSelection to scroll to it. The inner adapter reads both the day list and selectedIndex
 * each time it binds a cell. A click goes from the cell through the adapter to the one
 * DayListener, if any is set. The view owns the day list and replaces it only as a whole.
 */
package common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirero.android.models.agenda.DayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The agenda's strip of days: one cell a day (day of week and date), the selected one marked. A
 * click on an enabled day goes to the listener, which pages the agenda to it.
 */
public class CalendarView extends FrameLayout {

    /** Told of the day that was clicked. */
    public interface DayListener {
        void onDayClick(int index);
    }

    /** Told of the day that was picked. */
    public interface OnDayPickedListener {
        void onDayPicked(int position);
    }

    /** The screen that hosts the strip. */
    public interface Host {
    }

    private final List<DayInfo> days = new ArrayList<>();
    private final RecyclerView list;
    private DayListener listener;
    public int selectedIndex;
    /**
     * Field initializers run before the constructor body, so this adapter already exists when the
     * RecyclerView is given it. As an inner class it reads this view's days and selectedIndex.
     */
    public final DaysAdapter adapter = new DaysAdapter();

    public CalendarView(Context context) {
        super(context);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Copies the given days, so later changes to the caller's list do not reach the strip until
     * setDays is called again.
     */
    public void setDays(List<DayInfo> newDays) {
        days.clear();
        days.addAll(newDays);
        adapter.notifyDataSetChanged();
    }

    public void setListener(DayListener listener) {
        this.listener = listener;
    }

    /** Shows the selected day. */
    public void refresh() {
        // An index of -1 or one past the end, as with an empty strip, scrolls nowhere.
        if (selectedIndex >= 0 && selectedIndex < days.size()) {
            list.scrollToPosition(selectedIndex);
        }
    }

    public void refreshSelection() {
        refresh();
    }

    public class DaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            cell.setPadding(24, 12, 24, 12);
            return new RecyclerView.ViewHolder(cell) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DayInfo day = days.get(position);
            TextView cell = (TextView) holder.itemView;
            cell.setText(day.getDayOfWeek() + "\n" + day.getDate());
            cell.setContentDescription(day.getAccessibilityText());
            cell.setEnabled(day.isEnabled());
            // A changed selectedIndex shows on a cell only when that cell is bound again; refresh
            // scrolls but does not rebind.
            cell.setSelected(position == selectedIndex);
            cell.setOnClickListener(v -> {
                // The position is read at click time because the position from binding can be
                // stale after the list changes; NO_POSITION means the cell no longer stands for a
                // day.
                int index = holder.getBindingAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION && days.get(index).isEnabled()) {
                    listener.onDayClick(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            return days.size();
        }
    }
}
