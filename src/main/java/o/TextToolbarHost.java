/*
 * Contract for showing a text toolbar at given bounds with four action callbacks, hiding it, and
 * reporting its current status.
 */
package o;

import androidx.compose.ui.platform.TextToolbarStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface TextToolbarHost {
    TextToolbarStatus getStatus();

    void hide();

    void show(Bounds bounds, Function0<Unit> firstAction, Function0<Unit> secondAction, Function0<Unit> thirdAction, Function0<Unit> fourthAction);
}
