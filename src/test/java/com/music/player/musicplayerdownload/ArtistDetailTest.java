/*
 * Runs the artist screens against AppHost.SONGS. A tapped artist's detail screen lists and plays
 * only that artist's songs, a search typed too early does not crash, and after an artist search
 * the mini player's play button still starts Blue Hour.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;

import com.music.player.musicplayerdownload.Activity.MainActivity;
import com.music.player.musicplayerdownload.album.ArtistFragment;
import com.music.player.musicplayerdownload.album.NowPlayingTabFragment;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Artist tab and artist detail (type 2), through AlbumDetailTest's run helpers. */
@RunWith(RobolectricTestRunner.class)
public class ArtistDetailTest {

    @Test
    public void tappedArtistListsTheirSongsAndPlays() throws Exception {
        // Type 2 opens the artist detail; Ann Arbor owns the two Rock songs, First Light and High
        // Noon.
        flexibleactivity detail = AlbumDetailTest.openDetail(2, ArtistFragment.class, "Ann Arbor");
        assertEquals(Arrays.asList("First Light", "High Noon"), AlbumDetailTest.titles(detail));
        // Expects a tap on row 1 to play High Noon, and play-all to start from First Light.
        AlbumDetailTest.playRowThenAll(detail, 1, "Music/Rock/high_noon.mp3", "Music/Rock/first_light.mp3");
    }

    @Test
    public void searchTypedBeforeTheGridIsMadeDoesNotCrash() throws Exception {
        AlbumDetailTest.searchBeforeTheGridIsMade(2, ArtistFragment.class);
    }

    @Test
    public void searchingArtistsLeavesTheQueueToTheSongs() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        MainActivity main = AppHost.startHome().get();
        // Tab 2 is the artist tab, whose fragment holds the static searchView used next.
        NowPlayingTabFragment.tabLayout.getTabAt(2).performClick();
        AppHost.settle();
        // false types the query without submitting it.
        ArtistFragment.searchView.setQuery("ben", false);
        AppHost.settle();
        // the mini player's play starts the service with the queue: its first song, Blue Hour
        main.findViewById(R.id.btnPlay).performClick();
        AppHost.settle();
        assertEquals(AlbumDetailTest.source("Music/Jazz/blue_hour.mp3"), AlbumDetailTest.playing());
    }
}
