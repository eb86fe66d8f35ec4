/*
 * Shows the device's song folders in a grid, loads them on a background task, and rebuilds the
 * saved playback queue in AppState from stored preferences. onCreateView records the activity and
 * context in static fields, then after a one-second delay starts AlbumLoadTask and builds the grid
 * and its click listener. The task fills the static albums and allAlbums lists, then onPostExecute
 * hands albums to the static adapter or shows the empty view. The search box filters allAlbums
 * into searchResults and sets the searching flag, which grid clicks check to pick the list their
 * position indexes. Every options-menu creation and grid click advances a shared counter that
 * loads an interstitial ad on each 15th call.
 */
package com.music.player.musicplayerdownload.album;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.player.musicplayerdownload.Object.LicenseChecker;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.PlaylistDatabase;
import com.music.player.musicplayerdownload.Object.ConnectPreferenceUtils;
import com.music.player.musicplayerdownload.PlaybackNotifier;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.SongService;
import com.music.player.musicplayerdownload.app.MusicApplication;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AlbumFragment2 extends Fragment {

    /**
     * Holds the options menu only when onCreateOptionsMenu inflated the search menu into it;
     * setSearchVisible does nothing while it is null.
     */
    public static Menu menu;
    public static Boolean adsEnabled;
    public static Activity activity;
    public static com.music.player.musicplayerdownload.adapter.AlbumGridAdapter2 adapter;
    /**
     * True after any search text change, false again after onResume reloads on tab 4; it tells the
     * click listener whether grid positions index searchResults or albums.
     */
    public static boolean searching;

    public static SearchView searchView;

    /**
     * Folder list from getSongFolders, shown in the grid and used for ad-slot checks; it is
     * replaced rather than mutated, except for the clear in onResume.
     */
    public static ArrayList<SongInfo> albums = new ArrayList<>();
    /**
     * Unfiltered folder list from getSongFoldersUnfiltered; the search box matches against this
     * list, not against albums.
     */
    public static ArrayList<SongInfo> allAlbums = new ArrayList<>();

    static Context context;

    /**
     * Any NullPointerException, for example when the menu has no menu_search item, is ignored, so
     * the call is a no-op.
     */
    public static void setSearchVisible(boolean visible) {
        try {
            if (menu != null) {
                menu.findItem(R.id.menu_search).setVisible(visible);
            }
        } catch (NullPointerException e) {
        }
    }
    /**
     * This keeps the generic element type, so Gson builds SongInfo objects instead of plain maps.
     */
    public static Type listType = new TypeToken<List<SongInfo>>() {}.getType();
    public static Gson gson = new Gson();

    /**
     * Rebuilds AppState.allSongs from the saved source "type": 0 all songs, 1 album, 2 artist, 3
     * genre, 4 folder, 5 playlist. Any other value loads all songs and starts at position 0. It
     * reads the static activity and context fields that onCreateView sets.
     */
    public static void restoreQueue() {
        // This log reads "type" through activity but "id" through context; both fields are set in
        // onCreateView before the task starts.
        Log.e("preferenceposition", "++++++U    " + ConnectPreferenceUtils.getIntSetting(activity, "type") + "      " + ConnectPreferenceUtils.getStringValueAlt(context, "id"));

        if (ConnectPreferenceUtils.getIntSetting(context, "type") == 0) {
            // Each branch clears the list before replacing it, so a null AppState.allSongs throws
            // here; AlbumLoadTask catches that NullPointerException and the queue stays unchanged.
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getAllSongs(activity);
            int i = 0;
            // Retries up to three more times while the library call returns null, so a persistent
            // null leaves allSongs null after four calls.
            while (AppState.allSongs == null && i < 3) {
                AppState.allSongs = MediaLibraryUtils.getAllSongs(activity);
                i++;
            }
            AppState.playbackPaused = false;
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context, "position");
            // every 7th slot may hold an ad entry, skip it
            if (adsEnabled && AppState.currentIndex % 7 == 0 && AppState.currentIndex < AppState.allSongs.size()
                    && AppState.allSongs.get(AppState.currentIndex).getSelected() == 1) {
                AppState.currentIndex += 1;
            }
        } else if (ConnectPreferenceUtils.getIntSetting(activity, "type") == 1) {
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getSongsByAlbum(activity, ConnectPreferenceUtils.getStringValueAlt(context, "id"));
            int a = 0;
            while (AppState.allSongs == null && a < 3) {
                AppState.allSongs = MediaLibraryUtils.getSongsByAlbum(activity, ConnectPreferenceUtils.getStringValueAlt(context, "id"));
                a++;
            }
            Log.e("dkjashjfgs1", String.valueOf(AppState.allSongs));

            AppState.playbackPaused = false;
            // Album, artist, genre and folder branches restore the saved position without the
            // ad-slot adjustment that type 0 applies.
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context, "position");
        } else if (ConnectPreferenceUtils.getIntSetting(context, "type") == 2) {
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getSongsByArtist(activity, ConnectPreferenceUtils.getStringValueAlt(context, "id"));
            int a = 0;
            while (AppState.allSongs == null && a < 3) {
                AppState.allSongs = MediaLibraryUtils.getSongsByArtist(activity, ConnectPreferenceUtils.getStringValueAlt(context, "id"));
                a++;
            }
            AppState.playbackPaused = false;

            Log.e("dkjashjfgs2", String.valueOf(AppState.allSongs));

            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context, "position");
        } else if (ConnectPreferenceUtils.getIntSetting(context, "type") == 3) {
            try {
                AppState.allSongs.clear();
                // A non-numeric saved id throws NumberFormatException, caught below; allSongs is
                // then the cleared list and currentIndex keeps its old value.
                AppState.allSongs = MediaLibraryUtils.getSongsInGenre(activity, Long.parseLong(ConnectPreferenceUtils.getStringValueAlt(context, "id")));
                int a = 0;
                while (AppState.allSongs == null && a < 3) {
                    AppState.allSongs = MediaLibraryUtils.getSongsInGenre(activity, Long.parseLong(ConnectPreferenceUtils.getStringValueAlt(context, "id")));
                    a++;
                }
                AppState.playbackPaused = false;
                Log.e("dkjashjfgs3", String.valueOf(AppState.allSongs));
                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context, "position");
            } catch (NumberFormatException ex) {

            }
        } else if (ConnectPreferenceUtils.getIntSetting(context, "type") == 4) {
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getPlaylistSongs(activity, ConnectPreferenceUtils.getStringValueAlt(context, "id"));

            AppState.playbackPaused = false;
            // Here the log and pause reset come before the retry loop, so a first null result is
            // logged before the retries run.
            Log.e("dkjashjfgs4", AppState.allSongs + " = = = = " + ConnectPreferenceUtils.getStringValueAlt(context, "id"));
            int a = 0;
            while (AppState.allSongs == null && a < 3) {
                AppState.allSongs = MediaLibraryUtils.getPlaylistSongs(activity, ConnectPreferenceUtils.getStringValueAlt(context, "id"));
                a++;
            }
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context, "position");
        } else if (ConnectPreferenceUtils.getIntSetting(context, "type") == 5) {
            AppState.allSongs.clear();
            PlaylistDatabase helper = new PlaylistDatabase(activity);
            helper.open();
            Cursor playlistRows = helper.getPlaylistSongs(ConnectPreferenceUtils.getStringValue(context, "playlist"));
            // allSongs was cleared just above, so the cached playlist load runs whenever the
            // stored playlist has at least one database row.
            if (playlistRows.getCount() > 0) {
                if (AppState.allSongs.size() <= 0) {
                    AppState.allSongs = MediaLibraryUtils.getCachedSongs(activity, ConnectPreferenceUtils.getStringValue(context, "playlist"));
                }
            } else {
                // With no rows, songs are restored from the JSON stored in preferences only when
                // the saved playlist name equals the DELETE_PLAYNAME setting, ignoring case; for
                // any other name allSongs stays empty.
                if (ConnectPreferenceUtils.getStringValue(context, "playlist")
                        .equalsIgnoreCase(ConnectPreferenceUtils.getStringSetting(context, "DELETE_PLAYNAME"))) {
                    AppState.allSongs = gson.fromJson(ConnectPreferenceUtils.getAllSongs(context), listType);
                }
            }
            AppState.playbackPaused = false;
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context, "position");
            // The cursor and database are closed only after currentIndex is read, so an exception
            // above leaves them open.
            playlistRows.close();
            helper.close();
        } else {
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getAllSongs(activity);

            AppState.playbackPaused = false;
            Log.e("dkjashjfgs3", String.valueOf(AppState.allSongs));

            AppState.currentIndex = 0;
        }
    }

    /**
     * Applies the same ad-slot skip as restoreQueue but without a size check; an out-of-range
     * index, a null list or a null adsEnabled throws, and the catch only logs it.
     */
    public static void updateNowPlaying() {
        try {
            if (adsEnabled) {
                if (AppState.currentIndex % 7 == 0) {
                    if (AppState.allSongs.get(AppState.currentIndex).getSelected() == 1) {
                        AppState.currentIndex += 1;
                    }
                }
            }
            SongInfo song = AppState.allSongs.get(AppState.currentIndex);
            Log.e("updat3sakjnd", song.getTitle() + "    " + song.getArtist());
        } catch (Exception ex) {
            Log.e("dskjkjkjkjkjkj", String.valueOf(ex));
        }
    }

    public static void startPlaybackService() {
        try {
            // A NullPointerException, such as when context has not been set yet, is swallowed.
            MediaLibraryUtils.isServiceRunning(SongService.class.getName(), context);
        } catch (NullPointerException ex) {

        }
    }

    /**
     * Runs the ad-slot adjustment before the service check, so the index is settled first;
     * onPostExecute calls startPlaybackService a second time right after this.
     */
    public static void refreshPlayback() {
        updateNowPlaying();
        startPlaybackService();
    }

    /**
     * Inner class, so it can call getActivity and reach this fragment's gridView and emptyView in
     * onPostExecute.
     */
    public class AlbumLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // folderSongs is reset to an empty list first, so the size check always passes and
                // both folder lists are reloaded on every run.
                AppState.folderSongs = new ArrayList<>();
                if (AppState.folderSongs.size() <= 0) {
                    albums = MediaLibraryUtils.getSongFolders(getActivity());
                    allAlbums = MediaLibraryUtils.getSongFoldersUnfiltered(getActivity());
                }
            } catch (Exception ex) {

            }
            try {
                // The queue is restored only while AppState.openedFromFile is false. A
                // NullPointerException from restoreQueue is swallowed, leaving whatever state it
                // had reached.
                if (!AppState.openedFromFile) {
                    restoreQueue();
                }
            } catch (NullPointerException ex) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after the delayed runnable that started this task has
            // finished, so bindViews has already set gridView, emptyView and adapter.
            super.onPostExecute(result);
            if (!albums.isEmpty()) {
                refreshPlayback();
                startPlaybackService();
                Log.e("adpter", "adpater");
                emptyView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                // The adapter is told to show albums even if a search adapter has replaced it, in
                // which case the filtered view gets the full list.
                adapter.updateAlbums(albums, false);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            }
        }
    }
    GridView gridView;
    TextView emptyView;

    View rootView;
    PlaybackNotifier helper;
    LicenseChecker licenseChecker;
    /**
     * Latest filter output; positions in the search adapter index this list, so clicks during a
     * search read from it.
     */
    ArrayList<SongInfo> searchResults = new ArrayList<>();
    RelativeLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.album_layout, container, false);
        Log.e("oncreatefolder", "oncreateall");
        licenseChecker = new LicenseChecker(getActivity());
        adsEnabled = licenseChecker.isAdsEnabled();
        helper = new PlaybackNotifier(getActivity());
        // restoreQueue reads these on the task's thread, which may run before bindViews.
        activity = getActivity();
        context = getActivity();
        // Created on the main thread, so the delayed runnable also runs there and can touch views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            public void run() {
                // The task starts before bindViews in the same runnable; its onPostExecute cannot
                // run until this runnable returns, so the views exist by then.
                new AlbumLoadTask().execute();
                bindViews();
                setItemClickListener();
            }
        }, 1000);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Menu creation counts toward the same ad cycle as grid clicks.
        showInterstitialAd(ConnectPreferenceUtils.getStringWithDefault(getActivity(), "purchase_item"));
        Log.e("viewdatajjkjk", gridView + " =-=-=-= " + albums);
        if (rootView == null) {
            bindViews();
            loadAlbums();
            setItemClickListener();
        }
        // The search menu is inflated only while the menu holds four items or fewer; otherwise
        // nothing is inflated, the static menu is not updated, and findItem below needs
        // menu_search to be present already.
        if (menu.size() <= 4) {
            menuInflater.inflate(R.menu.serch_menu, menu);
            this.menu = menu;
        }

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setQueryHint("Search");

        this.searchView = searchView;
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String s) {
                // Until the delayed bindViews has made the grid, there is nothing to filter.
                if (gridView == null) {
                    return true;
                }
                // Case-insensitive substring match on album names. Names shorter than the query
                // are skipped, since they cannot contain it. For example "ro" keeps "Rock" and
                // drops "Jazz". An empty query keeps every entry of allAlbums.
                int textLength = s.length();
                ArrayList<SongInfo> searchableList = new ArrayList<SongInfo>();
                for (SongInfo album : allAlbums) {
                    if (textLength <= album.getAlbum().length()) {
                        if (album.getAlbum().toLowerCase().contains(s.toLowerCase())) {
                            searchableList.add(album);
                            Log.e("serchabletext", album.getAlbum());
                        }
                    }
                }
                searching = true;
                searchResults = searchableList;
                // A fresh adapter with the search flag replaces the static one, so later
                // updateAlbums calls go to this search adapter.
                adapter = new com.music.player.musicplayerdownload.adapter.AlbumGridAdapter2(getActivity(), R.layout.custom_list, searchableList, true);
                gridView.setAdapter(adapter);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String arg0) {
                return true;
            }
        });
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs synchronously on the calling thread and needs bindViews first, since it uses emptyView,
     * gridView and adapter. Unlike the task, it reloads only albums, not allAlbums.
     */
    public void loadAlbums() {
        AppState.folderSongs = new ArrayList<>();
        if (AppState.folderSongs.size() <= 0) {
            albums = MediaLibraryUtils.getSongFolders(getActivity());
        }
        if (!albums.isEmpty()) {
            Log.e("adpter", "adpater");
            emptyView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            adapter.updateAlbums(albums, false);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
        Log.e("dskjfkdsbhfksdk", String.valueOf(AppState.folderSongs));
    }


    public void setItemClickListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                showInterstitialAd(ConnectPreferenceUtils.getStringWithDefault(getActivity(), "purchase_item"));
                // Each click marks the queue as folder-sourced (type 4) before any branch runs.
                AppState.queueType = 4;
                if (getActivity().getCurrentFocus() != null) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
                // Ad entries are treated as store links only outside search. With ads on,
                // positions 0, 7, 14 and so on whose entry has getSelected() == 1 open a Play
                // Store page, using the entry's path as the package id.
                if (adsEnabled && position % 7 == 0 && albums.get(position).getSelected() == 1 && !searching) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + albums.get(position).getPath() + "&hl=en"));
                    startActivity(intent);
                } else {
                    // Picks the list matching the adapter the grid is showing, so position points
                    // at the clicked entry; it is also stored as AppState.folderSongs.
                    AppState.folderSongs = (searching ? searchResults : albums);
                    SongInfo album = AppState.folderSongs.get(position);
                    Log.e("getalbumposition", AppState.folderSongs.get(position).getAlbum());
                    Intent intent = new Intent(getActivity(), flexibleactivity.class);
                    intent.putExtra("albumname", album.getAlbum());
                    intent.putExtra("id", album.getAlbumId());
                    // The detail activity receives the folder's name, its album id and type 4.
                    intent.putExtra("type", 4);
                    startActivity(intent);
                }
            }
        });
    }

    public void bindViews() {
        emptyView = (TextView) rootView.findViewById(R.id.noplaylist);
        emptyView.setText("No any Folder");
        gridView = (GridView) rootView.findViewById(R.id.listViewAlbum);
        layout = (RelativeLayout) rootView.findViewById(R.id.layout);
        gridView.setFastScrollEnabled(true);
        // The adapter wraps the current static albums list; restoreQueue and the task depend on
        // activity and context being set again below.
        adapter = new com.music.player.musicplayerdownload.adapter.AlbumGridAdapter2
                (getActivity(), R.layout.custom_list, albums, false);
        gridView.setAdapter(adapter);
        activity = getActivity();
        context = getActivity();
    }

    /**
     * placementId comes from the "purchase_item" preference at both call sites.
     */
    public void showInterstitialAd(String placementId) {
        // The count is MusicApplication.actionCount, so menu creation and grid clicks advance the same
        // cycle. For example, calls 15 and 30 each load an ad.
        MusicApplication.actionCount++;
        Log.e("counter value", MusicApplication.actionCount + "");
        // an interstitial is loaded on every 15th call
        if (MusicApplication.actionCount % 15 == 0) {
            final InterstitialAd interstitialAd = new InterstitialAd(getActivity(), placementId);
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onError(Ad ad, AdError error) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (interstitialAd != null) {
                        // The ad is shown as soon as it finishes loading, with no further check.
                        interstitialAd.show();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

            });

            interstitialAd.loadAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called for this fragment and the search
        // menu would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The reload runs only while the pager shows tab index 4. Any exception, including a
            // null pager, skips it silently.
            if (NowPlayingTabFragment.viewPager.getCurrentItem() == 4) {

                if (searchView != null) {
                    // Collapsing the search view before reloading matches clearing the searching
                    // flag below, so click positions map to albums again.
                    searchView.onActionViewCollapsed();
                }
                if (adapter != null) {
                    // albums is cleared and then replaced; if getSongFolders throws, the grid
                    // keeps the now-empty old list until the next reload.
                    albums.clear();
                    albums = MediaLibraryUtils.getSongFolders(getActivity());
                    adapter.updateAlbums(albums, false);
                    searching = false;
                }
            }
        } catch (Exception ex) {
        }
    }
}
