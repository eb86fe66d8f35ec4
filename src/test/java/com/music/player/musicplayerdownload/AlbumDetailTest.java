package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.music.player.musicplayerdownload.Activity.MainActivity;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.album.AlbumFragment;
import com.music.player.musicplayerdownload.album.NowPlayingTabFragment;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 3: Album tab and album detail; the run helpers below also serve the artist, genre and folder tests. */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailTest {

    /** Starts the app, picks a tab by its strip, taps the cell named name and opens the detail screen. */
    static flexibleactivity openDetail(int tab, Class<? extends Fragment> page, String name) throws Exception {
        AppHost.prepare(AppHost.SONGS);
        MainActivity main = AppHost.startHome().get();
        NowPlayingTabFragment.tabLayout.getTabAt(tab).performClick();
        AppHost.settle();
        assertEquals(tab, NowPlayingTabFragment.viewPager.getCurrentItem());
        GridView grid = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getClass() == page) {
                grid = (GridView) f.getView().findViewById(R.id.listViewAlbum);
            }
        }
        // the tab's two cells, by the names they show
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            cells.add(((TextView) cell.findViewById(R.id.textViewArtist)).getText().toString());
        }
        assertEquals(2, cells.size());
        int at = cells.indexOf(name);
        grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, grid.getAdapter().getItemId(at));
        AppHost.settle();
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
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((SongInfo) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    /** Runs the song service the screen started last and tells which file its player holds. */
    static String playing() {
        Intent start = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(SongService.class.getName())) {
                start = next;
            }
        }
        Robolectric.buildService(SongService.class, start).create().startCommand(0, 1);
        return shadowOf(SongService.mediaPlayer).getDataSource().toString();
    }

    static String source(String path) {
        return DataSource.toDataSource(new File(Environment.getExternalStorageDirectory(), path).getPath()).toString();
    }

    /** Taps the row of song index i (row i + 1, below the spacer), then the play-all button. */
    static void playRowThenAll(flexibleactivity detail, int i, String rowPath, String firstPath) {
        ListView list = (ListView) detail.findViewById(R.id.list);
        list.performItemClick(null, i + 1, list.getItemIdAtPosition(i + 1));
        assertEquals(source(rowPath), playing());
        assertEquals(((SongInfo) list.getItemAtPosition(i + 1)).getTitle(), ((TextView) detail.findViewById(R.id.textNowPlaying1)).getText().toString());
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
            assertEquals(album.getAlbum().equals("Evening"), album.getAlbumId() == evening);
        }
        // the header: enlarged title over the image, a spacer as tall as the image above the rows,
        // the play-all button shown on the image's lower edge
        TextView title = (TextView) detail.findViewById(R.id.title);
        int imageHeight = detail.getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
        assertEquals("Evening", title.getText().toString());
        assertEquals(1.3f, title.getScaleX(), 0.001f);
        assertEquals(imageHeight, detail.findViewById(R.id.image_flexible).getHeight());
        assertEquals(imageHeight, ((ListView) detail.findViewById(R.id.list)).getChildAt(0).getHeight());
        View fab = detail.findViewById(R.id.fab);
        assertEquals(1f, fab.getScaleX(), 0.001f);
        assertEquals(imageHeight - fab.getHeight() / 2, fab.getTranslationY(), 0.5f);
        // once the list reports a scroll past the image, the overlay stops at the action bar's height
        detail.onScrollChanged(imageHeight, false, true);
        View overlay = detail.findViewById(R.id.overlay);
        int actionBar = Math.round(56 * detail.getResources().getDisplayMetrics().density);
        assertEquals(actionBar, overlay.getTranslationY() + overlay.getHeight(), 0.5f);

        playRowThenAll(detail, 1, "Music/Jazz/late_train.mp3", "Music/Jazz/blue_hour.mp3");
    }

    @Test
    public void searchTypedBeforeTheGridIsMadeDoesNotCrash() throws Exception {
        searchBeforeTheGridIsMade(1, AlbumFragment.class);
    }
}
