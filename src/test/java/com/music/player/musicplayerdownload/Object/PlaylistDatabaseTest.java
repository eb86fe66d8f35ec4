/*
 * Checks that the playlist store files songs under a playlist name, that deleting by path removes
 * only that song's rows while the playlist row stays, and that deleting a playlist by name leaves
 * the songs of other playlists.
 */
package com.music.player.musicplayerdownload.Object;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaylistDatabaseTest {

    @Test
    public void keepsSongsPerPlaylistAndDeletesByPathAndName() {
        PlaylistDatabase db = new PlaylistDatabase(RuntimeEnvironment.getApplication()).open();
        db.insertPlaylist("Road");
        // The sixth argument names the playlist: this song goes to Road, and the next goes to
        // Other, which never gets a playlist row, so song rows are stored without a matching
        // playlist.
        db.insertPlaylistSong("1", "It's On", "1000", "Ann", "First", "Road", "/music/it's.mp3", "7", "10");
        db.insertPlaylistSong("2", "Two", "2000", "Ben", "First", "Other", "/music/two.mp3", "7", "10");

        Cursor songs = db.getPlaylistSongs("Road");
        assertEquals(1, songs.getCount());
        // The row is read without moveToFirst, so the test relies on getPlaylistSongs returning a
        // cursor already on its first row.
        assertEquals("It's On", songs.getString(songs.getColumnIndex("audio_name")));
        // a quote in the path must not break the lookup
        assertEquals(1, db.findPlaylistSong("/music/it's.mp3", "Road").getCount());

        db.deleteSongByPath("/music/it's.mp3");
        assertEquals(0, db.getPlaylistSongs("Road").getCount());
        // Removing the last song of Road leaves the Road playlist row in place.
        assertEquals(1, db.findPlaylist("Road").getCount());
        db.deletePlaylist("Road");
        assertEquals(0, db.findPlaylist("Road").getCount());
        // Deleting Road left the song filed under Other.
        assertEquals(1, db.getPlaylistSongs("Other").getCount());
        db.close();
    }
}
