/*
 * Handles a click on the "auto" choice in a track settings list. When a player is attached and
 * command 29 is available, it clears the overrides for track type 1 and re-enables that type. It
 * then puts the localized auto label in subtitle slot 1 of the settings adapter and closes the
 * settings window.
 */
package o;

import android.view.View;

import androidx.media3.ui.R;

public final class AutoTrackClickListener implements View.OnClickListener {
    public final ControlsView.TrackListAdapter holder;

    public AutoTrackClickListener(ControlsView.TrackListAdapter viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        ControlsView.TrackListAdapter viewHolder = this.holder;
        // Without a player or command 29 the click does nothing at all, so the settings and the
        // label stay as they were.
        if (viewHolder.owner.player != null && viewHolder.owner.player.isCommandAvailable(29)) {
            TrackSelectionSettings settings = viewHolder.owner.player.getTrackSelectionSettings();
            ((PlayerController) Nulls.castNonNull(viewHolder.owner.player))
                    .setTrackSelectionSettings(settings.buildUpon().clearOverridesOfType(1)
                    .setTrackTypeDisabled(1, false).build());
            ControlsView.SettingsListAdapter settingsAdapter = viewHolder.owner.settingsAdapter;
            String autoLabel = viewHolder.owner.getResources().getString(R.string.exo_track_selection_auto);
            // Slot 1 is written directly in the adapter's array before the window is dismissed.
            settingsAdapter.subTexts[1] = autoLabel;
            viewHolder.owner.settingsWindow.dismiss();
        }
    }
}
