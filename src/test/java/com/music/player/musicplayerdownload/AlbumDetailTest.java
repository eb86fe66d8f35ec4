/*
 * Exercises the album tab and the album detail screen, flexibleactivity, and holds static helpers
 * that other tab tests reuse. openDetail takes a test from the home screen to a detail screen by
 * clicking a grid cell and building the activity from the intent the click started; titles,
 * playing, deleteRow and playRowThenAll then read and drive that screen. playing is how every
 * check of what plays works: it runs the last started SongService and returns its player's data
 * source, which source builds in the same form from a path. Song indexes sit one row below their
 * list positions because position 0 is a spacer header.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;

import com.music.player.musicplayerdownload.Activity.MainActivity;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.album.AlbumFragment;
import com.music.player.musicplayerdownload.album.NowPlayingTabFragment;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Album tab and album detail; the run helpers below also serve the artist, genre and folder tests. */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailTest {

    /** Starts the app, picks a tab by its strip, taps the cell named name and opens the detail screen. */
    static flexibleactivity openDetail(int tab, Class<? extends Fragment> page, String name) throws Exception {
        // Prepares the shared song set and starts a fresh home screen before delegating to the
        // overload.
        AppHost.prepare(AppHost.SONGS);
        return openDetail(AppHost.startHome().get(), tab, page, name);
    }

    /** On the started home screen main, picks a tab, taps the cell named name and opens the detail screen. */
    static flexibleactivity openDetail(MainActivity main, int tab, Class<? extends Fragment> page, String name) {
        // Clicks the tab in the static tab strip; the pager's current item must then equal tab.
        NowPlayingTabFragment.tabLayout.getTabAt(tab).performClick();
        AppHost.settle();
        assertEquals(tab, NowPlayingTabFragment.viewPager.getCurrentItem());
        GridView grid = null;
        // The grid comes from the fragment whose class is exactly page; page must be among the
        // attached fragments or grid stays null, and if several match the last one found wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getClass() == page) {
                grid = (GridView) f.getView().findViewById(R.id.listViewAlbum);
            }
        }
        // the tab's two cells, by the names they show
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            // Each cell is named by its textViewArtist text, built fresh from the adapter with no
            // recycled view.
            cells.add(((TextView) cell.findViewById(R.id.textViewArtist)).getText().toString());
        }
        assertEquals(2, cells.size());
        // name must be one of the two shown names; if Evening is shown second, at is 1 and that
        // cell is clicked.
        int at = cells.indexOf(name);
        grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, grid.getAdapter().getItemId(at));
        AppHost.settle();
        // The click only records a start intent on main, so the test builds and sets up the detail
        // activity itself from that intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        flexibleactivity detail = Robolectric.buildActivity(flexibleactivity.class, open).setup().get();
        AppHost.settle();
        return detail;
    }

    /**
     * Types into a tab's search within the first second, before the tab's delayed set-up has made
     * its grid; once set up, the grid shows the tab's two cells.
     */
    static void searchBeforeTheGridIsMade(int tab, Class<? extends Fragment> page) throws Exception {
        AppHost.prepare(AppHost.SONGS);
        // Built with setup alone rather than through AppHost, so only the 100 ms idled below has
        // passed when the query is typed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setQuery("e", false);
        AppHost.settle();
        GridView grid = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getClass() == page) {
                grid = (GridView) f.getView().findViewById(R.id.listViewAlbum);
            }
        }
        assertEquals(2, grid.getAdapter().getCount());
    }

    /** The detail list's song titles, between its spacer header and footer. */
    static List<String> titles(flexibleactivity detail) {
        ListView list = (ListView) detail.findViewById(R.id.list);
        List<String> titles = new ArrayList<>();
        // Skips the spacer header and the footer: with one header, two songs and one footer the
        // count is 4 and i runs over 1 and 2.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((SongInfo) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    /** Runs the song service the screen started last and tells which file its player holds. */
    static String playing() {
        Intent start = null;
        // Drains every started service intent and keeps the last one for SongService, so a later
        // getNextStartedService sees only services started after this call.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(SongService.class.getName())) {
                start = next;
            }
        }
        // Creates the service and delivers the kept intent with flags 0 and start id 1, so the
        // static media player reflects that intent.
        Robolectric.buildService(SongService.class, start).create().startCommand(0, 1);
        return shadowOf(SongService.mediaPlayer).getDataSource().toString();
    }

    /** Picks Delete in the row menu of song index i, confirms, and tells whether the deletion's worker ends. */
    static boolean deleteRow(flexibleactivity detail, int i) throws InterruptedException {
        ListView list = (ListView) detail.findViewById(R.id.list);
        // Row i + 1 skips the spacer header; menu1 is the row's menu button on this screen.
        list.getAdapter().getView(i + 1, null, list).findViewById(R.id.menu1).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the DeleteSongFile item, as a click on that
        // entry would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.DeleteSongFile));
        return AppHost.confirmDelete();
    }

    static String source(String path) {
        // Builds the same DataSource string form playing returns, so the two compare equal only
        // for the same file under external storage.
        return DataSource.toDataSource(new File(Environment.getExternalStorageDirectory(), path).getPath()).toString();
    }

    /** Taps the row of song index i (row i + 1, below the spacer), then the play-all button. */
    static void playRowThenAll(flexibleactivity detail, int i, String rowPath, String firstPath) {
        ListView list = (ListView) detail.findViewById(R.id.list);
        // Taps list position i + 1 with no view, passing that position's own id.
        list.performItemClick(null, i + 1, list.getItemIdAtPosition(i + 1));
        assertEquals(source(rowPath), playing());
        // The now-playing bar must name the tapped row's song.
        assertEquals(((SongInfo) list.getItemAtPosition(i + 1)).getTitle(), ((TextView) detail.findViewById(R.id.textNowPlaying1)).getText().toString());
        // The play-all button must start from the album's first song, whatever was tapped before.
        detail.findViewById(R.id.fab).performClick();
        assertEquals(source(firstPath), playing());
    }

    @Test
    public void tappedAlbumListsItsSongsAndPlays() throws Exception {
        flexibleactivity detail = openDetail(1, AlbumFragment.class, "Evening");
        assertEquals(Arrays.asList("Blue Hour", "Late Train"), titles(detail));
        // the tab's entry carries the album's own id, as its songs do
        long evening = ((SongInfo) ((ListView) detail.findViewById(R.id.list)).getItemAtPosition(1)).getAlbumId();
        for (SongInfo album : AlbumFragment.albums) {
            // For every tab entry the id equals the detail song's id exactly when its album is
            // Evening, so no other album shares that id.
            assertEquals(album.getAlbum().equals("Evening"), album.getAlbumId() == evening);
        }
        // the header: enlarged title over the image, a spacer as tall as the image above the rows,
        // the play-all button shown on the image's lower edge
        TextView title = (TextView) detail.findViewById(R.id.title);
        int imageHeight = detail.getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
        assertEquals("Evening", title.getText().toString());
        assertEquals(1.3f, title.getScaleX(), 0.001f);
        assertEquals(imageHeight, detail.findViewById(R.id.image_flexible).getHeight());
        // Child 0 is the spacer header; matching the image height puts the first song row just
        // below the image.
        assertEquals(imageHeight, ((ListView) detail.findViewById(R.id.list)).getChildAt(0).getHeight());
        View fab = detail.findViewById(R.id.fab);
        assertEquals(1f, fab.getScaleX(), 0.001f);
        // The button is centred on the image's lower edge: with a 240-pixel image and a 56-pixel
        // button, translationY is 240 - 28 = 212.
        assertEquals(imageHeight - fab.getHeight() / 2, fab.getTranslationY(), 0.5f);
        // once the list reports a scroll past the image, the overlay stops at the action bar's height
        detail.onScrollChanged(imageHeight, false, true);
        View overlay = detail.findViewById(R.id.overlay);
        // 56 dp in pixels; at density 2 it is 112.
        int actionBar = Math.round(56 * detail.getResources().getDisplayMetrics().density);
        assertEquals(actionBar, overlay.getTranslationY() + overlay.getHeight(), 0.5f);

        // Song index 1 is Late Train at row 2; play-all then expects Blue Hour, the first song.
        playRowThenAll(detail, 1, "Music/Jazz/late_train.mp3", "Music/Jazz/blue_hour.mp3");
    }

    @Test
    public void searchTypedBeforeTheGridIsMadeDoesNotCrash() throws Exception {
        searchBeforeTheGridIsMade(1, AlbumFragment.class);
    }

    @Test
    public void albumScreenOpenedInANewProcessListsItsSongsAndItsFooterPlaysNothing() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        // a new process, as when the system brings back the album screen: no image loader made yet,
        // no header image loaded
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        flexibleactivity.artLoaded = 0;
        // The screen gets only an album name, no art path, and type 1, the way the tab's intent
        // would be rebuilt.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), flexibleactivity.class)
                .putExtra("albumname", "Evening").putExtra("albumart", (String) null).putExtra("type", 1);
        flexibleactivity detail = Robolectric.buildActivity(flexibleactivity.class, open).setup().get();
        AppHost.settle();
        assertEquals(Arrays.asList("Blue Hour", "Late Train"), titles(detail));

        // a finger's tap on the blank footer below the last song
        ListView list = (ListView) detail.findViewById(R.id.list);
        // The footer is the last child only while every row fits on screen; the position check
        // confirms it is the list's final position.
        View footer = list.getChildAt(list.getChildCount() - 1);
        assertEquals(list.getCount() - 1, list.getPositionForView(footer));
        // The tap lands in the middle of the footer, in the list's coordinates.
        float x = footer.getWidth() / 2f, y = footer.getTop() + footer.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A press and release 50 ms apart at one point make a tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.settle();
        // Tapping the footer must start no service at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void sessionOpenedFromAFileKeepsItsQueueThroughTheAlbumScreenAndThePlayer() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(
                new File(Environment.getExternalStorageDirectory(), "Music/Jazz/late_train.mp3")), "audio/*");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        AppHost.settle();
        // Runs the service the view intent started, so Late Train plays before the album screen
        // opens.
        AppHost.runStartedService();
        AppHost.settle();
        flexibleactivity detail = openDetail(main, 1, AlbumFragment.class, "Evening");
        assertEquals("Late Train", ((TextView) detail.findViewById(R.id.textNowPlaying1)).getText().toString());

        // the now-playing bar opens the player; back from it, the screen and the queue are as they were
        detail.findViewById(R.id.playLayout).performClick();
        // Hands the player's start intent back as its result with RESULT_OK and empty data, as a
        // return from the player would.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        AppHost.settle();
        assertEquals(Arrays.asList("Blue Hour", "Late Train"), titles(detail));
        // The shared queue must still point at Late Train after the round trip.
        assertEquals("Late Train", AppState.allSongs.get(AppState.currentIndex).getTitle());
    }

    @Test
    public void deletingThePlayingOnlySongInShuffleEnds() throws Exception {
        // one song an album, so a row's queue holds that song alone
        AppHost.prepare(AppHost.SONGS[0], AppHost.SONGS[2]);
        flexibleactivity detail = openDetail(AppHost.startHome().get(), 1, AlbumFragment.class, "Evening");
        ListView list = (ListView) detail.findViewById(R.id.list);
        // Position 1 is song index 0, Blue Hour, the album's only song here.
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        assertEquals(source("Music/Jazz/blue_hour.mp3"), playing());
        SongService.toggleShuffle(); // the player screen's shuffle button
        // The finally switches shuffle back even when the deletion's assertion fails, so shuffle
        // does not stay on after this test.
        try {
            assertTrue(deleteRow(detail, 0));
        } finally {
            SongService.toggleShuffle();
        }
        AppHost.settle();
        // With its only song deleted, the album screen lists nothing.
        assertEquals(Collections.emptyList(), titles(detail));
    }
}
