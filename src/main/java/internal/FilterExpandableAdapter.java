/*
 * Feeds an expandable list where each group is one Filter, showing its title and a clear label,
 * and each child is one of that filter's choice names shown as a checkable row. Check state is not
 * stored in the views but read on every bind from selectedChoices, a map from group position to
 * the set of checked child positions. Whoever toggles a choice must update that map and then have
 * the list redraw. Both row builders reuse a view passed in when there is one, and apply
 * contrast-mode colours on every bind.
 */
package internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.NullNode;
import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.Filter;
import com.prirero.android.patched.ArrayMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FilterExpandableAdapter extends BaseExpandableListAdapter {

    public static final String TAG = "FilterExpandableAdapter";
    private final ContrastModeHelper contrastHelper = AppServices.getContrastModeHelper();
    /**
     * Position in this list is the group position, which is also the key used in selectedChoices.
     */
    private List<Filter> filters;
    private LayoutInflater inflater;
    /**
     * A missing key, or a set that lacks a child position, leaves that child unchecked; for
     * example, key 1 mapped to {0, 2} checks the first and third choices of the second filter.
     */
    public ArrayMap<Integer, HashSet<Integer>> selectedChoices;
    public int mode = 2;

    public FilterExpandableAdapter(Context context, List<Filter> list, ArrayMap<Integer, HashSet<Integer>> arrayMap) {
        // A null list is replaced by an empty one, so the group count is 0.
        if (list == null) {
            list = new ArrayList<>();
        }
        this.filters = list;
        this.inflater = LayoutInflater.from(context);
        this.selectedChoices = arrayMap == null ? new ArrayMap<>() : arrayMap;
        this.mode = 2;
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getChild(int i, int i2) {
        // Returns the same text that getChildView displays; the cast expects choice names to be
        // strings.
        return (String) this.filters.get(i).getChoicesName().get(i2);
    }

    @Override // android.widget.ExpandableListAdapter
    public long getChildId(int i, int i2) {
        // Child ids are unique only within their group, and group ids are plain positions;
        // hasStableIds relies on both.
        return i2;
    }

    @Override // android.widget.ExpandableListAdapter
    public View getChildView(int i, final int i2, boolean z, View view, ViewGroup viewGroup) {
        // A recycled view keeps its old state, so every property below is set again on each bind,
        // not only when the view is inflated.
        if (view == null) {
            view = this.inflater.inflate(R.layout.simple_list_item_multiple_choice, viewGroup, false);
        }
        Themer.applyViewStyle(view, NullNode.getInstance(), ContrastModeColor.Background2);
        String str = (String) this.filters.get(i).getChoicesName().get(i2);
        CheckedTextView checkedTextView = (CheckedTextView) view;
        checkedTextView.setText(str);
        checkedTextView.setContentDescription(str);
        Themer.applyTextStyle(null, checkedTextView, NullNode.getInstance(), ContrastModeColor.Foreground1);
        // Only a non-default appearance overrides the check-mark tint, with -1 passed to getColor
        // as the fallback.
        if (this.contrastHelper.mode != ContrastModeHelper.Appearance.Default) {
            checkedTextView.setCheckMarkTintList(ColorStateList.valueOf(this.contrastHelper.getColor(ContrastModeColor.Foreground1, -1)));
        }
        // The checked state is always set, because a recycled row may still carry another child's
        // state.
        if (this.selectedChoices.get(i) != null) {
            checkedTextView.setChecked(this.selectedChoices.get(i).contains(i2));
        } else {
            checkedTextView.setChecked(false);
        }
        return checkedTextView;
    }

    @Override // android.widget.ExpandableListAdapter
    public int getChildrenCount(int i) {
        return this.filters.get(i).getChoicesName().size();
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getGroup(int i) {
        return this.filters.get(i).getTitle();
    }

    @Override // android.widget.ExpandableListAdapter
    public int getGroupCount() {
        return this.filters.size();
    }

    @Override // android.widget.ExpandableListAdapter
    public long getGroupId(int i) {
        return i;
    }

    @Override // android.widget.ExpandableListAdapter
    public View getGroupView(final int i, boolean z, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.filter_expandable_list_row, viewGroup, false);
        }
        Themer.applyViewStyle(view, NullNode.getInstance(), ContrastModeColor.Background3);
        TextView textView = (TextView) view.findViewById(R.id.header_label);
        textView.setText(this.filters.get(i).getTitle());
        Themer.applyTextStyle(null, textView, NullNode.getInstance(), ContrastModeColor.Foreground1);
        // Its parent layout gets a new click listener bound to the current group position i on
        // each bind, so a recycled header acts on the right filter.
        TextView textView2 = (TextView) view.findViewById(R.id.label_clear);
        textView2.setText(AppServices.getTranslations().translate("filters.clear"));
        Themer.applyTextStyle(null, textView2, NullNode.getInstance(), ContrastModeColor.Foreground1);
        ((LinearLayout) textView2.getParent()).setOnClickListener(new ClearOnClickListener(this, i));
        return view;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean hasStableIds() {
        return true;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }
}
