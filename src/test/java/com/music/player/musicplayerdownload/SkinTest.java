/*
 * Follows a skin choice from the drawer's Skin row to the screens that show it: the picker grid
 * marks the tapped tile, a cancelled gallery pick keeps that choice, and then both the player
 * screen and an album's detail screen must have background_4 as their background. The choice is
 * made in ImageSelectActivity and read later by AudioPlayerActivity and flexibleactivity, so it
 * has to outlive the picker closing.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.music.player.musicplayerdownload.Activity.AudioPlayerActivity;
import com.music.player.musicplayerdownload.Activity.ImageSelectActivity;
import com.music.player.musicplayerdownload.Activity.MainActivity;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The skin picked in the drawer's "Skin" screen is the background of the player and detail screens. */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    @Test
    public void chosenSkinShowsOnPlayerAndDetailScreens() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        MainActivity main = AppHost.startHome().get();

        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        // Drawer row 1 starts the skin picker, built here from the intent Robolectric recorded.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        Intent skin = shadowOf(main).getNextStartedActivity();
        ActivityController<ImageSelectActivity> picker = Robolectric.buildActivity(ImageSelectActivity.class, skin).setup();
        GridView grid = (GridView) picker.get().findViewById(R.id.image_select_gridview);
        // tile 4 is the fourth built-in background (tile 0 opens the gallery)
        grid.getAdapter().getView(4, null, grid).findViewById(R.id.image).performClick();
        // After the tap only tile 4 shows its check mark; tile 2 is checked as one of the others.
        assertEquals(View.VISIBLE, grid.getAdapter().getView(4, null, grid).findViewById(R.id.checked).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.checked).getVisibility());
        // a gallery pick the user cancels changes nothing
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
        // Tile 0 asks for an image with ACTION_PICK, and the test answers RESULT_CANCELED with no
        // data.
        Intent pick = shadowOf(picker.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(picker.get()).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
        // Back closes the picker with tile 4 still the choice.
        picker.get().onBackPressed();

        ListView songs = (ListView) main.findViewById(R.id.listViewMusic);
        // Tapping the first song gives the mini player a song, and tapping the mini player row
        // starts AudioPlayerActivity.
        songs.performItemClick(songs.getAdapter().getView(0, null, songs), 0, 0);
        main.findViewById(R.id.linearLayoutPlayingSong).performClick();
        Activity player = Robolectric.buildActivity(AudioPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.settle();
        // getCreatedFromResId names the drawable resource the background was loaded from, so the
        // check is on the resource rather than on pixels.
        assertEquals(R.drawable.background_4,
                shadowOf(player.findViewById(R.id.linearLayoutPlayer).getBackground()).getCreatedFromResId());

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppHost.settle();
        GridView albums = (GridView) main.findViewById(R.id.listViewAlbum);
        albums.performItemClick(albums.getAdapter().getView(0, null, albums), 0, 0);
        AppHost.settle();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The target class is checked before building, so a wrong screen fails here rather than in
        // setup.
        assertEquals(flexibleactivity.class.getName(), detail.getComponent().getClassName());
        Activity album = Robolectric.buildActivity(flexibleactivity.class, detail).setup().get();
        // The detail screen's flexible_layout carries the same chosen background.
        assertEquals(R.drawable.background_4,
                shadowOf(album.findViewById(R.id.flexible_layout).getBackground()).getCreatedFromResId());
    }
}
