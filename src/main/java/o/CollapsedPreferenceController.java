/*
 * Flattens a PreferenceGroup's children into the list to show. When the group's
 * native_onBookmarkMouseUpEvent is a limit other than Integer.MAX_VALUE, items past that limit
 * move into one ExpandButton appended at the end. collectPreferences recurses into child groups,
 * and the expanded field carries out of each recursive call whether that call applied a limit, so
 * a limited group nested in a limited group is rejected. Each button gets an ExpandCallback that
 * holds this controller and the group, and reaches expandHandler when the button is pressed.
 */
package o;

import android.content.Context;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.R;

import java.util.ArrayList;
import java.util.List;

final class CollapsedPreferenceController {
    /**
     * Read by ExpandCallback when the expand button is pressed.
     */
    final ExpandHandler expandHandler;
    private final Context context;
    /**
     * Each collectPreferences call resets this and then ORs in its own limit flag, so right after
     * a recursive call it tells the caller whether the child group was limited.
     */
    private boolean expanded = false;

    CollapsedPreferenceController(PreferenceGroup preferenceGroup, ExpandHandler expandHandler) {
        this.expandHandler = expandHandler;
        // Used only to construct ExpandButton instances.
        this.context = preferenceGroup.setCurrentDocument();
    }

    public final List<Preference> getPreferences(PreferenceGroup preferenceGroup) {
        return collectPreferences(preferenceGroup);
    }

    // Preferences beyond the group's initial expanded count are hidden behind an expand button.
    private List<Preference> collectPreferences(PreferenceGroup preferenceGroup) {
        expanded = false;
        // Integer.MAX_VALUE means no limit; ExpandCallback sets this value, so the next collection
        // returns every item and no button.
        final boolean expandButtonVisible = preferenceGroup.native_onBookmarkMouseUpEvent != Integer.MAX_VALUE;
        final List<Preference> allPreferences = new ArrayList<>();
        final List<Preference> expandedPreferences = new ArrayList<>();
        int visibleItemsCount = 0;
        final int size = preferenceGroup.BuiltInFictitiousFunctionClassFactory.size();

        for (int i = 0; i < size; i++) {
            final Preference preference = preferenceGroup.BuiltInFictitiousFunctionClassFactory.get(i);

            // Preferences for which getShowSelectionIndicator returns false are dropped and not
            // counted.
            if (!preference.getShowSelectionIndicator()) {
                continue;
            }

            // With a limit of 3 and five plain preferences, counts 0, 1 and 2 stay visible and
            // counts 3 and 4 go behind the button.
            if (expandButtonVisible && visibleItemsCount >= preferenceGroup.native_onBookmarkMouseUpEvent) {
                expandedPreferences.add(preference);
            } else {
                allPreferences.add(preference);
            }

            // A nested group's own entry is not counted; only its flattened children advance the
            // count below.
            if (!(preference instanceof PreferenceGroup)) {
                visibleItemsCount++;
                continue;
            }

            final PreferenceGroup preferenceGroupChild = (PreferenceGroup) preference;

            // A group whose OverwritingInputMerger is false stays as a single entry, without its
            // children.
            if (!preferenceGroupChild.OverwritingInputMerger()) {
                continue;
            }

            final List<Preference> rawPreferences = collectPreferences(preferenceGroupChild);

            if (expandButtonVisible && this.expanded) {
                throw new IllegalArgumentException("Nested expand buttons are not supported!");
            }

            for (Preference rawPreference : rawPreferences) {
                if (expandButtonVisible && visibleItemsCount >= preferenceGroup.native_onBookmarkMouseUpEvent) {
                    expandedPreferences.add(rawPreference);
                } else {
                    allPreferences.add(rawPreference);
                }

                visibleItemsCount++;
            }
        }

        // Strictly greater, so exactly 3 items under a limit of 3 produce no button even though
        // none were hidden.
        if (expandButtonVisible && visibleItemsCount > preferenceGroup.native_onBookmarkMouseUpEvent) {
            final Preference expandButton = new ExpandButton(this.context, expandedPreferences, preferenceGroup.ProtoBufTypeBuilder());
            expandButton.BuiltInFictitiousFunctionClassFactory(new ExpandCallback(this, preferenceGroup));
            allPreferences.add(expandButton);
        }

        this.expanded |= expandButtonVisible;
        return allPreferences;
    }

    static final class ExpandButton extends Preference {
        private long id;

        ExpandButton(Context context, List<Preference> expandedPreferences, long id) {
            super(context);
            this.BuiltInFictitiousFunctionClassFactory(R.layout.expand_button);
            this.native_onBookmarkMouseUpEvent(R.drawable.ic_arrow_down_24dp);
            this.setIconSize(R.string.expand_button_title);
            this.effectTypeIsVoIP(999);
            final List<PreferenceGroup> expandedGroups = new ArrayList<>();
            CharSequence summary = null;

            // Builds the button's summary from the hidden items' SubSequence values, skipping any
            // item whose r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2 value is a group already in
            // expandedGroups.
            for (Preference preference : expandedPreferences) {
                final CharSequence preferenceSummary = preference.SubSequence();
                final boolean preferenceInGroup = preference instanceof PreferenceGroup;

                if (preferenceInGroup && !TextUtils.isEmpty(preferenceSummary)) {
                    expandedGroups.add((PreferenceGroup) preference);
                }

                if (expandedGroups.contains(preference.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2())) {
                    if (preferenceInGroup) {
                        // Adding the group as well means items whose
                        // r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2 value is this group are skipped
                        // too.
                        expandedGroups.add((PreferenceGroup) preference);
                    }
                } else if (!TextUtils.isEmpty(preferenceSummary)) {
                    if (summary == null) {
                        summary = preferenceSummary;
                    } else {
                        // Summaries "A", "B", "C" nest as format(format("A", "B"), "C") using
                        // summary_collapsed_preference_list.
                        summary = this.setCurrentDocument().getString(R.string.summary_collapsed_preference_list, summary, preferenceSummary);
                    }
                }
            }

            this.BuiltInFictitiousFunctionClassFactory(summary);
            // The offset gives the button an id apart from the group's own ProtoBufTypeBuilder
            // value.
            this.id = id + 1_000_000;
        }

        @Override
        public final void findIgnoreUnknownProperties(PreferenceHolder preferenceHolder) {
            super.findIgnoreUnknownProperties(preferenceHolder);
            preferenceHolder.dividerAllowed = false;
        }

        @Override
        public final long ProtoBufTypeBuilder() {
            return this.id;
        }
    }
}
