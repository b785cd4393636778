/*
 * Runs when an ExpandButton is pressed. It removes the group's item limit, schedules the
 * controller's handler to rebuild the list, then notifies the group's listener if one is set.
 */
package o;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

final class ExpandCallback implements Preference.effectTypeIsVoIP {
    final CollapsedPreferenceController outer;
    final PreferenceGroup group;

    ExpandCallback(CollapsedPreferenceController outer, PreferenceGroup group) {
        this.outer = outer;
        this.group = group;
    }

    @Override
    public final boolean findIgnoreUnknownProperties() {
        // With no limit, the next collectPreferences shows every item and adds no button.
        this.group.native_onBookmarkMouseUpEvent = Integer.MAX_VALUE;
        ExpandHandler expandHandler = outer.expandHandler;
        // Removing before posting keeps a single pending run of updateRunnable.
        expandHandler.view.removeCallbacks(expandHandler.updateRunnable);
        expandHandler.view.post(expandHandler.updateRunnable);
        final PreferenceGroup.findIgnoreUnknownProperties listener = this.group.ProtoBufTypeBuilder;
        if (listener != null) {
            listener.findIgnoreUnknownProperties();
        }
        return true;
    }
}
