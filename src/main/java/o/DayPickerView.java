/*
 * Shows a horizontal, scrollable strip of days, one row_calendar_day item per DayInfo, with the
 * item at selectedPosition drawn in selected colors. Nothing appears until setDays installs the
 * layout manager and a DayAdapter, whose rows all share one DayClickListener built from this view
 * and the list. On each bind the adapter reads days and selectedPosition straight from the outer
 * view. Text and background colors depend on the ContrastModeHelper appearance as well as on
 * selection and enabled state.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.models.agenda.DayInfo;

import java.util.List;

public class DayPickerView extends RecyclerView {
    DayPickerView.OnDayPickedListener listener;
    /**
     * -1 means no day is selected, so every row binds with unselected colors.
     */
    public int selectedPosition = -1;
    private List<DayInfo> days;
    private LinearLayoutManager layoutManager;

    public DayPickerView(Context context) {
        super(context);
        init(context);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(context.getResources().getColor(android.R.color.white));
        // Short 100 ms change and move animations keep selection changes quick.
        getItemAnimator().setChangeDuration(100);
        getItemAnimator().setMoveDuration(100);
    }

    public void setListener(DayPickerView.OnDayPickedListener listener) {
        this.listener = listener;
    }

    /**
     * Each call replaces the layout manager and adapter, so scroll position and recycled rows
     * start fresh.
     */
    public void setDays(List<DayInfo> days) {
        this.days = days;
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setAdapter(new DayPickerView.DayAdapter(new DayClickListener(this, days)));
    }

    // Centers the selected day horizontally.
    public final void scrollToSelectedDay() {
        if (layoutManager != null) {
            int positionForScroll = selectedPosition;
            int dayWidthHalf = getResources().getDimensionPixelSize(R.dimen.calendar_item_width) / 2;
            int scrollX = getMeasuredWidth() / 2;
            layoutManager.scrollToPositionWithOffset(positionForScroll, scrollX - dayWidthHalf);
        }
    }

    public interface OnDayPickedListener {
        void onDayPicked(int position);
    }

    public final class DayAdapter extends RecyclerView.Adapter {
        private DayPickerView pickerView;
        /**
         * Obtained once per adapter, so appearance changes take effect after a new adapter is made
         * in setDays.
         */
        private final ContrastModeHelper contrastModeHelper = ContrastModeHelperProvider.getContrastModeHelper();
        private View.OnClickListener clickListener;

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DayViewHolder viewHolder = (DayViewHolder) holder;
            DayInfo currentDay = (DayInfo) pickerView.days.get(position);
            viewHolder.itemView.setContentDescription(currentDay.getAccessibilityText());
            viewHolder.dayText.setText(String.valueOf(currentDay.getDate()));
            viewHolder.dayOfWeekText.setText(currentDay.getDayOfWeek());
            boolean isEnabled = currentDay.isEnabled();
            boolean isSelected = pickerView.selectedPosition == position;

            // Views missing from the inflated layout are skipped. TextViews get text colors and
            // the other views get background colors.
            for (View view : new View[]{viewHolder.dayText, viewHolder.dayOfWeekText, viewHolder.selectionView, viewHolder.container}) {
                if (view != null) {
                    // Selected text uses Foreground1 (fallback white) outside Default appearance,
                    // otherwise gray_dark. Unselected disabled text uses a fixed color in Dark
                    // appearance, otherwise gray_mid. Unselected enabled text uses Foreground1
                    // outside Default, otherwise black.
                    if (view instanceof TextView) {
                        ((TextView) view).setTextColor(isSelected ? (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default
                                ? contrastModeHelper.resolveColor(ContrastModeColor.Foreground1, Color.WHITE)
                                : ContextColors.getColor(pickerView.getContext(), R.color.gray_dark)) : (!isEnabled
                                ? (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark
                                ? Color.parseColor("#6e6f71")
                                : ContextColors.getColor(pickerView.getContext(), R.color.gray_mid))
                                : contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default
                                ? contrastModeHelper.resolveColor(ContrastModeColor.Foreground1, Color.WHITE)
                                : Color.BLACK));
                    } else {
                        // Selected backgrounds use Background1 (fallback black) outside Default
                        // appearance, otherwise gray_light. Unselected backgrounds use Background3
                        // outside Default, otherwise transparent.
                        view.setBackgroundColor(isSelected ? (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default
                                ? contrastModeHelper.resolveColor(ContrastModeColor.Background1, Color.BLACK)
                                : ContextColors.getColor(pickerView.getContext(), R.color.gray_light)) : (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default
                                ? contrastModeHelper.resolveColor(ContrastModeColor.Background3, Color.BLACK)
                                : ContextColors.getColor(pickerView.getContext(), android.R.color.transparent)));
                    }
                }
            }

            // The click listener is attached to every row in onCreateViewHolder, so disabled days
            // are blocked here by turning off clickability.
            viewHolder.itemView.setClickable(currentDay.isEnabled());
        }

        public DayAdapter(View.OnClickListener clickListener) {
            super();
            this.pickerView = DayPickerView.this;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            // Returns 0 while no list has been set.
            return this.pickerView.days == null ? 0 : this.pickerView.days.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_calendar_day, parent, false);
            view.setOnClickListener(this.clickListener);
            return new DayViewHolder(view);
        }

        public final class DayViewHolder extends RecyclerView.ViewHolder {
            private DayPickerView.DayAdapter dayAdapter;
            private RelativeLayout container;
            private TextView dayText;
            private TextView dayOfWeekText;
            private View selectionView;

            public DayViewHolder(View itemView) {
                super(itemView);
                this.dayAdapter = DayPickerView.DayAdapter.this;
                this.container = (RelativeLayout) itemView.findViewById(R.id.dayLayoutContainer);
                this.dayText = (TextView) itemView.findViewById(R.id.day);
                this.dayOfWeekText = (TextView) itemView.findViewById(R.id.dayOfWeek);
                this.selectionView = itemView.findViewById(R.id.selection);
            }
        }
    }
}
