/*
 * Checks that the Jazz genre lists Blue Hour and Late Train and plays them both singly and as a
 * whole, and that a search typed before the genre grid exists does not crash.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;

import com.music.player.musicplayerdownload.album.GenreFragment;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Genre tab and genre detail (type 3), through AlbumDetailTest's run helpers. */
@RunWith(RobolectricTestRunner.class)
public class GenreDetailTest {

    @Test
    public void tappedGenreListsItsSongsAndPlays() throws Exception {
        flexibleactivity detail = AlbumDetailTest.openDetail(3, GenreFragment.class, "Jazz");
        assertEquals(Arrays.asList("Blue Hour", "Late Train"), AlbumDetailTest.titles(detail));
        // Expects row 1 to play Late Train, and play-all to start from Blue Hour.
        AlbumDetailTest.playRowThenAll(detail, 1, "Music/Jazz/late_train.mp3", "Music/Jazz/blue_hour.mp3");
    }

    @Test
    public void searchTypedBeforeTheGridIsMadeDoesNotCrash() throws Exception {
        AlbumDetailTest.searchBeforeTheGridIsMade(3, GenreFragment.class);
    }
}
