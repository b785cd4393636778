/*
 * Handles clicks on day cells in a DayPickerView. It turns the clicked view into its layout
 * position and reports that position to the picker's listener. It does so only when the position
 * differs from the current selection and the matching DayInfo is enabled.
 */
package o;

import android.view.View;

import com.prirero.android.models.agenda.DayInfo;

public final class DayClickListener implements View.OnClickListener {
    private DayPickerView recyclerView;
    private java.util.List days;

    @Override
    public final void onClick(View view) {
        DayPickerView picker = this.recyclerView;
        java.util.List list = this.days;
        int childLayoutPosition = picker.getChildLayoutPosition(view);
        // days is indexed by the layout position, so it must line up item for item with the
        // picker's cells.
        if (childLayoutPosition != picker.selectedPosition && ((DayInfo) list.get(childLayoutPosition)).isEnabled()) {
            DayPickerView.OnDayPickedListener listener = picker.listener;
            // The click is only reported. selectedPosition is not changed here, and with no
            // listener set the click is ignored.
            if (listener != null) {
                listener.onDayPicked(childLayoutPosition);
            }
        }
    }

    public DayClickListener(DayPickerView recyclerView, java.util.List list) {
        this.recyclerView = recyclerView;
        this.days = list;
    }
}
