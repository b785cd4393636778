/*
 * Exposes a recording time limit and a sample rate as component settings, built through the
 * builder returned by the static builder() factory.
 */
package app;

public interface AudioRecordingSettings extends ComponentSettings
{
    static Builder builder() {
        return new com.pspdfkit.internal.wn();
    }
    
    int getAudioRecordingTimeLimit();
    
    int getRecordingSampleRate();
    
    public interface Builder extends ComponentSettings.Builder<Builder>
    {
        @Override
        AudioRecordingSettings build();
    }
}
