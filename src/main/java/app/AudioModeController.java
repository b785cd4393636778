/*
 * Component that checks whether an AudioSession may play or record, enters the playback or
 * recording mode, and exits the active mode.
 */
package app;

public interface AudioModeController extends Component {
    boolean canPlay(AudioSession audioSession);

    boolean canRecord(AudioSession audioSession);

    void enterAudioPlaybackMode(AudioSession audioSession);

    void enterAudioRecordingMode(AudioSession audioSession);

    void exitActiveAudioMode();
}
