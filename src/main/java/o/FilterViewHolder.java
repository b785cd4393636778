package o;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeHelper;

/** The views of the filter screen, and the contrast mode it is drawn in. */
public class FilterViewHolder {

    public final ContrastModeHelper contrastModeHelper = AppComponents.getContrastModeHelper();
    public final Binding binding;

    public FilterViewHolder(View view) {
        binding = new Binding(view);
    }

    /** Stops taking clicks while the screen saves its choices and closes. */
    public void prepareForExit() {
        binding.filtersList.setOnChildClickListener(null);
        binding.filtersList.setOnGroupClickListener(null);
    }

    public static class Binding {
        public final View rootView;
        public final ExpandableListView filtersList;
        public final ProgressBar loadingProgressBar;

        Binding(View view) {
            rootView = view;
            filtersList = view.findViewById(R.id.filters_list);
            loadingProgressBar = view.findViewById(R.id.loading_progressBar);
        }
    }
}
