/*
 * Feeds the preferences of a PreferenceGroup into a RecyclerView. updatePreferences rebuilds the
 * full sorted list and the visible list, then notifies the view. addPreferencesRecursively sorts
 * each group, records one layout key per distinct layout and registers the adapter on each
 * preference. getItemViewType maps a row's layout key to its index in preferenceLayouts, which
 * onCreateViewHolder uses to inflate the matching layout and widget. Change notices either rebind
 * one row or schedule a full rebuild on the handler.
 */
package o;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.R;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public final class PreferenceGroupAdapter extends RecyclerView.Adapter implements Preference.findIgnoreUnknownProperties, PreferenceGroup.ProtoBufTypeBuilder {
    Handler handler;
    private PreferenceGroup preferenceGroup;
    private PreferenceGroupHelper helper;
    /**
     * Rows shown, in adapter order, built by helper.flattenPreferences; the position-based methods
     * index this list.
     */
    java.util.List<Preference> visiblePreferences;
    /**
     * Preferences gathered by addPreferencesRecursively, kept so the next rebuild can clear the
     * adapter from each of them.
     */
    private java.util.List<Preference> preferenceList;
    /**
     * Distinct layout keys whose index is the view type. Entries are only appended, so view type
     * numbers already handed out stay valid.
     */
    private java.util.List<PreferenceLayout> preferenceLayouts;
    /**
     * Scratch key reused by getItemViewType; it is copied before being stored in
     * preferenceLayouts.
     */
    private PreferenceLayout tempLayout = new PreferenceLayout();
    /**
     * Posted on the handler so that several change notices in a row collapse into one rebuild.
     */
    Runnable syncRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public final void run() {
            PreferenceGroupAdapter.this.updatePreferences();
        }
    };

    /**
     * Identifies a row layout by layout resource, widget resource and class name; two preferences
     * share a view type only when all three are equal.
     */
    static final class PreferenceLayout {
        int resId;
        int widgetResId;
        String className;

        PreferenceLayout() {
        }

        PreferenceLayout(PreferenceLayout other) {
            this.resId = other.resId;
            this.widgetResId = other.widgetResId;
            this.className = other.className;
        }

        @Override // java.lang.Object
        public final boolean equals(Object arg0) {
            if (!(arg0 instanceof PreferenceLayout)) {
                return false;
            }
            PreferenceLayout other = (PreferenceLayout) arg0;
            return this.resId == other.resId && this.widgetResId == other.widgetResId && TextUtils.equals(this.className, other.className);
        }

        @Override // java.lang.Object
        public final int hashCode() {
            int result = this.resId;
            // Uses the same fields as equals. Example: resId 2, widgetResId 0 and a class-name
            // hash h give ((2 + 527) * 31 + 0) * 31 + h = 508369 + h.
            return ((((result + 527) * 31) + this.widgetResId) * 31) + this.className.hashCode();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position outside the visible list selects null, so binding only works for positions
        // below getItemCount.
        PreferenceViewHolder preferenceViewHolder = (PreferenceViewHolder) holder;
        (position >= 0 && position < getItemCount() ? this.visiblePreferences.get(position) : null)
                .findIgnoreUnknownProperties(preferenceViewHolder);
    }

    private PreferenceGroupAdapter(PreferenceGroup preferenceGroup, Handler handler) {
        this.preferenceGroup = preferenceGroup;
        this.handler = handler;
        this.helper = new PreferenceGroupHelper(preferenceGroup, this);
        this.preferenceGroup.BuiltInFictitiousFunctionClassFactory(this);
        this.visiblePreferences = new ArrayList<>();
        this.preferenceList = new ArrayList<>();
        this.preferenceLayouts = new ArrayList<>();
        PreferenceGroup root = this.preferenceGroup;
        // A PreferenceScreen decides from its effectTypeIsVoIP flag whether item ids are stable;
        // any other group gets stable ids, which getItemId checks.
        if (root instanceof PreferenceScreen) {
            setHasStableIds(((PreferenceScreen) root).effectTypeIsVoIP);
        } else {
            setHasStableIds(true);
        }
        // The three lists must exist before this first rebuild, which reads preferenceList.
        updatePreferences();
    }

    public PreferenceGroupAdapter(PreferenceGroup preferenceGroup) {
        this(preferenceGroup, new Handler());
    }

    final void updatePreferences() {
        // Clears the listener on every previously gathered preference. addPreferencesRecursively
        // sets it again only on those still reached, so removed ones stay cleared.
        for (Preference preference : this.preferenceList) {
            preference.BuiltInFictitiousFunctionClassFactory((Preference.findIgnoreUnknownProperties) null);
        }
        java.util.List<Preference> sortedPreferenceList = new ArrayList<>(this.preferenceList.size());
        addPreferencesRecursively(sortedPreferenceList, this.preferenceGroup);
        java.util.List<Preference> flattenPreferences = this.helper.flattenPreferences(this.preferenceGroup);
        this.visiblePreferences = flattenPreferences;
        this.preferenceList = sortedPreferenceList;
        HierarchyInfo hierarchy = this.preferenceGroup.isDecided();
        if (hierarchy != null) {
            HierarchyInfo.Entry entry = hierarchy.entry;
        }
        // Both lists are replaced before notifying, so any rebind reads the new rows.
        notifyDataSetChanged();
        for (Preference preference : sortedPreferenceList) {
            preference.onScreenBlur();
        }
    }

    private void addPreferencesRecursively(java.util.List<Preference> context, PreferenceGroup preferenceGroup) {
        // Only the sort holds the group's lock; the size and reads that follow run outside it.
        synchronized (preferenceGroup) {
            Collections.sort(preferenceGroup.BuiltInFictitiousFunctionClassFactory);
        }
        int size = preferenceGroup.BuiltInFictitiousFunctionClassFactory.size();
        for (int i = 0; i < size; i++) {
            Preference preference = preferenceGroup.BuiltInFictitiousFunctionClassFactory.get(i);
            context.add(preference);
            // Distinct layout keys are gathered in tree order here, so view type numbers follow
            // the tree rather than the order rows are first shown.
            PreferenceLayout createPreferenceLayout = createPreferenceLayout(preference, null);
            if (!this.preferenceLayouts.contains(createPreferenceLayout)) {
                this.preferenceLayouts.add(createPreferenceLayout);
            }
            if (preference instanceof PreferenceGroup) {
                PreferenceGroup preferenceAsGroup = (PreferenceGroup) preference;
                // Descends only into nested groups whose OverwritingInputMerger returns true. The
                // children of any other group are left out of preferenceList.
                if (preferenceAsGroup.OverwritingInputMerger()) {
                    addPreferencesRecursively(context, preferenceAsGroup);
                }
            }
            // Set after the recursion, so a group gets the adapter after its children.
            preference.BuiltInFictitiousFunctionClassFactory(this);
        }
    }

    /**
     * Fills the supplied key in place when one is given and allocates only on null;
     * getItemViewType passes tempLayout.
     */
    private static PreferenceLayout createPreferenceLayout(Preference preference, PreferenceLayout preferenceLayout) {
        if (preferenceLayout == null) {
            preferenceLayout = new PreferenceLayout();
        }
        preferenceLayout.className = preference.getClass().getName();
        preferenceLayout.resId = preference.ClassifierNamePolicySHORT();
        preferenceLayout.widgetResId = preference.MetadataSource();
        return preferenceLayout;
    }

    @Override
    public final int getItemCount() {
        return this.visiblePreferences.size();
    }

    @Override
    public final long getItemId(int position) {
        // Without stable ids every position reports -1.
        if (!hasStableIds()) {
            return -1L;
        }
        return (position >= 0 && position < getItemCount() ? this.visiblePreferences.get(position) : null)
                .ProtoBufTypeBuilder();
    }

    @Override
    public final void BuiltInFictitiousFunctionClassFactory(Preference preference) {
        // Only a preference in the visible list triggers a rebind of its row, with the preference
        // as payload; others are ignored.
        int indexOf = this.visiblePreferences.indexOf(preference);
        if (indexOf != -1) {
            notifyItemChanged(indexOf, preference);
        }
    }

    @Override
    public final void findIgnoreUnknownProperties() {
        // Removing before posting leaves at most one pending rebuild, so three calls in a row
        // still give a single updatePreferences run.
        this.handler.removeCallbacks(this.syncRunnable);
        this.handler.post(this.syncRunnable);
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: if preferenceLayouts holds keys A and B and this row's key equals B, type 1 is
        // returned; an unseen key C is appended and gets type 2.
        PreferenceLayout preferenceLayout = this.tempLayout = createPreferenceLayout(position >= 0
                && position < getItemCount() ? this.visiblePreferences.get(position) : null, this.tempLayout);
        int indexOf = this.preferenceLayouts.indexOf(preferenceLayout);
        if (indexOf != -1) {
            return indexOf;
        }
        int size = this.preferenceLayouts.size();
        // The copy is needed because tempLayout is overwritten on the next call.
        this.preferenceLayouts.add(new PreferenceLayout(this.tempLayout));
        return size;
    }

    @Override
    public final int effectTypeIsVoIP(String key) {
        int size = this.visiblePreferences.size();
        for (int i = 0; i < size; i++) {
            // Returns the first match. TextUtils.equals treats two nulls as equal, so a null key
            // finds the first preference whose printStackTrace value is null.
            if (TextUtils.equals(key, this.visiblePreferences.get(i).printStackTrace())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int findIgnoreUnknownProperties(Preference preference) {
        int size = this.visiblePreferences.size();
        for (int i = 0; i < size; i++) {
            Preference item = this.visiblePreferences.get(i);
            if (item != null && item.equals(preference)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an index into preferenceLayouts produced by getItemViewType.
        PreferenceLayout preferenceLayout = this.preferenceLayouts.get(viewType);
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // Reads the theme's selectable item background and falls back to the platform list
        // selector when the theme gives none. The TypedArray is recycled before inflation.
        TypedArray obtainStyledAttributes = parent.getContext().obtainStyledAttributes(null, R.styleable.BackgroundStyle);
        Drawable drawable = obtainStyledAttributes.getDrawable(R.styleable.BackgroundStyle_android_selectableItemBackground);
        if (drawable == null) {
            drawable = ContextHelper.getDrawable(parent.getContext(), android.R.drawable.list_selector_background);
        }
        obtainStyledAttributes.recycle();
        View inflate = from.inflate(preferenceLayout.resId, parent, false);
        // The default background is applied only when the inflated layout has none of its own.
        if (inflate.getBackground() == null) {
            ViewBackgrounds.setBackground(inflate, drawable);
        }
        // When the layout has a widget_frame, the widget is inflated into it; if widgetResId is 0
        // the frame is hidden instead (8 is View.GONE).
        ViewGroup viewGroup = (ViewGroup) inflate.findViewById(android.R.id.widget_frame);
        if (viewGroup != null) {
            if (preferenceLayout.widgetResId != 0) {
                from.inflate(preferenceLayout.widgetResId, viewGroup);
            } else {
                viewGroup.setVisibility(8);
            }
        }
        return new PreferenceViewHolder(inflate);
    }
}
