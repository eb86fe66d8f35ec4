/*
 * Starts the home screen from two songs and checks what it shows, then drives the sliding drawer
 * both by the toolbar's navigation button and by a finger drag. The drawer moves by animation, so
 * each action is followed by frames, which draws the decor view while the main looper's clock
 * advances; isOpen is read only after that. Both tests share start, so every count and title
 * asserted depends on SONGS.
 */
package com.music.player.musicplayerdownload.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.music.player.musicplayerdownload.AppHost;
import com.music.player.musicplayerdownload.Object.Playlist;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.navigation.SlidingRootLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String[] SONGS = {
            "Music/Rock/first_light.mp3|First Light|Ann Arbor|Morning|Rock|183000",
            "Music/Jazz/blue_hour.mp3|Blue Hour|Ben Carter|Evening|Jazz|245000",
    };

    private MainActivity start() throws Exception {
        AppHost.prepare(SONGS);
        return AppHost.startHome().get();
    }

    @Test
    public void homeShowsTabsSongsMiniPlayerAndDrawerOptions() throws Exception {
        MainActivity activity = start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Six pages; the first and last titles are checked by index 0 and 5.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("All Songs", pager.getAdapter().getPageTitle(0));
        assertEquals("Playlist", pager.getAdapter().getPageTitle(5));
        ListView songs = (ListView) activity.findViewById(R.id.listViewMusic);
        assertEquals(2, songs.getAdapter().getCount());
        // Row 0 is Blue Hour although First Light comes first in SONGS, so the list does not keep
        // the input order.
        assertEquals("Blue Hour", ((TextView) songs.getAdapter().getView(0, null, songs)
                .findViewById(R.id.textViewSongName)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutPlayingSong).getVisibility());
        assertNotNull(activity.findViewById(R.id.banner_container));

        ListView menu = (ListView) activity.findViewById(R.id.menu_list);
        // Four drawer entries, read back as Playlist items; the third, at index 2, is Settings.
        assertEquals(4, menu.getAdapter().getCount());
        assertEquals("Settings", ((Playlist) menu.getAdapter().getItem(2)).name);
    }

    @Test
    public void drawerOpensAndClosesByToggleAndByDrag() throws Exception {
        MainActivity activity = start();
        SlidingRootLayout drawer = (SlidingRootLayout) activity.findViewById(R.id.srn_root_layout);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The drawer must start closed, or the first toggle would close it instead.
        assertFalse(drawer.isOpen());

        clickNavigation(toolbar);
        frames(activity);
        assertTrue(drawer.isOpen());
        clickNavigation(toolbar);
        frames(activity);
        assertFalse(drawer.isOpen());

        // a drag from the left edge past half way settles open; back closes it
        float y = drawer.getHeight() / 2f;
        // All events share the down time t; each move is stamped t + x, so the move to x = 100
        // carries t + 100 ms.
        long t = SystemClock.uptimeMillis();
        // The press lands at x = 1, on the left edge, at half the drawer's height.
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        // Moves in 20-pixel steps up to three quarters of the width; with a 400-pixel drawer the
        // moves run 20, 40, ... 300.
        for (int x = 20; x <= drawer.getWidth() * 3 / 4; x += 20) {
            drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The release comes at the three-quarter point, a full second after the press.
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, drawer.getWidth() * 3 / 4, y, 0));
        frames(activity);
        assertTrue(drawer.isOpen());
        // Back is pressed with the drawer open, so the activity's back handling has to close it.
        activity.onBackPressed();
        frames(activity);
        assertFalse(drawer.isOpen());
    }

    /**
     * Takes the first toolbar child that has a content description or is an ImageButton; the
     * search stops at the first match, and a toolbar with neither fails the test.
     */
    private static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child.getContentDescription() != null || child instanceof android.widget.ImageButton) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no navigation button");
    }

    /** Draws frames while the clock moves, as the screen would, so the drawer settles. */
    private static void frames(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized from the decor view, so the window must already be laid out with a
        // nonzero size, since createBitmap rejects zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Sixty rounds of draw then 16 ms of looper time move the clock about 960 ms, each draw
        // letting the animation compute its next step.
        for (int i = 0; i < 60; i++) {
            root.draw(new Canvas(bitmap));
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
