/*
 * Tests the playback service through the state it shares with the app: AppState.allSongs and
 * AppState.currentIndex hold the queue and position, and SongService's statics mediaPlayer,
 * shuffleEnabled, repeatEnabled and random decide what plays and what comes next. Every test
 * starts with the second song playing, set up by tapping it in All Songs and running the service
 * that tap requested. The tests then drive the service by letting songs end on the main looper's
 * clock, by broadcasting notification actions and media keys, or by destroying it. assertPlaying
 * checks that index, playing state and data source agree after each step.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import com.music.player.musicplayerdownload.Activity.MainActivity;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Random;

/** The playback service moves on at a song's end and obeys the notification's and the media keys' broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {

    private Application app;
    private MainActivity activity;
    /**
     * Keeps the controller of the service started in setup so a test can destroy it.
     */
    private ServiceController<SongService> service;

    /** Starts the app, taps the second song of All Songs and runs the service that tap starts. */
    @Before
    public void playSecondSong() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        app = RuntimeEnvironment.getApplication();
        // Cleared before the tap too, so the first completion and key steps below move to the
        // plain next or previous index.
        SongService.shuffleEnabled = false;
        SongService.repeatEnabled = false;
        activity = AppHost.startHome().get();
        ListView songs = (ListView) activity.findViewById(R.id.listViewMusic);
        // Position 1 is the second row; the tap only requests the service, which Robolectric
        // records without running it.
        songs.performItemClick(songs.getAdapter().getView(1, null, songs), 1, 1);
        // The service is built with the intent the tap produced, so it sees the tap's extras.
        service = Robolectric.buildService(SongService.class, shadowOf(app).getNextStartedService());
        // onCreate without the looper run create() adds: player screens left by earlier tests poll the
        // new player before it has a song, and Robolectric's player then throws where a device answers 0
        service.get().onCreate();
        // Flags 0 and start id 1 deliver the tap's intent to the service, which starts the song.
        service.startCommand(0, 1);
        AppHost.listServiceRunning();
        AppHost.settle();
        assertPlaying(1);
    }

    /** Shuffle and repeat are statics: later tests start with both off. */
    @After
    public void modesOff() {
        SongService.shuffleEnabled = false;
        SongService.repeatEnabled = false;
    }

    @Test
    public void completionPlaysTheNextTheSameInRepeatAnOtherInShuffle() {
        // The notification channel exists once the service has started its first song.
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("com.music.player.musicplayerdownload.ANDROID"));
        // With shuffle and repeat off, a finished song at index 1 moves on to 2.
        finishSong();
        assertPlaying(2);

        // the player screen's repeat and shuffle buttons make these calls
        SongService.toggleRepeat();
        finishSong();
        // With repeat on, index 2 plays again instead of moving to 3.
        assertPlaying(2);

        // A second toggle turns repeat off again; with shuffle on, each of six completions must
        // leave the index it ended on, so shuffle never stays on the finished song.
        SongService.toggleRepeat();
        SongService.toggleShuffle();
        for (int i = 0; i < 6; i++) {
            int before = AppState.currentIndex;
            finishSong();
            assertNotEquals(before, AppState.currentIndex);
            assertPlaying(AppState.currentIndex);
        }
    }

    @Test
    public void notificationActionsAndMediaKeysActOnThePlayer() {
        send(new Intent("com.tutorialsface.audioplayer.pause"));
        assertFalse(SongService.mediaPlayer.isPlaying());
        // Play resumes the paused song at index 1 rather than choosing another.
        send(new Intent("com.tutorialsface.audioplayer.play"));
        assertPlaying(1);
        send(new Intent("com.tutorialsface.audioplayer.next"));
        assertPlaying(2);
        send(new Intent("com.tutorialsface.audioplayer.previous"));
        assertPlaying(1);

        send(mediaKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        assertPlaying(2);
        send(mediaKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        assertPlaying(1);
        // only the key going down counts
        send(mediaKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT));
        assertPlaying(1);
        // PLAY_PAUSE toggles: the first press pauses, the second resumes index 1.
        send(mediaKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertFalse(SongService.mediaPlayer.isPlaying());
        send(mediaKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertPlaying(1);

        send(new Intent("com.tutorialsface.audioplayer.delete"));
        // The delete action stops the service, and the stop Robolectric records must name
        // SongService.
        assertEquals(new ComponentName(app, SongService.class), shadowOf(app).getNextStoppedService().getComponent());
    }

    /** A selected song at a step of 7 is passed over; a pass over either end of the list wraps round. */
    @Test
    public void passingASelectedSongStaysInTheList() {
        // The queue holds four songs and playback is at index 1; marking index 0 as selected makes
        // every step pass over it.
        AppState.allSongs.get(0).setSelected(1);
        // previous from the second song, then a shuffle draw of the first, wrap to the last
        send(mediaKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        assertPlaying(3);
        SongService.shuffleEnabled = true;
        // This Random fixes each shuffle draw: at index 0 it returns bound minus one, the last
        // index, and anywhere else it returns 0.
        SongService.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return AppState.currentIndex == 0 ? bound - 1 : 0;
            }
        };
        // From index 3 the draw is 0, which is selected and passed over, wrapping back round to 3.
        send(mediaKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        assertPlaying(3);
        // a queue of eight, its last selected: next from the seventh, then a shuffle draw of the last, wrap to the first
        SongService.shuffleEnabled = false;
        // Appending the library's songs a second time makes the queue eight long, indexes 0 to 7.
        AppState.allSongs.addAll(MediaLibraryUtils.getAllSongs(app));
        AppState.allSongs.get(7).setSelected(1);
        // From index 3 the four nexts visit 4, 5 and 6, then pass over the selected 7 and wrap to
        // 0.
        for (int i = 0; i < 4; i++) {
            send(mediaKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        }
        assertPlaying(0);
        SongService.shuffleEnabled = true;
        // At index 0 the draw is 7, which is selected, so it wraps forward to 0 again.
        send(mediaKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        assertPlaying(0);
    }

    @Test
    public void destroyedServiceReleasesItsPlayer() {
        MediaPlayer player = SongService.mediaPlayer;
        // destroy runs onDestroy, which must release the player: the shadow then reports END, the
        // state after release.
        service.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /**
     * After each step the shared index, the player running and the player's source being that
     * song's path must all agree.
     */
    private void assertPlaying(int index) {
        assertEquals(index, AppState.currentIndex);
        assertTrue(SongService.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(AppState.allSongs.get(index).getPath()),
                shadowOf(SongService.mediaPlayer).getDataSource());
    }

    /** Lets the player run to the end of the current song, where ShadowMediaPlayer completes it. */
    private void finishSong() {
        // Idling exactly the time left, duration minus current position, reaches the song's end
        // without running on into the next song.
        int left = SongService.mediaPlayer.getDuration() - SongService.mediaPlayer.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left));
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Idling after the broadcast lets the receiver run before the caller inspects the player.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent mediaKey(int action, int code) {
        // The key event rides in EXTRA_KEY_EVENT of a MEDIA_BUTTON intent, and its action tells a
        // press from a release.
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code));
    }
}
