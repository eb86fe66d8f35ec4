/*
 * Covers the All Songs tab on the home screen: listing, playing a tapped row through SongService,
 * case-insensitive search, the row menu's share, details and add-to-playlist actions, deletion,
 * restoring a saved place and ending worker threads on close. Each test prepares songs through
 * AppHost, starts home, then drives views and asserts on the rendered row titles, the static
 * SongService.mediaPlayer and the started intents. titles, openRowMenu, playHighNoon, finishSong
 * and source are the shared steps; finishSong needs a loaded player, so playHighNoon runs before
 * it.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;

import com.music.player.musicplayerdownload.Activity.MainActivity;
import com.music.player.musicplayerdownload.Object.ConnectPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Set;

/** The All Songs tab lists the songs, plays a tapped one, searches, and its row menu acts. */
@RunWith(RobolectricTestRunner.class)
public class AllSongsTest {

    @Test
    public void listsPlaysSearchesAndRowMenuActs() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = AppHost.startHome().get();

        ListView list = (ListView) activity.findViewById(R.id.listViewMusic);
        // Four songs, shown in alphabetical order of title.
        assertEquals("Blue Hour,First Light,High Noon,Late Train", titles(list));

        // a tapped song is handed to the service, which plays it; the mini player names it
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        // The tap only records a service start; runStartedService runs it, so the player is loaded
        // afterwards.
        AppHost.runStartedService();
        AppHost.settle();
        File highNoon = new File(Environment.getExternalStorageDirectory(), "Music/Rock/high_noon.mp3");
        assertEquals(DataSource.toDataSource(highNoon.getPath()), shadowOf(SongService.mediaPlayer).getDataSource());
        assertTrue(SongService.mediaPlayer.isPlaying());
        assertEquals("High Noon", ((TextView) activity.findViewById(R.id.textNowPlaying)).getText().toString());

        // search narrows the list to the matching titles
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        SearchView search = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // An upper-case query still finds Late Train, so matching ignores case; false types the
        // query without submitting it.
        search.setQuery("TRAIN", false);
        AppHost.settle();
        // The list is looked up again by id after the search before its rows are read.
        list = (ListView) activity.findViewById(R.id.listViewMusic);
        assertEquals("Late Train", titles(list));

        // the row menu: share sends the file, details shows it, add to playlist offers to create one
        View row = list.getAdapter().getView(0, null, list);
        // Each action opens the row's menu afresh and works on the latest popup.
        PopupMenu rowMenu = openRowMenu(row);
        rowMenu.getMenu().performIdentifierAction(R.id.Share, 0);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The share is wrapped in a chooser, and the ACTION_SEND intent is the chooser's
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Music/Jazz/late_train.mp3"));

        openRowMenu(row).getMenu().performIdentifierAction(R.id.SongDetail, 0);
        TextView song = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text);
        assertEquals("Song : Late Train", song.getText().toString());

        openRowMenu(row).getMenu().performIdentifierAction(R.id.AddtoPlaylist, 0);
        Menu playlists = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // Create Playlist is the last entry, after any existing playlists.
        assertEquals("Create Playlist", playlists.getItem(playlists.size() - 1).getTitle().toString());
    }

    @Test
    public void rowDeleteWithTheSavedPlacePastTheListRemovesTheSong() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        // an earlier session played a fifth song, gone from the library since
        ConnectPreferenceUtils.saveIntSetting(RuntimeEnvironment.getApplication(), "position", 4);
        MainActivity activity = AppHost.startHome().get();
        ListView list = (ListView) activity.findViewById(R.id.listViewMusic);
        // Deletes index 3, Late Train, the last row.
        openRowMenu(list.getAdapter().getView(3, null, list)).getMenu().performIdentifierAction(R.id.DeleteSongFile, 0);
        assertTrue(AppHost.confirmDelete());
        AppHost.settle();
        // The file itself must be gone from storage, not only its row.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Music/Jazz/late_train.mp3").exists());
        assertEquals("Blue Hour,First Light,High Noon", titles((ListView) activity.findViewById(R.id.listViewMusic)));
    }

    @Test
    public void savedPositionPastTheReloadedListStillStarts() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        // the last session played the 8th song of all songs; four are left
        ConnectPreferenceUtils.putIntSetting(RuntimeEnvironment.getApplication(), "type", 0);
        // With four songs the last index is 3, so position 7 is four past it; start must not fail
        // and the full list must show.
        ConnectPreferenceUtils.saveIntSetting(RuntimeEnvironment.getApplication(), "position", 7);
        MainActivity activity = AppHost.startHome().get();
        assertEquals("Blue Hour,First Light,High Noon,Late Train", titles((ListView) activity.findViewById(R.id.listViewMusic)));
    }

    @Test
    public void typingASearchKeepsTheQueue() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        MainActivity activity = AppHost.startHome().get();
        // Playing High Noon, index 2 of the full list, sets the queue before the search.
        playHighNoon(activity);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setQuery("LIGHT", false);
        AppHost.settle();
        // After High Noon the next song is Late Train, index 3 of the full list, although the
        // search left only First Light shown.
        finishSong();
        assertEquals(source("Music/Jazz/late_train.mp3"), shadowOf(SongService.mediaPlayer).getDataSource());
    }

    @Test
    public void searchResultPlayedLastIsTheOneTheNextStartShows() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        MainActivity activity = AppHost.startHome().get();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setQuery("TRAIN", false);
        AppHost.settle();
        ListView list = (ListView) activity.findViewById(R.id.listViewMusic);
        // Row 0 of the filtered list is Late Train; the service is not run, so only the tap itself
        // is saved.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppHost.settle();

        // A second home screen must show the song tapped in the search, read back from the saved
        // place.
        activity = AppHost.startHome().get();
        assertEquals("Late Train", ((TextView) activity.findViewById(R.id.textNowPlaying)).getText().toString());
    }

    @Test
    public void closedHomeScreenLeavesNoTimerThreadRunning() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        // Threads alive before the home screen are left out, so only ones it started are checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> home = AppHost.startHome();
        home.pause().stop().destroy();
        AppHost.settle();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads named pool-, the naming of the default thread factory in Executors, are
            // checked, and each gets up to 2 s to end.
            if (!before.contains(thread) && thread.getName().startsWith("pool-")) {
                thread.join(2000);
                assertFalse(thread.getName() + " still runs", thread.isAlive());
            }
        }
    }

    /** Taps High Noon, the third song, and runs the service it starts, which plays it. */
    private static void playHighNoon(MainActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listViewMusic);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        AppHost.runStartedService();
        AppHost.listServiceRunning();
        AppHost.settle();
        assertEquals(source("Music/Rock/high_noon.mp3"), shadowOf(SongService.mediaPlayer).getDataSource());
    }

    /** Lets the player run to the end of the current song, where the service moves on. */
    private static void finishSong() {
        // The time left in the song; with a 200000 ms duration at position 5000 the looper idles
        // 195000 ms.
        int left = SongService.mediaPlayer.getDuration() - SongService.mediaPlayer.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left));
    }

    private static DataSource source(String path) {
        return DataSource.toDataSource(new File(Environment.getExternalStorageDirectory(), path).getPath());
    }

    @Test
    public void deletingThePlayingOnlySongInShuffleEnds() throws Exception {
        // A library of one song, so the played song is also the only one.
        AppHost.prepare(AppHost.SONGS[2]);
        MainActivity activity = AppHost.startHome().get();
        ListView list = (ListView) activity.findViewById(R.id.listViewMusic);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppHost.runStartedService();
        AppHost.settle();
        SongService.toggleShuffle(); // the player screen's shuffle button
        try {
            openRowMenu(list.getAdapter().getView(0, null, list)).getMenu().performIdentifierAction(R.id.DeleteSongFile, 0);
            assertTrue(AppHost.confirmDelete());
        } finally {
            SongService.toggleShuffle();
        }
    }

    private static PopupMenu openRowMenu(View row) {
        // Clicks the row's menu button, then takes the popup it showed.
        row.findViewById(R.id.menu).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row fresh from the adapter and joins the titles with commas and no
            // spaces.
            View row = list.getAdapter().getView(i, null, list);
            titles.append(i == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.textViewSongName)).getText());
        }
        return titles.toString();
    }
}
