/*
 * Supplies a special effects controller built for a given view group.
 */
package app;

import android.view.ViewGroup;

import androidx.fragment.app.SpecialEffectsController;

public interface EffectsProvider {
    SpecialEffectsController createEffects(ViewGroup viewGroup);
}
