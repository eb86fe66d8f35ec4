/*
 * Checks that the Rock folder, Music/Rock in AppHost.SONGS, lists its two songs and plays them
 * both singly and as a whole, and that a search typed before the folder grid exists does not
 * crash.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;

import com.music.player.musicplayerdownload.album.AlbumFragment2;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Folder tab and folder detail (type 4), through AlbumDetailTest's run helpers. */
@RunWith(RobolectricTestRunner.class)
public class FolderDetailTest {

    @Test
    public void tappedFolderListsItsSongsAndPlays() throws Exception {
        flexibleactivity detail = AlbumDetailTest.openDetail(4, AlbumFragment2.class, "Rock");
        assertEquals(Arrays.asList("First Light", "High Noon"), AlbumDetailTest.titles(detail));
        // Expects row 1 to play High Noon, and play-all to start from First Light.
        AlbumDetailTest.playRowThenAll(detail, 1, "Music/Rock/high_noon.mp3", "Music/Rock/first_light.mp3");
    }

    @Test
    public void searchTypedBeforeTheGridIsMadeDoesNotCrash() throws Exception {
        AlbumDetailTest.searchBeforeTheGridIsMade(4, AlbumFragment2.class);
    }
}
