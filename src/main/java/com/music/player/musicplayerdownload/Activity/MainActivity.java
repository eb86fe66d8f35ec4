/*
 * Builds the main screen in onCreate: the sliding menu is wrapped around the toolbar, and the
 * drawer list gets four options that either swap the fragment in the one container or start the
 * skin picker. The share item's visibility lives in a static flag. Other screens set the flag
 * through setShareVisible, and onCreateOptionsMenu applies it whenever the menu is built. A
 * permission result for request 1 rebuilds the home tabs. Back closes an open drawer before it
 * leaves the activity.
 */
package com.music.player.musicplayerdownload.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.music.player.musicplayerdownload.AdManager;
import com.music.player.musicplayerdownload.Object.Playlist;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.adapter.MenuOptionAdapter;
import com.music.player.musicplayerdownload.album.AlbumFragment;
import com.music.player.musicplayerdownload.album.AlbumFragment2;
import com.music.player.musicplayerdownload.album.ArtistFragment;
import com.music.player.musicplayerdownload.album.GenreFragment;
import com.music.player.musicplayerdownload.album.MediaNotifier;
import com.music.player.musicplayerdownload.album.NowPlayingTabFragment;
import com.music.player.musicplayerdownload.album.SettingsFragment;
import com.music.player.musicplayerdownload.album.SongListFragment;
import com.music.player.musicplayerdownload.album.SupportFragment;
import com.music.player.musicplayerdownload.navigation.MenuCallback;
import com.music.player.musicplayerdownload.navigation.SlidingRootNavBuilder;

import java.util.ArrayList;

/**
 * The launcher: a toolbar over one container that holds the home tabs, Settings or Support, and
 * the sliding drawer whose list switches between them and opens the skin picker.
 */
public class MainActivity extends AppCompatActivity {

    /** Written by SongListFragment; kept for it. */
    public static int tabCount;
    /**
     * Set only by onCreateOptionsMenu. It stays null until the options menu is first built, which
     * is why setShareVisible checks it before use.
     */
    private static MenuItem shareItem;
    /**
     * Keeps the wanted visibility so that a menu built later starts in the right state. It starts
     * true, so a fresh launch shows share.
     */
    private static boolean shareVisible = true;
    /**
     * The drawer built in onCreate. List clicks and onBackPressed close it through this callback.
     */
    MenuCallback menu;

    /** Settings and Support hide the share item; the home screen shows it again. */
    public static void setShareVisible(boolean visible) {
        shareVisible = visible;
        if (shareItem != null) {
            shareItem.setVisible(visible);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A new SlidingRootLayout starts open, so withCloseOnStart(true) is what makes the app
        // open with the drawer shut.
        menu = new SlidingRootNavBuilder(this)
                .withToolbar(toolbar)
                .withMenuLayout(R.layout.menu_drawer)
                .withSavedState(savedInstanceState)
                .withCloseOnStart(true)
                .build();

        // Each option reuses Playlist as a label and icon pair: name holds the resolved label and
        // songCount holds the drawable id rather than a count.
        ArrayList<Playlist> options = new ArrayList<>();
        addOption(options, R.string.menu_home, R.drawable.ic_menu_home);
        addOption(options, R.string.menu_skin, R.drawable.ic_menu_skin);
        addOption(options, R.string.menu_settings, R.drawable.ic_menu_settings);
        addOption(options, R.string.menu_support, R.drawable.ic_menu_support);
        MenuOptionAdapter adapter = new MenuOptionAdapter(this);
        adapter.setOptions(options);
        ListView menuList = (ListView) findViewById(R.id.menu_list);
        menuList.setAdapter(adapter);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order the options were added: 0 home, 1 skin, 2 settings,
                // and any later position support.
                if (position == 0) {
                    showHome();
                } else if (position == 1) {
                    // The skin picker is its own activity, so the container keeps whatever
                    // fragment it had.
                    startActivity(new Intent(MainActivity.this, ImageSelectActivity.class));
                } else if (position == 2) {
                    showFragment(new SettingsFragment());
                } else {
                    showFragment(new SupportFragment());
                }
                // Every choice closes the drawer with animation, so the chosen screen is uncovered
                // at once.
                menu.close();
            }
        });

        // On recreation the fragment manager restores the last fragment itself. Adding the home
        // tabs again would replace the screen the user was on.
        if (savedInstanceState == null) {
            showFragment(new NowPlayingTabFragment());
        }
        // Runs on every onCreate, recreation included, so each one starts a new interstitial load.
        new AdManager().loadInterstitialAd(this);
    }

    private void addOption(ArrayList<Playlist> options, int name, int icon) {
        Playlist option = new Playlist();
        option.name = getString(name);
        option.songCount = icon;
        options.add(option);
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever the container held, so only one screen lives there. Nothing is
        // added to the back stack, so Back never returns to an earlier screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /** Puts the tabs back, with the share and search items that Settings and Support hid. */
    void showHome() {
        showFragment(new NowPlayingTabFragment());
        // All six search flags are reset whichever tab was showing, because the tab set is rebuilt
        // from scratch.
        setShareVisible(true);
        SongListFragment.setSearchVisible(true);
        AlbumFragment.setSearchVisible(true);
        ArtistFragment.setSearchVisible(true);
        GenreFragment.setSearchVisible(true);
        AlbumFragment2.setSearchVisible(true);
        MediaNotifier.setSearchVisible(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu options) {
        getMenuInflater().inflate(R.menu.main_menu, options);
        // Looked up again on each menu build, so the static field refers to the current menu's
        // item and not one from an earlier activity.
        shareItem = options.findItem(R.id.action_share);
        shareItem.setVisible(shareVisible);
        return super.onCreateOptionsMenu(options);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The store link is built from the installed package name, so it follows whatever id
            // the app is built with.
            share.putExtra(Intent.EXTRA_TEXT, "MUSIC PLAYER. Download  From PlayStore  http://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(share, getString(R.string.app_name)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * NowPlayingTabFragment asks with request code 1 (the support library adds the fragment's
     * index in the upper bits) and binds its views only once granted, so a fresh one is shown
     * when anything was granted. It asks again for what is still missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Masking the low byte strips the fragment index in the upper bits, so a fragment request
        // arriving as 0x10001 gives 1.
        if ((requestCode & 0xff) == 1) {
            // One granted result is enough to rebuild. If nothing was granted, this method does
            // nothing beyond the super call.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    showHome();
                    return;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Only when the drawer is closed does Back reach the
        // activity's own handling.
        if (menu.isOpen()) {
            menu.close();
        } else {
            super.onBackPressed();
        }
    }
}
