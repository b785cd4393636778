package o;

import android.view.KeyEvent;

import androidx.compose.foundation.text.KeyCommand;

public interface releaseAudioResources {
    KeyCommand mapKeyEvent(KeyEvent keyEvent);
}
