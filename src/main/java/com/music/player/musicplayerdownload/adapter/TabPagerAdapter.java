/*
 * Supplies six pager tabs, each backed by a fragment created from its position and titled from
 * tabTitles. getCount is the title array's length, so the pager asks getItem and getPageTitle only
 * for positions 0 to 5.
 */
package com.music.player.musicplayerdownload.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.music.player.musicplayerdownload.album.AlbumFragment;
import com.music.player.musicplayerdownload.album.AlbumFragment2;
import com.music.player.musicplayerdownload.album.ArtistFragment;
import com.music.player.musicplayerdownload.album.GenreFragment;
import com.music.player.musicplayerdownload.album.MediaNotifier;
import com.music.player.musicplayerdownload.album.SongListFragment;

@SuppressWarnings("deprecation")
public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * The order must match the positions in getItem(int): index 4 "Folder" is AlbumFragment2 and index 5
     * "Playlist" is MediaNotifier.
     */
    private static final String[] tabTitles = new String[]{"All Songs", "Album", "Artist", "Genre","Folder","Playlist"};

    public TabPagerAdapter(Activity activity, FragmentManager fm) {
        super(fm);
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold a
        // fragment for that position, so each branch builds a new instance.
        if (position == 0) {
            Log.e("position......0", String.valueOf(position));
            return new SongListFragment();
        } else if (position == 1) {
            Log.e("position......1", String.valueOf(position));
            return new AlbumFragment();
        }else if (position == 2) {
            Log.e("position......1", String.valueOf(position));
            return new ArtistFragment();
        }else if (position == 3) {
            Log.e("position......3", String.valueOf(position));
            return new GenreFragment();
        }else if (position == 4) {
            Log.e("position......4", String.valueOf(position));
            return new AlbumFragment2();
        }else if (position == 5) {
            Log.e("position......5", String.valueOf(position));
            return new MediaNotifier();
        }
            Log.e("position......6", String.valueOf(position));
        // Positions outside 0 to 5 get null; since getCount is 6, the pager does not ask for them.
        return null;
    }


    @Override
    public int getCount() {
        // The count follows the title array, so adding a tab needs both a title and a matching
        // branch in getItem.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the array directly, so a position of 6 or more throws
        // ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }
}
