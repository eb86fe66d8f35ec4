package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;

import com.music.player.musicplayerdownload.album.ArtistFragment;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 4: Artist tab and artist detail (type 2), through AlbumDetailTest's run helpers. */
@RunWith(RobolectricTestRunner.class)
public class ArtistDetailTest {

    @Test
    public void tappedArtistListsTheirSongsAndPlays() throws Exception {
        flexibleactivity detail = AlbumDetailTest.openDetail(2, ArtistFragment.class, "Ann Arbor");
        assertEquals(Arrays.asList("First Light", "High Noon"), AlbumDetailTest.titles(detail));
        AlbumDetailTest.playRowThenAll(detail, 1, "Music/Rock/high_noon.mp3", "Music/Rock/first_light.mp3");
    }

    @Test
    public void searchTypedBeforeTheGridIsMadeDoesNotCrash() throws Exception {
        AlbumDetailTest.searchBeforeTheGridIsMade(2, ArtistFragment.class);
    }
}
