/*
 * Drives the now-playing screen end to end. openPlayer prepares a library, plays the first All
 * Songs row through the song service, and opens AudioPlayerActivity from the mini player's intent,
 * keeping both screens in statics for the helpers. holds checks that AppState's current song, the
 * title on screen and the player's data source all agree. clock polls the screen's timed text,
 * while click and menu act and then settle. After each test, stopClock shuts down the screen's
 * scheduler; CoverTest and EqualizerTest call it as well.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.music.player.musicplayerdownload.Activity.AudioPlayerActivity;
import com.music.player.musicplayerdownload.Activity.MainActivity;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.PlaylistDatabase;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.album.SongListFragment;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {

    /**
     * Static so that other test classes and stopClock can reach the screens from the last
     * openPlayer run.
     */
    static ActivityController<MainActivity> home;
    static AudioPlayerActivity player;

    /**
     * Uses the four songs of AppHost.SONGS.
     */
    static AudioPlayerActivity openPlayer() throws Exception {
        return openPlayer(AppHost.SONGS);
    }

    /** Plays the first song of All Songs (Blue Hour of AppHost.SONGS) and opens the now-playing screen from the mini player. */
    static AudioPlayerActivity openPlayer(String... library) throws Exception {
        // as in a fresh process: sequential play, no song list or detail screen from an earlier test
        SongService.shuffleEnabled = SongService.repeatEnabled = false;
        // Both sets of static flags are cleared, since they outlive a test.
        AppState.shuffleOn = AppState.repeatOn = false;
        SongListFragment.allSongs = new ArrayList<>();
        // null, so that no detail screen from an earlier test stays reachable through this static.
        flexibleactivity.activity = null;
        // a device's new player answers 0 for its length until a song is set; Robolectric's throws
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) ->
                ReflectionHelpers.setField(shadow, "mediaInfo", new ShadowMediaPlayer.MediaInfo(0, 0)));
        AppHost.prepare(library);
        home = AppHost.startHome();
        ListView songs = (ListView) home.get().findViewById(R.id.listViewMusic);
        // Position 0 and id 0 select the first row, Blue Hour.
        songs.performItemClick(songs.getAdapter().getView(0, null, songs), 0, 0);
        AppHost.runStartedService();
        // Lets the app find its song service running, as a device would report.
        AppHost.listServiceRunning();
        AppHost.settle();
        return openFromMiniPlayer();
    }

    /** Opens the now-playing screen from the mini player before any song was played: no player, no service. */
    static AudioPlayerActivity openPlayerWithoutPlaying() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        home = AppHost.startHome();
        return openFromMiniPlayer();
    }

    private static AudioPlayerActivity openFromMiniPlayer() {
        // The mini player's bar asks to start the player screen; that intent is taken back and the
        // screen is built from it.
        home.get().findViewById(R.id.linearLayoutPlayingSong).performClick();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        // Home is paused and stopped, as when another activity covers it, before the player screen
        // is created.
        home.pause().stop();
        player = Robolectric.buildActivity(AudioPlayerActivity.class, open).setup().get();
        AppHost.settle();
        return player;
    }

    // The screen's clock outlives it and would ask later tests' new, empty players for their length,
    // which Robolectric's player (unlike a device's) answers by throwing; so it is stopped.
    @After
    public void stopClock() {
        ((ExecutorService) ReflectionHelpers.getField(player, "scheduler")).shutdownNow();
    }

    /** The player plays the song of that title, and the screen names it. */
    static boolean holds(String title) {
        // All three must agree, so a screen showing one song while the player holds another fails.
        SongInfo song = AppState.allSongs.get(AppState.currentIndex);
        return song.getTitle().equals(title) && text(R.id.textNowPlaying).equals(title)
                && shadowOf(SongService.mediaPlayer).getDataSource().equals(DataSource.toDataSource(song.getPath()));
    }

    private static String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /** Waits for the screen's clock (a scheduler ticking every 200 ms) to show the expected time. */
    private static String clock(int id, String expected) throws InterruptedException {
        // Tries up to 40 times, 50 ms apart (about 2 s of real time), because the scheduler ticks
        // on its own thread and posts to the main looper. It returns the last text read either
        // way, so a failed assert shows it.
        for (int i = 0; i < 40 && !text(id).equals(expected); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text(id);
    }

    private static boolean shown(int id) {
        return player.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void click(int id) {
        player.findViewById(id).performClick();
        AppHost.settle();
    }

    @Test
    public void controlsPlayPauseSkipWrapToggleSeekAndShowTimes() throws Exception {
        openPlayer();
        assertTrue(holds("Blue Hour"));
        // 245000 ms is 4 min 5 s, shown as 04 : 05 with a trailing space.
        assertEquals("Ben Carter - Evening|04 : 05 ", text(R.id.textAlbumArtist) + "|" + text(R.id.textDuration));
        click(R.id.btnPause);
        assertTrue(!SongService.mediaPlayer.isPlaying() && shown(R.id.btnPlay));
        click(R.id.btnPlay);
        assertTrue(SongService.mediaPlayer.isPlaying() && shown(R.id.btnPause));
        // previous from the first song wraps to the last, next from the last wraps to the first
        click(R.id.btnBack);
        assertTrue(holds("Late Train"));
        // Late Train's 199000 ms is 3 min 19 s; the duration text changes only on a clock tick,
        // hence the wait.
        assertEquals("03 : 19 ", clock(R.id.textDuration, "03 : 19 "));
        click(R.id.btnNext);
        assertTrue(holds("Blue Hour"));
        click(R.id.btnNext);
        // Next after Blue Hour is First Light, so the order runs Blue Hour, First Light, and so
        // on, ending with Late Train.
        assertTrue(holds("First Light"));
        click(R.id.btnShuffle);
        click(R.id.btnRepeat);
        // Each toggle swaps its outline button for its filled one, and the filled one swaps back.
        assertTrue(SongService.shuffleEnabled && SongService.repeatEnabled && shown(R.id.btnShuffle_fill)
                && shown(R.id.btnRepeat_fill) && !shown(R.id.btnShuffle) && !shown(R.id.btnRepeat));
        click(R.id.btnShuffle_fill);
        click(R.id.btnRepeat_fill);
        assertTrue(!SongService.shuffleEnabled && !SongService.repeatEnabled && shown(R.id.btnShuffle)
                && shown(R.id.btnRepeat) && !shown(R.id.btnShuffle_fill) && !shown(R.id.btnRepeat_fill));
        // a drag of the bar to one minute moves the player there, and the clock shows it
        SeekBar bar = (SeekBar) player.findViewById(R.id.progressBar);
        // The listener is called directly, with fromUser true as a drag would pass, at 60000 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 60000, true);
        shadowOf(Looper.getMainLooper()).idle();
        int at = SongService.mediaPlayer.getCurrentPosition();
        // Allows up to a second of play after the seek.
        assertTrue(at >= 60000 && at < 61000);
        // 60000 ms shows as 01 : 00.
        assertEquals("01 : 00 ", clock(R.id.textBufferDuration, "01 : 00 "));
    }

    @Test
    public void shuffledPreviousAndNextOfTheOnlySongPlayItAgain() throws Exception {
        // A one-song library, Blue Hour alone, so shuffle has nothing else to pick.
        openPlayer(AppHost.SONGS[2]);
        click(R.id.btnShuffle);
        click(R.id.btnBack);
        assertTrue(holds("Blue Hour"));
        click(R.id.btnNext);
        assertTrue(holds("Blue Hour"));
    }

    private static void menu(int id) {
        player.findViewById(R.id.imgmenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the item, because the popup is never shown on
        // screen.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
        AppHost.settle();
    }

    @Test
    public void menuAddsSharesShowsSetsRingtoneAndDeletes() throws Exception {
        openPlayer();
        SongInfo song = AppState.allSongs.get(AppState.currentIndex);
        menu(R.id.AddtoPlaylist);
        PopupMenu lists = ShadowPopupMenu.getLatestPopupMenu();
        // The last item of the playlist menu leads to the create dialog used below.
        shadowOf(lists).getOnMenuItemClickListener().onMenuItemClick(lists.getMenu().getItem(lists.getMenu().size() - 1));
        View create = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) create.findViewById(R.id.rdt_playlist_name)).setText("Road");
        create.findViewById(R.id.create).performClick();
        // Reads the playlist back from the database, so the song must have been stored, not just
        // shown.
        Cursor road = new PlaylistDatabase(player).open().getPlaylistSongs("Road");
        assertTrue(road.moveToFirst() && road.getString(road.getColumnIndex("audio_name")).equals("Blue Hour"));
        menu(R.id.Share);
        // Share goes through a chooser, so the send intent is carried in its EXTRA_INTENT.
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file://" + song.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        menu(R.id.SongDetail);
        assertEquals("Song : Blue Hour", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
        menu(R.id.Setasringtone);
        // The expected URI ends with the song's getComposer value.
        assertEquals(Uri.parse("content://media/external/audio/media/" + song.getComposer()),
                RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_RINGTONE));
        // deleting the playing song moves playback on to the next one, also with an album screen
        // opened earlier; back home, All Songs no longer lists it
        Robolectric.buildActivity(flexibleactivity.class, new Intent(player, flexibleactivity.class)
                .putExtra("albumname", "Evening").putExtra("type", 1)).setup();
        AppHost.settle();
        menu(R.id.DeleteSongFile);
        // confirmDelete returns false if the deletion's worker does not finish within 10 s.
        assertTrue(AppHost.confirmDelete());
        AppHost.settle();
        // With Blue Hour's file gone, playback has moved on to the next song, First Light.
        assertTrue(!new File(song.getPath()).exists() && holds("First Light"));
        player.onBackPressed();
        // restart and then resume are the calls home receives when the player screen closes.
        home.restart().resume();
        AppHost.settle();
        ListView songs = (ListView) home.get().findViewById(R.id.listViewMusic);
        // Three of the four songs remain, with First Light now first.
        assertEquals(3, songs.getAdapter().getCount());
        assertEquals("First Light", ((SongInfo) songs.getAdapter().getItem(0)).getTitle());
    }
}
