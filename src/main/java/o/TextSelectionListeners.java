/*
 * Declares two callback contracts: one called before and after a change between two text
 * selections, where the before hook returns a boolean, and one called on entering and leaving
 * selection mode with the controller.
 */
package o;

import com.pspdfkit.datastructures.TextSelection;

public interface TextSelectionListeners {
    public interface TextSelectionChangeListener {
        void onAfterTextSelectionChange(TextSelection firstSelection, TextSelection secondSelection);

        boolean onBeforeTextSelectionChange(TextSelection firstSelection, TextSelection secondSelection);
    }

    public interface TextSelectionModeListener {
        void onEnterTextSelectionMode(associateBy controller);

        void onExitTextSelectionMode(associateBy controller);
    }
}
