/*
 * DeviceVisualizer is registered through @Config, so every Visualizer the app creates in these
 * tests reports the capture limits below. Both tests open AudioPlayerActivity with
 * NowPlayingTest's helpers, one with playback and one without, and borrow that class's stopClock
 * after each test. The first test taps through to the waveform page, checks PlayerFragment's
 * static visualizer, and then checks that pause and play keep the player and the page's buttons in
 * step. The second taps play on the page before any service exists and checks that SongService is
 * started.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.audiofx.Visualizer;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.music.player.musicplayerdownload.Activity.AudioPlayerActivity;
import com.music.player.musicplayerdownload.album.PlayerFragment;
import com.music.player.musicplayerdownload.album.VisualizerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VisualizerTest.DeviceVisualizer.class)
public class VisualizerTest {

    /** The host's part: the capture sizes and rate a device's audio engine reports (Robolectric has none). */
    @Implements(Visualizer.class)
    public static class DeviceVisualizer extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            // Index 0 is the smallest capture size and index 1 the largest. The capture size of
            // 1024 expected later equals the top of this range.
            return new int[] {128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            // Visualizer rates are in milliHertz, so 20000 is 20 Hz.
            return 20000;
        }
    }

    @After
    public void stopClock() throws Exception {
        // A throwaway NowPlayingTest is created only to run its stopClock, so these tests share
        // its clean-up.
        new NowPlayingTest().stopClock();
    }

    @Test
    public void visualizerPageOpensAndFollowsPlayAndPause() throws Exception {
        AudioPlayerActivity activity = NowPlayingTest.openPlayer();
        activity.findViewById(R.id.visualizer_icon).performClick();
        AppHost.settle();
        // Both frames are checked so that an equalizer frame left showing alongside the visualizer
        // would fail the test.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.other_frame).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.equalizer_frame).getVisibility());
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.other_frame);
        assertTrue(page instanceof VisualizerFragment);
        // the page's random button picks a drawing at random; tap until the waveform page shows
        for (int i = 0; i < 100 && !(activity.getSupportFragmentManager().findFragmentById(R.id.frame)
                instanceof PlayerFragment); i++) {
            page.getView().findViewById(R.id.btnPrevious).performClick();
            // The fragment swap a tap triggers must be applied before findFragmentById can see it,
            // hence the settle after every tap.
            AppHost.settle();
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof PlayerFragment);
        // visualizer is a static field of PlayerFragment, read straight from the class. The 1024
        // it must capture equals the largest size DeviceVisualizer reports.
        assertTrue(PlayerFragment.visualizer.getEnabled());
        assertEquals(1024, PlayerFragment.visualizer.getCaptureSize());

        // pause and play on the now-playing screen: the player follows and so do the page's buttons
        AudioPlayerActivity.pauseButton.performClick();
        assertFalse(SongService.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.btnPlay).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.btnPause).getVisibility());
        AudioPlayerActivity.playButton.performClick();
        assertTrue(SongService.mediaPlayer.isPlaying());
        assertEquals(View.GONE, page.getView().findViewById(R.id.btnPlay).getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.btnPause).getVisibility());
    }

    @Test
    public void playOnThePageStartsTheServiceThatIsNotYetRunning() throws Exception {
        // This is the same screen as in the first test, but playback is not started, so the page's
        // play button has no running service to reach.
        AudioPlayerActivity activity = NowPlayingTest.openPlayerWithoutPlaying();
        activity.findViewById(R.id.visualizer_icon).performClick();
        AppHost.settle();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.other_frame);
        // the system has not created the service (nor so its player) by the page's delayed start
        page.getView().findViewById(R.id.btnPlay).performClick();
        AppHost.settle();
        // Robolectric records startService intents instead of running the service. The oldest one
        // is taken here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Only the target class of the intent is checked, not its action or extras.
        assertEquals(SongService.class.getName(), started.getComponent().getClassName());
    }
}
