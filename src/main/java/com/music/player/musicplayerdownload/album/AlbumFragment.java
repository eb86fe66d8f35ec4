/*
 * Shows the device's albums in a grid, filters them by a search query and opens a tapped album in
 * another screen with its name and art. onCreateView waits one second, then starts AlbumLoadTask
 * to read the albums on a background thread while it builds the grid, adapter and listeners. When
 * the task finishes, it shows either the grid or the empty text, and when albums were found it
 * runs preparePlayback. Much of the state is static and shared: albums, allAlbums, adapter, menu,
 * searchView, and the activity, context and ad flag that onCreateView sets and that
 * restorePlaybackState and the other static helpers read. A tap records its position and runs
 * AlbumOpenTask, which resolves that position against searchResults while isSearching is true, and
 * otherwise against a freshly read album list.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.player.musicplayerdownload.PlaybackNotifier;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.SongService;
import com.music.player.musicplayerdownload.adapter.AlbumGridAdapter;
import com.music.player.musicplayerdownload.app.MusicApplication;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.ConnectPreferenceUtils;
import com.music.player.musicplayerdownload.Object.LicenseChecker;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.Object.PlaylistDatabase;
import com.music.player.musicplayerdownload.Object.SongInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends Fragment {
    /**
     * Holds the search view built by the latest onCreateOptionsMenu, and onResume collapses it to
     * leave search mode.
     */
    public static SearchView searchView;
    /**
     * Set only when onCreateOptionsMenu inflates the search menu, and setSearchVisible reads it.
     */
    public static Menu menu;
    /**
     * Holds the result of LicenseChecker.check(). It is boxed, so reading it before onCreateView
     * assigns it throws a NullPointerException when it is unboxed.
     */
    public static Boolean adEnabled;
    public static Activity activity;
    static Context appContext;
    /**
     * Feeds the grid. Loading, opening and resuming each replace it with a new list rather than
     * refilling it in place.
     */
    public static ArrayList<SongInfo> albums;
    public static boolean isSearching;
    public static AlbumGridAdapter adapter;
    /**
     * Filtering searches this list, which comes from getAlbumsWithCounts, rather than the grid's
     * albums.
     */
    public static ArrayList<SongInfo> allAlbums = new ArrayList<>();
    /**
     * The anonymous TypeToken subclass keeps the generic List<SongInfo> type at runtime, which
     * Gson needs to build SongInfo elements from JSON.
     */
    public static Type albumListType = new TypeToken<List<SongInfo>>() {
    }.getType();
    public static Gson gson = new Gson();
    GridView albumGrid;
    PlaybackNotifier albumHelper;
    LicenseChecker settings;
    View rootView;
    TextView emptyText;
    RelativeLayout emptyLayout;
    /**
     * Holds the latest filter result. While isSearching is true, tap positions index into this
     * list.
     */
    ArrayList<SongInfo> searchResults = new ArrayList<>();
    /**
     * The click listener writes it before starting AlbumOpenTask, and that task's onPostExecute
     * reads it.
     */
    public int selectedPosition = 0;

    /**
     * Does nothing until the menu has been inflated. The caught NullPointerException covers a menu
     * that lacks the search item.
     */
    public static void setSearchVisible(boolean visible) {
        try {
            if (menu != null) {
                menu.findItem(R.id.menu_search).setVisible(visible);
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Rebuilds AppState.allSongs from the saved "type": 0 all songs, 1 album by id, 2 artist by
     * id, 3 genre with the id parsed as a long, 4 playlist by id, 5 named playlist. Any other type
     * falls back to all songs at index 0. playbackPaused is always cleared. It relies on
     * activity, appContext and adEnabled set in onCreateView, and it clears allSongs first, so
     * that list must be non-null on entry.
     */
    public static void restorePlaybackState() {
        Log.e("preferenceposition", "++++++U" + "    " + ConnectPreferenceUtils.getIntSetting(activity, "type") + "      " + ConnectPreferenceUtils.getStringValueAlt(appContext, "id"));

        // The type is read again from preferences in each branch. activity and appContext hold the
        // same object, so mixing them does not change the value read.
        if (ConnectPreferenceUtils.getIntSetting(appContext, "type") == 0) {
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getAllSongs(activity);
            // Retries while the load returns null: i goes 0, 1 and 2 with a reload each time, then
            // breaks at 3. That makes four attempts in all, and if every one returns null,
            // allSongs stays null.
            for (int i = 0; AppState.allSongs == null; i++) {
                if (i < 3) {
                    AppState.allSongs = MediaLibraryUtils.getAllSongs(activity);
                } else {
                    break;
                }
            }
            AppState.playbackPaused = false;
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(appContext, "position");
            // With ads on, a saved index that is a multiple of 7 and points at a song marked 1
            // moves one step forward; for example 14 becomes 15. The size check keeps get() from
            // throwing, and 15 is not checked again.
            if (adEnabled) {
                if (AppState.currentIndex % 7 == 0 && AppState.currentIndex < AppState.allSongs.size() && AppState.allSongs.get(AppState.currentIndex).getSelected() == 1) {
                    AppState.currentIndex = AppState.currentIndex + 1;
                }
            }
        } else if (ConnectPreferenceUtils.getIntSetting(activity, "type") == 1) {
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getSongsByAlbum(activity, ConnectPreferenceUtils.getStringValueAlt(appContext, "id"));
            for (int i = 0; AppState.allSongs == null; i++) {
                if (i < 3) {
                    AppState.allSongs = MediaLibraryUtils.getSongsByAlbum(activity, ConnectPreferenceUtils.getStringValueAlt(appContext, "id"));
                } else {
                    break;
                }
            }
            Log.e("dkjashjfgs1", AppState.allSongs + "");
            AppState.playbackPaused = false;
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(appContext, "position");
        } else if (ConnectPreferenceUtils.getIntSetting(appContext, "type") == 2) {
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getSongsByArtist(activity, ConnectPreferenceUtils.getStringValueAlt(appContext, "id"));
            for (int i = 0; AppState.allSongs == null; i++) {
                if (i < 3) {
                    AppState.allSongs = MediaLibraryUtils.getSongsByArtist(activity, ConnectPreferenceUtils.getStringValueAlt(appContext, "id"));
                } else {
                    break;
                }
            }
            AppState.playbackPaused = false;
            Log.e("dkjashjfgs2", AppState.allSongs + "");
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(appContext, "position");
        } else if (ConnectPreferenceUtils.getIntSetting(appContext, "type") == 3) {
            try {
                AppState.allSongs.clear();
                // parseLong throws NumberFormatException for a null or non-numeric id. That skips
                // the rest of this branch, so allSongs stays cleared while playbackPaused and
                // currentIndex keep their old values.
                AppState.allSongs = MediaLibraryUtils.getSongsInGenre(activity, Long.parseLong(ConnectPreferenceUtils.getStringValueAlt(appContext, "id")));
                for (int i = 0; AppState.allSongs == null; i++) {
                    if (i < 3) {
                        AppState.allSongs = MediaLibraryUtils.getSongsInGenre(activity, Long.parseLong(ConnectPreferenceUtils.getStringValueAlt(appContext, "id")));
                    } else {
                        break;
                    }
                }
                AppState.playbackPaused = false;
                Log.e("dkjashjfgs3", AppState.allSongs + "");
                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(appContext, "position");
            } catch (NumberFormatException ignored) {
            }
        } else if (ConnectPreferenceUtils.getIntSetting(appContext, "type") == 4) {
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getPlaylistSongs(activity, ConnectPreferenceUtils.getStringValueAlt(appContext, "id"));
            // In this branch playbackPaused is cleared before the retries rather than after them,
            // and the end state is the same either way.
            AppState.playbackPaused = false;
            Log.e("dkjashjfgs4", AppState.allSongs + "" + " = = = = " + ConnectPreferenceUtils.getStringValueAlt(appContext, "id"));
            for (int i = 0; AppState.allSongs == null; i++) {
                if (i < 3) {
                    AppState.allSongs = MediaLibraryUtils.getPlaylistSongs(activity, ConnectPreferenceUtils.getStringValueAlt(appContext, "id"));
                } else {
                    break;
                }
            }
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(appContext, "position");
        } else if (ConnectPreferenceUtils.getIntSetting(appContext, "type") == 5) {
            AppState.allSongs.clear();
            // Type 5 looks up the saved playlist name in the local playlist database.
            PlaylistDatabase db = new PlaylistDatabase(activity);
            db.open();
            Cursor playlistRows = db.getPlaylistSongs(ConnectPreferenceUtils.getStringValue(appContext, "playlist"));
            if (playlistRows.getCount() > 0) {
                // allSongs was emptied just above, so this check passes whenever a row exists.
                if (AppState.allSongs.size() <= 0) {
                    AppState.allSongs = MediaLibraryUtils.getCachedSongs(activity, ConnectPreferenceUtils.getStringValue(appContext, "playlist"));
                }
            } else if (ConnectPreferenceUtils.getStringValue(appContext, "playlist").equalsIgnoreCase(ConnectPreferenceUtils.getStringSetting(appContext, "DELETE_PLAYNAME"))) {
                // The deleted playlist is restored from its saved JSON copy
                AppState.allSongs = gson.fromJson(ConnectPreferenceUtils.getAllSongs(appContext), albumListType);
            }
            AppState.playbackPaused = false;
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(appContext, "position");
            playlistRows.close();
            db.close();
        } else {
            // An unknown type loads all songs once, with no retries, and restarts from index 0
            // instead of the saved position.
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getAllSongs(activity);
            AppState.playbackPaused = false;
            Log.e("dkjashjfgs3", AppState.allSongs + "");
            AppState.currentIndex = 0;
        }
    }

    /**
     * Applies the same seventh-slot skip as restorePlaybackState, but with no bounds check. Any
     * exception, such as a null list or an out-of-range index, is caught and logged, and the
     * current song is then read for the log line.
     */
    public static void playCurrentSong() {
        try {
            if (adEnabled) {
                if (AppState.currentIndex % 7 == 0 && AppState.allSongs.get(AppState.currentIndex).getSelected() == 1) {
                    AppState.currentIndex = AppState.currentIndex + 1;
                }
            }
            SongInfo currentSong = AppState.allSongs.get(AppState.currentIndex);
            Log.e("dkjashjfgsgfhfghfghhg", currentSong.getTitle() + "    " + currentSong.getArtist());

        } catch (Exception e) {
            Log.e("dskjkjkjkjkjkj", e + "");
        }
    }

    public static void startMusicService() {
        try {
            // Looks up the service by its class name. A NullPointerException, for example before
            // appContext is set, is swallowed.
            if (!MediaLibraryUtils.isServiceRunning(SongService.class.getName(), appContext)) {
                if (AppState.playbackPaused) {
                }
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * The index adjustment runs first, so the service check sees the final currentIndex.
     */
    public static void preparePlayback() {
        playCurrentSong();
        startMusicService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The static activity, context and ad flag are assigned at once here, so they are ready
        // before the delayed AlbumLoadTask calls restorePlaybackState.
        rootView = inflater.inflate(R.layout.album_layout, container, false);
        settings = new LicenseChecker(getActivity());
        adEnabled = settings.check();
        activity = getActivity();
        appContext = getActivity();
        Log.e("oncreatealbum", "oncreateall");
        // Starting with an empty list lets onCreateOptionsMenu call albums.size() before any load
        // has finished.
        albums = new ArrayList<>();

        // The runnable runs on the main thread after 1000 ms. The task starts before initViews,
        // but its onPostExecute is also posted to the main thread, so it cannot run until this
        // runnable has built the views and the adapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new AlbumLoadTask().execute();
                initViews();
                // The adapter may get either the empty list or the one the task has just loaded.
                // In both cases onPostExecute passes the loaded list through updateAlbums.
                adapter = new AlbumGridAdapter(getActivity(), R.layout.custom_list, albums, false);
                albumGrid.setAdapter(adapter);
                setListeners();
            }
        }, 1000);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Log.e("viewdatajjkjk", albumGrid + " =-=-=-= " + albums.size() + "+-+-+- " + albums);
        // The search menu is inflated only while the menu holds four items or fewer. Otherwise the
        // static menu keeps its earlier value, and findItem below relies on the search item
        // already being present.
        if (menu.size() <= 4) {
            inflater.inflate(R.menu.serch_menu, menu);
            AlbumFragment.menu = menu;
        }
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // This local shadows the static field, which is then given the same view.
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setQueryHint("Search");
        AlbumFragment.searchView = searchView;
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                // Submitting is consumed and does nothing, because filtering already happens on
                // every text change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Until the delayed setup has made the grid, there is nothing to filter.
                if (albumGrid == null) {
                    return true;
                }
                int textLength = newText.length();
                ArrayList<SongInfo> filteredList = new ArrayList<SongInfo>();
                for (SongInfo c : allAlbums) {
                    // Albums with names shorter than the query are skipped, since they cannot
                    // contain it. The match is a case-insensitive substring test: "ro" matches
                    // "Rock Hits". An empty query matches every album, because contains("") is
                    // true.
                    if (textLength <= c.getAlbum().length()) {

                        if (c.getAlbum().toLowerCase().contains(newText.toString().toLowerCase())) {
                            filteredList.add(c);
                            Log.e("serchabletext", c.getAlbum());
                        }
                    }
                }
                // isSearching stays true until onResume() collapses the search view, and taps meanwhile
                // resolve against searchResults.
                isSearching = true;
                searchResults = filteredList;

                // Each keystroke installs a new adapter flagged true. The static adapter now
                // points at it, so onResume's updateAlbums later goes to this adapter.
                adapter = new AlbumGridAdapter(getActivity(), R.layout.custom_list, filteredList, true);

                albumGrid.setAdapter(adapter);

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
     * Must run after initViews, because it uses albumGrid and emptyLayout.
     */
    public void setListeners() {

        albumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Every tap reads the ad unit id stored under "purchase_item" and counts toward
                // the next interstitial.
                String ad = ConnectPreferenceUtils.getStringWithDefault(getActivity(), "purchase_item");
                showAdIfNeeded(ad);
                AppState.queueType = 1;
                // Hides the keyboard when a view, such as the search field, holds focus.
                if (getActivity().getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }

                try {
                    if (adEnabled) {
                        // Every seventh slot can be a promoted app that opens its store page
                        if ((position % 7) == 0 && albums.get(position).getSelected() == 1 && !isSearching) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The item's path value is placed in the store link's id parameter.
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + albums.get(position).getPath() + "&hl=en"));
                            startActivity(intent);
                            return;
                        } else {
                            selectedPosition = position;
                            new AlbumOpenTask().execute();
                        }
                    } else {
                        selectedPosition = position;
                        new AlbumOpenTask().execute();
                    }
                } catch (IndexOutOfBoundsException ex) {
                    Log.e("dvfvdsfsfsdf", ex + "");
                }

            }
        });

        // Touches on the empty layout also count toward the next ad. Returning true consumes them.
        emptyLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String ad = ConnectPreferenceUtils.getStringWithDefault(getActivity(), "purchase_item");
                showAdIfNeeded(ad);
                return true;
            }
        });
    }

    /**
     * Must run before setListeners and before anything uses albumGrid or emptyText. Until it runs,
     * onQueryTextChange returns early.
     */
    public void initViews() {
        albumHelper = new PlaybackNotifier(getActivity());

        emptyText = (TextView) rootView.findViewById(R.id.noplaylist);
        emptyText.setText("No any Album");
        albumGrid = (GridView) rootView.findViewById(R.id.listViewAlbum);
        albumGrid.setFastScrollEnabled(true);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.layout);
    }

    public void showAdIfNeeded(String purchase) {
        // actionCount is shared across the app, so taps elsewhere also bring the 15th call closer.
        MusicApplication.actionCount++;
        Log.e("counter value", "" + MusicApplication.actionCount);
        // Every 15th call loads an ad and shows it from the callback
        if (MusicApplication.actionCount % 15 == 0) {
            // The ad is created and loaded only on a 15th call, for example when the count reaches
            // 15 or 30. Calls 16 to 29 do nothing, and load errors are ignored.
            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), purchase);
            interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    if (interstitialAd != null)
                        interstitialAd.show();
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
        // Registering for options makes the host call onCreateOptionsMenu, which adds the search
        // view.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes only while the pager shows page 1. Any exception is swallowed, such as a
            // null pager or a resume before the delayed setup has set emptyText.
            if (NowPlayingTabFragment.viewPager.getCurrentItem() == 1) {
                if (searchView != null) {
                    searchView.onActionViewCollapsed();
                }
                // Reloads and leaves search mode only after the adapter exists. Otherwise albums
                // keeps its current list and the visibility check below still runs.
                if (adapter != null) {
                    albums.clear();
                    albums = MediaLibraryUtils.getAlbums(getActivity());
                    isSearching = false;

                }
                if (!albums.isEmpty()) {
                    Log.e("adpter", "adpater");
                    emptyText.setVisibility(View.GONE);
                    albumGrid.setVisibility(View.VISIBLE);
                    // Goes to whichever adapter the static field holds, which may be the last
                    // filtered one.
                    adapter.updateAlbums(albums, false);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    albumGrid.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {
        }
    }


    public class AlbumLoadTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(final Void... params) {
            // folderSongs is replaced by an empty list just before this size check, so the check
            // always passes and the albums load every time.
            AppState.folderSongs = new ArrayList<>();
            if (AppState.folderSongs.size() <= 0) {
                albums = MediaLibraryUtils.getAlbums(getActivity());
                allAlbums = MediaLibraryUtils.getAlbumsWithCounts(getActivity());
            }
            try {
                // Restoring is skipped when playback came from a file. A NullPointerException, for
                // example from a null allSongs, is caught.
                if (AppState.openedFromFile == false) {
                    restorePlaybackState();
                }
            } catch (NullPointerException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after loading. preparePlayback already calls
            // startMusicService, so the service check runs twice.
            if (!albums.isEmpty()) {
                Log.e("adpter", "adpater");
                preparePlayback();
                startMusicService();
                emptyText.setVisibility(View.GONE);
                albumGrid.setVisibility(View.VISIBLE);
                adapter.updateAlbums(albums, false);
            } else {
                emptyText.setVisibility(View.VISIBLE);
                albumGrid.setVisibility(View.GONE);
            }
        }
    }

    public class AlbumOpenTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(final Void... params) {
            AppState.folderSongs = new ArrayList<>();
            Log.d("TAG", "doInBackground: " + isSearching);
            if (isSearching) {
                // folderSongs becomes the same list object as searchResults or albums; the next
                // load or open gives it a new list rather than emptying that one.
                AppState.folderSongs = searchResults;
            } else {
                // Outside search mode, albums is read again so the tapped position maps onto the
                // current list order.
                albums = MediaLibraryUtils.getAlbums(getActivity());
                AppState.folderSongs = albums;
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            try {
                Log.d("TAG", "onPostExecute: " + AppState.folderSongs);
                // Runs on the main thread after doInBackground. A null list or an out-of-range
                // position is caught, and the tap opens nothing.
                SongInfo song = AppState.folderSongs.get(selectedPosition);
                Log.e("getalbumposition", AppState.folderSongs.get(selectedPosition).getAlbum());
                Intent intent = new Intent(getActivity(), flexibleactivity.class);
                intent.putExtra("albumname", song.getAlbum());
                intent.putExtra("albumart", song.getAlbumArt());
                Log.e("albundjhjasasas", selectedPosition + "==========" + (selectedPosition - 1));
                intent.putExtra("type", 1);
                // Starts the album screen with request code 200, so the result comes back to this
                // fragment's onActivityResult.
                startActivityForResult(intent, 200);
            } catch (Exception ignored) {
            }
        }
    }

}
