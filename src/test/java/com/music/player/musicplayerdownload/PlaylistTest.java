/*
 * Works the Playlist tab through its real screens: helpers switch the ViewPager tab, create a
 * playlist through the options menu and its name dialog, tap a row's menu button and pick from the
 * popup it opens, then read the playlist rows or open one playlist into the detail screen and list
 * its song titles. Each step settles the main looper through AppHost so adapters have reloaded
 * before the next lookup. The tests cover adding from songs, albums, artists and genres, refusing
 * a song the library no longer has, refusing an empty name, and deleting the only song of a
 * playlist while it plays in shuffle.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.music.player.musicplayerdownload.Activity.MainActivity;
import com.music.player.musicplayerdownload.Object.PlaylistDatabase;
import com.music.player.musicplayerdownload.album.AlbumFragment;
import com.music.player.musicplayerdownload.album.ArtistFragment;
import com.music.player.musicplayerdownload.album.GenreFragment;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Playlist tab creates, fills (song, album, artist, genre), opens and deletes playlists. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void start() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        activity = AppHost.startHome().get();
        pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Tab 5 is the Playlist tab, whose create menu item the tests use.
        show(5);
    }

    @Test
    public void createdPlaylistKeepsWhatIsAddedOpensWithItAndIsGoneOnceDeleted() {
        create("Road");
        create("Night");
        show(0);
        // Tab 0 is All Songs; its row menu has Add to playlist, which opens a second popup listing
        // the playlists by name.
        rowMenu((ListView) activity.findViewById(R.id.listViewMusic), R.id.textViewSongName, "Blue Hour", R.id.menu);
        pick("Add to playlist");
        pick("Road");
        show(1);
        // An album's row menu lists the playlists directly and adds the album's songs: Road ends
        // with Blue Hour from the song menu plus First Light and High Noon from album Morning.
        rowMenu(grid(AlbumFragment.class), R.id.textViewArtist, "Morning", R.id.imagegridmenu);
        pick("Road");
        // row 0 of the artist and genre grids is a sponsored row without a menu
        show(2);
        rowMenu(grid(ArtistFragment.class), R.id.textViewArtist, "Ben Carter", R.id.imagegridmenu);
        pick("Night");
        show(3);
        rowMenu(grid(GenreFragment.class), R.id.textViewArtist, "Rock", R.id.imagegridmenu);
        // Night collects Blue Hour and Late Train from artist Ben Carter, then First Light and
        // High Noon from genre Rock, four songs in all.
        pick("Night");

        show(5);
        ListView playlists = (ListView) activity.findViewById(R.id.list_playlist);
        // Rows keep creation order, and the count text is the number of songs added to each
        // playlist.
        assertEquals(Arrays.asList("Road|3 songs", "Night|4 songs"), rows(playlists));
        // Inside a playlist, songs keep the order in which they were added.
        assertEquals(Arrays.asList("Blue Hour", "First Light", "High Noon"), open(playlists, 0));
        assertEquals(Arrays.asList("Blue Hour", "Late Train", "First Light", "High Noon"), open(playlists, 1));

        rowMenu(playlists, R.id.txt_ply_name, "Road", R.id.menu_image);
        // Delete Playlist only asks; the playlist goes once the alert's positive button is
        // pressed.
        pick("Delete Playlist");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        playlists = (ListView) activity.findViewById(R.id.list_playlist);
        // Only Night remains after the confirmed delete.
        assertEquals(Arrays.asList("Night|4 songs"), rows(playlists));
    }

    @Test
    public void songGoneFromTheLibraryIsNotAdded() {
        create("Road");
        show(0);
        // the library drops the song after the list was read, as when another app removes it
        activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.TITLE + " = ?", new String[]{"Blue Hour"});
        rowMenu((ListView) activity.findViewById(R.id.listViewMusic), R.id.textViewSongName, "Blue Hour", R.id.menu);
        pick("Add to playlist");
        pick("Road");
        // Blue Hour is still offered in the song list, but Road must stay empty; a new
        // PlaylistDatabase reads what the screen stored.
        assertEquals(0, new PlaylistDatabase(activity).open().getPlaylistSongs("Road").getCount());
    }

    @Test
    public void emptyPlaylistNameIsRefused() {
        // The dialog is returned so the test can check that an empty name leaves it open.
        Dialog dialog = create("");
        assertEquals("Enter Playlylist name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // the Playlist tab still shows its "no playlist" text
        View tab = (View) activity.findViewById(R.id.list_playlist).getParent();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.noplaylist).getVisibility());
    }

    @Test
    public void deletingThePlayingOnlySongOfAPlaylistInShuffleEnds() throws Exception {
        create("Road");
        show(0);
        rowMenu((ListView) activity.findViewById(R.id.listViewMusic), R.id.textViewSongName, "Blue Hour", R.id.menu);
        pick("Add to playlist");
        pick("Road");
        show(5);
        ListView playlists = (ListView) activity.findViewById(R.id.list_playlist);
        // Tapping the playlist row starts the detail screen, built here from the intent
        // Robolectric recorded.
        playlists.performItemClick(playlists.getAdapter().getView(0, null, playlists), 0, 0);
        flexibleactivity screen = Robolectric.buildActivity(flexibleactivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        AppHost.settle();
        ListView songs = (ListView) screen.findViewById(R.id.list);
        // The playlist's only song is at position 1 of the detail list, not 0.
        songs.performItemClick(null, 1, songs.getItemIdAtPosition(1));
        assertEquals(AlbumDetailTest.source("Music/Jazz/blue_hour.mp3"), AlbumDetailTest.playing());
        SongService.toggleShuffle(); // the player screen's shuffle button
        // Shuffle is static, so it is toggled back in finally even when the delete check fails.
        try {
            // Deleting row 0, the song playing, with shuffle on and no other song left to draw,
            // must still report success.
            assertTrue(AlbumDetailTest.deleteRow(screen, 0));
        } finally {
            SongService.toggleShuffle();
        }
    }

    private void show(int tab) {
        // Each tab change settles the looper so the new tab's fragment has its view and adapter
        // before it is searched.
        pager.setCurrentItem(tab);
        AppHost.settle();
    }

    /** The Playlist tab's create menu item, the name typed into its dialog, then Create. */
    private Dialog create(String name) {
        // Firing the options item R.id.playlist opens the name dialog, taken as the latest dialog
        // shown.
        shadowOf(activity).clickMenuItem(R.id.playlist);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rdt_playlist_name)).setText(name);
        // Create is pressed whatever was typed, including an empty name.
        dialog.findViewById(R.id.create).performClick();
        AppHost.settle();
        return dialog;
    }

    private AbsListView grid(Class<? extends Fragment> tab) {
        // The album, artist and genre tabs all use the grid id listViewAlbum, so the grid is taken
        // from the matching fragment rather than by id on the activity.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return (AbsListView) fragment.getView().findViewById(R.id.listViewAlbum);
            }
        }
        // Fails when that tab's fragment has not been created yet.
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    /** Taps the menu button of the row whose text is title. */
    private static void rowMenu(AbsListView list, int textId, String title, int menuId) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with a null convert view so every position is reached, not
            // only those on screen, and the click goes to that built row.
            View row = adapter.getView(i, null, list);
            // The first row whose text matches is used, so titles must be unique in the list.
            if (title.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                row.findViewById(menuId).performClick();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Picks the item with this title in the popup menu shown last. */
    private static void pick(String title) {
        // Only the popup shown last is searched, so after Add to playlist opens the playlist
        // popup, the next pick acts on that one.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (title.contentEquals(item.getTitle())) {
                // The item's listener is called directly rather than clicking the popup's views,
                // then the looper settles.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The Playlist tab's rows as "name|count". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row's name and song-count texts are joined with a bar, giving strings such as
            // Road|3 songs.
            rows.add(((TextView) row.findViewById(R.id.txt_ply_name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.txt_ply_no_song)).getText());
        }
        return rows;
    }

    /** Taps a playlist row and lists the song titles of the screen it opens (type 5). */
    private List<String> open(ListView playlists, int position) {
        playlists.performItemClick(playlists.getAdapter().getView(position, null, playlists), position, position);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A missing type extra reads as the default 0 and fails here.
        assertEquals(5, intent.getIntExtra("type", 0));
        flexibleactivity screen = Robolectric.buildActivity(flexibleactivity.class, intent).setup().get();
        AppHost.settle();
        ListView songs = (ListView) screen.findViewById(R.id.list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < songs.getAdapter().getCount(); i++) {
            TextView title = (TextView) songs.getAdapter().getView(i, null, songs).findViewById(R.id.textAlbumSongName);
            // Rows that have no textAlbumSongName view are not counted as songs.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        // Finishing the screen means each open leaves no detail screen running.
        screen.finish();
        return titles;
    }
}
