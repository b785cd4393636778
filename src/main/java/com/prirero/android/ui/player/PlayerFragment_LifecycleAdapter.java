/*
 * Forwards lifecycle events to the fragment. Only an ON_START event that is not flagged onAny
 * calls onActivityStarted. When a logger is given, its call map limits that call to once per map.
 */
package com.prirero.android.ui.player;

import androidx.lifecycle.Lifecycle;

import o.BackStackState;
import o.SaversKt$VerbatimTtsAnnotationSaver$2;

public class PlayerFragment_LifecycleAdapter implements SaversKt$VerbatimTtsAnnotationSaver$2 {
    
    private PlayerFragment fragment;

    PlayerFragment_LifecycleAdapter(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void IconCompatParcelizer(Lifecycle.Event event, boolean onAny, BackStackState.AudioAttributesCompatParcelizer logger) {
        boolean hasLogger = logger != null;
        // Dispatches flagged onAny are ignored, so the fragment is notified only for specific
        // events.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Mark the call as done and skip it if it was already made
                Integer callCount = (Integer) logger.IconCompatParcelizer.get("onActivityStarted");
                int realCallsCount = callCount != null ? callCount.intValue() : 0;
                // Bit 1 of the stored count marks the call as made. With no entry, 0 gives
                // wasCalled false and 1 is stored; a second pass reads 1 and returns early.
                // Without a logger, every ON_START calls through.
                boolean wasCalled = (realCallsCount & 1) != 0;
                logger.IconCompatParcelizer.put("onActivityStarted", realCallsCount | 1);
                if (wasCalled) {
                    return;
                }
            }
            fragment.onActivityStarted();
        }
    }
}
