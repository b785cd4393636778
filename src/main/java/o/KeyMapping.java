/*
 * Maps a raw Android key event to a Compose text-editing KeyCommand.
 */
package o;

import android.view.KeyEvent;

import androidx.compose.foundation.text.KeyCommand;

public interface KeyMapping {
    KeyCommand mapKeyEvent(KeyEvent keyEvent);
}
