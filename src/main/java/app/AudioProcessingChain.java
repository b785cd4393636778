/*
 * Declares a chain of media3 audio processors that reports a duration in microseconds,
 * reconfigures playback settings, adjusts offsets and toggles whether it is active.
 */
package app;

import androidx.media3.common.audio.AudioProcessor;

public interface AudioProcessingChain
{
    AudioProcessor[] getAudioProcessors();
    
    long getDurationUs();
    
    AudioPlaybackSettings configure(final AudioPlaybackSettings settings);
    
    long adjustOffset(final long offset);
    
    boolean setActive(final boolean active);
}
