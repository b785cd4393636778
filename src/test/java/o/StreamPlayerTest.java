/*
 * Checks, under Robolectric, the two StreamPlayer instances that RepositoryHolder hands out. They
 * must be distinct objects. Muting must set the Media3 player's volume to 0 and unmuting back to
 * 1, with each change reported to the listeners. Only supported stream addresses pass isMediaUrl,
 * and setMediaSource rejects any other scheme.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start sets up the two players of RepositoryHolder; a player mutes through its Media3 player and tells its
 * listeners, and takes only the stream kinds it can build a source for.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamPlayerTest {

    @Test
    public void theStartSetsUpTwoPlayers() {
        RepositoryHolder holder = RepositoryHolder.Companion.getInstance();
        assertNotNull(holder);
        // assertNotSame compares identity, so the test fails only when both getters return the
        // very same object.
        assertNotSame(holder.getRepository(), holder.getRepository2());
    }

    @Test
    public void mutingSilencesThePlayerAndTellsTheListeners() {
        StreamPlayer player = RepositoryHolder.getRepositoryOrThrow();
        List<Boolean> reported = new ArrayList<>();
        player.getListeners().add(new PlaybackListener() {
            @Override
            public void onMutedStateChanged(boolean muted) {
                reported.add(muted);
            }
        });
        player.setMuted(true);
        assertEquals(0f, player.getPlayer().getVolume(), 0f);
        player.setMuted(false);
        assertEquals(1f, player.getPlayer().getVolume(), 0f);
        // Each setMuted call must notify once, in call order, so two calls give exactly [true,
        // false].
        assertEquals(List.of(true, false), reported);
    }

    @Test
    public void onlyDashHlsAndProgressiveUrlsPlay() {
        assertTrue(StreamPlayer.isMediaUrl("https://cdn.test/live/index.m3u8?token=1"));
        assertTrue(StreamPlayer.isMediaUrl("https://cdn.test/vod/manifest.mpd"));
        // isMediaUrl must answer false for this upper-case .MP4 address and for null, and must not
        // throw on null.
        assertFalse(StreamPlayer.isMediaUrl("https://cdn.test/vod/clip.MP4"));
        assertFalse(StreamPlayer.isMediaUrl(null));

        StreamPlayer player = RepositoryHolder.getRepository2OrThrow();
        IllegalStateException error = assertThrows(IllegalStateException.class,
                () -> player.setMediaSource("rtsp://cdn.test/live", null, null, null, null));
        assertTrue(error.getMessage().startsWith("Unsupported type"));
        // getCurrentUrl must be null after reset, even though the setMediaSource call just before
        // it failed.
        player.reset();
        assertEquals(null, player.getCurrentUrl());
    }
}
