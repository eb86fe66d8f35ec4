/*
 * Checks that the now-playing cover and the visualizer's album-art page stay in step with the
 * player. After openPlayer starts Blue Hour, every tap or touch must flip SongService.mediaPlayer
 * and MusicPlayerView.isPlaying together. The DeviceVisualizer shadow lets the visualizer page
 * draw. After each test, stopClock shuts down the player screen's scheduler.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.music.player.musicplayerdownload.Activity.AudioPlayerActivity;
import com.music.player.musicplayerdownload.album.AlbumArtFragment;
import com.music.player.musicplayerdownload.album.PlayerViewController;
import com.music.player.musicplayerdownload.album.VisualizerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import playerview.MusicPlayerView;

// the visualizer page may draw its waveform page first, which needs a device's capture sizes
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VisualizerTest.DeviceVisualizer.class)
public class CoverTest {

    @After
    public void stopClock() {
        // Reuses NowPlayingTest's shutdown of the static player screen's scheduler, which needs
        // openPlayer to have set that screen.
        new NowPlayingTest().stopClock();
    }

    private static void click(View view) {
        view.performClick();
        AppHost.settle();
    }

    private static void touch(View view, int action) {
        // Down time and event time are the same instant; the point (10, 10) lies inside the view,
        // and meta state 0 means no modifier keys.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    private static void assertPlaying(boolean playing) {
        // The player and the cover's static flag must agree, so a cover left spinning over a
        // paused player fails.
        assertEquals(playing, SongService.mediaPlayer.isPlaying());
        assertEquals(playing, MusicPlayerView.isPlaying);
    }

    @Test
    public void coverAndAlbumArtPageFollowPlayAndPause() throws Exception {
        AudioPlayerActivity player = NowPlayingTest.openPlayer();

        // The circle icon switches to the cover frame, other_frame.
        click(player.findViewById(R.id.circle_icon));
        assertEquals(View.VISIBLE, player.findViewById(R.id.other_frame).getVisibility());
        MusicPlayerView cover = (MusicPlayerView) player.findViewById(R.id.mpv);
        assertSame(PlayerViewController.playerView, cover);
        assertPlaying(true);
        click(player.findViewById(R.id.btnPause));
        assertPlaying(false);
        click(player.findViewById(R.id.btnPlay));
        assertPlaying(true);
        // pressing the cover holds playback until it is let go
        touch(cover, MotionEvent.ACTION_DOWN);
        assertPlaying(false);
        touch(cover, MotionEvent.ACTION_UP);
        assertPlaying(true);
        // a press that a parent view takes over (cancels) lets playback go on as well
        touch(cover, MotionEvent.ACTION_DOWN);
        touch(cover, MotionEvent.ACTION_CANCEL);
        assertPlaying(true);

        // the visualizer page shows a page drawn at random and draws again every 15 s
        click(player.findViewById(R.id.visualizer_icon));
        // The page is drawn at random, so the clock moves on 15 s at a time, at most 40 times (10
        // minutes), until album art is chosen; if it never is, the cast below throws.
        for (int i = 0; i < 40 && !(VisualizerFragment.currentFragment instanceof AlbumArtFragment); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        }
        AlbumArtFragment albumArt = (AlbumArtFragment) VisualizerFragment.currentFragment;
        // Makes sure the chosen page is resumed and actually visible, not just created.
        assertTrue(albumArt.isResumed() && albumArt.getView().isShown());
        click(VisualizerFragment.pauseButton);
        assertPlaying(false);
        click(VisualizerFragment.playButton);
        assertPlaying(true);
    }
}
