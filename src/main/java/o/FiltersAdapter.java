/*
 * Shows a list of Filter objects in an expandable list: each filter is a group headed by its
 * title, and each of its choice names is a checkable child row. Checked state comes from
 * selectedChoices, which maps a group position to the set of chosen child positions. The caller
 * passes selectedChoices in and may replace it, and the adapter only reads it. Group and child ids
 * are their positions.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;

import com.prirero.android.databinding.FilterExpandableListRowBinding;
import com.prirero.android.models.Filter;
import com.prirero.android.patched.ArrayMap;

import java.util.List;
import java.util.Set;

/**
 * The filter screen's list: one group per filter, its choices as checkable children. The chosen
 * children of each group are kept in selectedChoices by group position.
 */
public class FiltersAdapter extends BaseExpandableListAdapter {

    public static final String TAG = "FiltersAdapter";

    private final Context context;
    private final List<Filter> filters;
    /**
     * A group with no entry, or with an empty set, has nothing checked and no clear label shown.
     */
    public ArrayMap<Integer, Set<Integer>> selectedChoices;
    public int choiceMode = AbsListView.CHOICE_MODE_MULTIPLE;

    public FiltersAdapter(Context context, List<Filter> filters, ArrayMap<Integer, Set<Integer>> selectedChoices) {
        this.context = context;
        this.filters = filters;
        this.selectedChoices = selectedChoices;
    }

    @Override
    public int getGroupCount() {
        return filters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return filters.get(groupPosition).getChoicesName().size();
    }

    @Override
    public Filter getGroup(int groupPosition) {
        return filters.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return filters.get(groupPosition).getChoicesName().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Positions serve as ids, so the ids stay stable only while the filters list keeps its
        // order.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled group row is bound again rather than inflated again, and convertView is taken
        // to be this same layout.
        FilterExpandableListRowBinding binding = convertView == null
                ? FilterExpandableListRowBinding.inflate(LayoutInflater.from(context), parent, false)
                : FilterExpandableListRowBinding.bind(convertView);
        binding.headerLabel.setText(getGroup(groupPosition).getTitle());
        Set<Integer> chosen = selectedChoices.get(groupPosition);
        binding.labelClear.setVisibility(chosen != null && !chosen.isEmpty() ? View.VISIBLE : View.GONE);
        // The expand icon turns half a turn while the group is open.
        binding.textIcon.setRotation(isExpanded ? 180f : 0f);
        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a CheckedTextView; otherwise the platform's
        // multiple-choice row is inflated, and its root is a CheckedTextView.
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        view.setText(getChild(groupPosition, childPosition));
        Set<Integer> chosen = selectedChoices.get(groupPosition);
        // For example, with selectedChoices {0: {1, 3}}, children 1 and 3 of group 0 are checked
        // and no child of group 1 is.
        view.setChecked(chosen != null && chosen.contains(childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
