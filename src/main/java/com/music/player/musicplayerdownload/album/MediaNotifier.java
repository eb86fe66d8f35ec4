/*
 * Shows the user's saved playlists in a list and opens a chosen playlist in another screen. The
 * list is read from MediaLibraryUtils.getCachedPlaylists into the shared AppState.playlistSongs.
 * The views, adapter, activity and menu sit in static fields, so the static loadPlaylists and
 * setSearchVisible can act on the screen from outside this fragment. loadPlaylists is run by the
 * update callback handed to SongOperations when the user creates a playlist from the menu. Menu
 * taps and row taps advance the app-wide action counter, and every 15th action loads an
 * interstitial ad. onActivityResult reads title and artist from a returned content URI into static
 * fields.
 */
package com.music.player.musicplayerdownload.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.ConnectPreferenceUtils;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.Object.SongOperations;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.adapter.PlaylistAdapter;
import com.music.player.musicplayerdownload.app.MusicApplication;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

import java.util.ArrayList;

public class MediaNotifier extends android.support.v4.app.Fragment {
    // variables for display in listview
    ArrayList<SongInfo> songs;
    /**
     * These static view fields are overwritten each time a fragment instance runs initViews, so
     * they always refer to the most recently created screen.
     */
    public static ListView playlistView;
    String prefName = "MyPref";
    View rootView;
    public static TextView emptyText;
    public static Activity activity;
    public static Long selectedAlbumId;
    /**
     * titleName, artistName and dataString are filled only by onActivityResult.
     */
    public static String titleName;
    public static String artistName;
    public static String dataString;
    public static PlaylistAdapter playlistAdapter;
    /**
     * This is null until onCreateOptionsMenu runs, and setSearchVisible does nothing until then.
     */
    public static Menu optionsMenu;
    Uri playlistUri;

    public MediaNotifier() {
        songs = new ArrayList<SongInfo>();
    }

    /**
     * SettingsFragment calls this with false to hide search. If the stored menu has no menu_search
     * item, findItem returns null, and the caught NullPointerException makes the call a no-op.
     */
    public static void setSearchVisible(boolean val) {
        try {
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.menu_search).setVisible(val);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * This is static so the create-playlist callback can call it. Until initViews() has set
     * activity, playlistView and emptyText it does nothing. Clearing the list first makes the size check
     * always pass, so the cache is re-read every time.
     */
    public static void loadPlaylists() {
        // Songs can be added from other screens before the Playlist tab has set its views.
        if (playlistView == null) {
            return;
        }
        AppState.playlistSongs.clear();
        if (AppState.playlistSongs.size() <= 0) {

            // getCachedPlaylists replaces the list object rather than filling it, so an adapter
            // built earlier still holds the old list. That is why a new adapter is created below.
            AppState.playlistSongs = MediaLibraryUtils.getCachedPlaylists(activity);

        }
        if (AppState.playlistSongs.size() != 0) {
            Log.e("adpter", "adpater");
            emptyText.setVisibility(View.GONE);
            playlistView.setVisibility(View.VISIBLE);
            // The new adapter is bound to the list just read, so row positions match
            // AppState.playlistSongs indexes.
            playlistAdapter = new PlaylistAdapter(activity, R.layout.plylist_fragment, AppState.playlistSongs);
            playlistView.setAdapter(playlistAdapter);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            playlistView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must be inflated before initViews, because initViews looks up its views in
        // rootView. Storing the activity statically lets loadPlaylists build an adapter without an
        // instance.
        rootView = inflater.inflate(R.layout.plylist_fragment, container, false);
        activity = getActivity();
        initViews();
        // setListeners runs after initViews because it attaches to the playlistView that initViews
        // found.
        setListeners();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns no data.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
            dataString = data.getDataString();
            playlistUri = Uri.parse(dataString);
            // These are MediaStore column names. getColumnIndexOrThrow below throws
            // IllegalArgumentException if the returned provider lacks title or artist.
            String[] projection = {"_id",
                    "_data",
                    "title",
                    "artist"
            };
            Cursor cursor = getActivity().getContentResolver().query(playlistUri, projection, null, null, null);
            // A null or empty result leaves the static fields as they were.
            if (cursor == null) {
                return;
            }
            if (cursor.moveToFirst()) {
                cursor.getCount();
                // Each row overwrites the static fields, so only the last row is kept. With three
                // rows, titleName ends up as the third row's title.
                do {
                    titleName = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    artistName = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                    Log.e("audioId", artistName + "    " + titleName + "    " + dataString);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        Log.e("menusiz", String.valueOf(menu.size()));

        if (rootView == null) {
            initViews();
            setListeners();
        }


        // Clearing first removes items that the activity or other fragments added, so only the
        // createplaylist menu is shown. The menu is kept so setSearchVisible can change it later.
        menu.clear();
        optionsMenu = menu;
        inflater.inflate(R.menu.createplaylist, menu);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);
        // The ad counter is advanced before the create dialog opens. The callback reaches
        // SongOperations only through its constructor, and the constructed object itself is not
        // kept.
        if (item.getItemId() == R.id.playlist) {
            showAdIfNeeded(ConnectPreferenceUtils.getStringWithDefault(getActivity(), "purchase_item"));
            SongOperations.showCreatePlaylistDialog(getActivity());
            SongOperations.UpdateCallback call = new SongOperations.UpdateCallback() {

                @Override
                public void onUpdate() {
                    loadPlaylists();

                }
            };
            new SongOperations(call);
        }

        return super.onOptionsItemSelected(item);
    }

    public void setListeners() {

        playlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // position indexes AppState.playlistSongs, the same list the adapter was built
                // from, so the tapped row and the stored name match.
                AppState.queueType = 5;
                showAdIfNeeded(ConnectPreferenceUtils.getStringWithDefault(getActivity(), "purchase_item"));
                // The playlist's name, taken from getAlbum, is saved under the "playlist"
                // preference before the next screen is started, and it is also passed as the
                // "albumname" extra.
                ConnectPreferenceUtils.saveStringSetting(getActivity(), "playlist", AppState.playlistSongs.get(position).getAlbum());
                Log.e("playString", String.valueOf(selectedAlbumId));
                Intent intent = new Intent(getActivity(), flexibleactivity.class);
                intent.putExtra("albumname", AppState.playlistSongs.get(position).getAlbum());
                intent.putExtra("type", 5);
                startActivity(intent);

            }
        });
    }

    public void initViews() {
        playlistView = (ListView) rootView.findViewById(R.id.list_playlist);
        emptyText = (TextView) rootView.findViewById(R.id.noplaylist);
        // A fresh empty list always passes the size check, so the cache is read on every call,
        // just as in loadPlaylists.
        AppState.playlistSongs = new ArrayList<SongInfo>();
        if (AppState.playlistSongs.size() <= 0) {
            AppState.playlistSongs = MediaLibraryUtils.getCachedPlaylists(getActivity());
        }
        if (AppState.playlistSongs.size() != 0) {
            Log.e("adpter", "adpater");
            emptyText.setVisibility(View.GONE);
            playlistView.setVisibility(View.VISIBLE);
            playlistAdapter = new PlaylistAdapter(getActivity(), R.layout.plylist_fragment, AppState.playlistSongs);
            playlistView.setAdapter(playlistAdapter);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            playlistView.setVisibility(View.GONE);
        }
    }

    /**
     * actionCount is a static in MusicApplication. Every caller in the app advances the same
     * counter, so the 15-call cycle is not per screen. product is passed to the ad constructor.
     */
    public void showAdIfNeeded(String product) {
        MusicApplication.actionCount++;
        Log.e("counter value", "" + MusicApplication.actionCount);
        // show an interstitial ad on every 15th call
        if (MusicApplication.actionCount % 15 == 0) {
            com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), product);
            interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // The ad is shown only once it has loaded. onError is empty, so a failed load
                    // shows nothing.
                    if (interstitialAd != null) {
                        interstitialAd.show();
                    }
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                }
            });
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {

        super.onResume();
        Log.e("rhfkvjkdzhfv", "zczxczxcz");
        // The list is only rebuilt on resume when the shared view pager is on page index 5.
        if (NowPlayingTabFragment.viewPager.getCurrentItem() == 5) {
            initViews();
            if (AppState.playlistSongs.size() != 0) {
                Log.e("adpter", "adpater");
                emptyText.setVisibility(View.GONE);
                playlistView.setVisibility(View.VISIBLE);
                playlistAdapter = new PlaylistAdapter(getActivity(), R.layout.plylist_fragment, AppState.playlistSongs);
                playlistView.setAdapter(playlistAdapter);
            } else {
                emptyText.setVisibility(View.VISIBLE);
                playlistView.setVisibility(View.GONE);
            }
        }


    }

}
