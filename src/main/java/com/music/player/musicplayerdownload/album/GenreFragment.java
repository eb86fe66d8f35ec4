/*
 * Shows the device's music genres in a grid, filters them from a search box, and opens a detail
 * screen for a tapped genre. onCreateView stores the host activity in static fields and, after a
 * one-second delay, starts LoadGenresTask and builds the grid with initViews. The task loads the
 * genre lists off the main thread and restores the saved playback queue into AppState through
 * loadPlaybackData, unless playback was opened from a file; it then fills the adapter. Search,
 * item clicks and onResume share the static genres, allGenres, filteredSongs and isSearching
 * state, which decides which list a clicked position indexes. Menu creation and taps also count
 * toward an interstitial ad.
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
import android.widget.SearchView;
import android.widget.TextView;

import com.music.player.musicplayerdownload.PlaybackNotifier;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.SongService;
import com.music.player.musicplayerdownload.adapter.AlbumListAdapter;
import com.music.player.musicplayerdownload.app.MusicApplication;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.ConnectPreferenceUtils;
import com.music.player.musicplayerdownload.Object.LicenseChecker;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.Object.PlaylistDatabase;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GenreFragment extends Fragment {

    /**
     * Set only when onCreateOptionsMenu inflates the search menu, so setSearchVisible does nothing
     * before that.
     */
    public static Menu optionsMenu;
    /**
     * Set from LicenseChecker in onCreateView; gates the checks for a promoted entry at every
     * seventh position in playback restore, advancePosition and clicks.
     */
    public static Boolean adsEnabled;
    /**
     * Static copies of the host activity so the static playback methods can reach preferences and
     * the media library.
     */
    public static Activity activity;
    static Context context;
    public static AlbumListAdapter albumAdapter;
    GridView gridView;
    /**
     * Becomes true on any query text change and false again in onResume; while true, clicks index
     * filteredSongs and skip the promoted-entry check.
     */
    public static boolean isSearching;
    public static SearchView searchView;
    /**
     * List the grid shows when not searching; it is reassigned by the task, by onResume and by the
     * click handler.
     */
    public static ArrayList<SongInfo> genres = new ArrayList();
    /**
     * Search source, loaded through getGenresWithoutCount rather than getGenres.
     */
    public static ArrayList<SongInfo> allGenres = new ArrayList();
    /**
     * Passed with the saved song string to gson.fromJson when restoring a type 5 queue; the result is
     * cast to ArrayList<SongInfo>.
     */
    public static Type listType = new com.google.gson.reflect.TypeToken<List<SongInfo>>() {
    }.getType();
    /**
     * Used only to turn the stored JSON song list back into SongInfo objects for a type 5 queue.
     */
    public static com.google.gson.Gson gson = new com.google.gson.Gson();
    View rootView;
    LicenseChecker purchaseChecker;
    PlaybackNotifier listHelper;
    TextView emptyView;
    /**
     * Latest search result; the grid shows it and clicks index into it while isSearching is true.
     */
    ArrayList<SongInfo> filteredSongs = new ArrayList();


    /**
     * A NullPointerException from a missing menu item is caught and ignored.
     */
    public static void setSearchVisible(boolean visible) {

        try {
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.menu_search).setVisible(visible);
            }
        } catch (NullPointerException e) {
        }

    }

    // Restores the last playback queue and position from preferences, depending on the stored source type.
    public static void loadPlaybackData() {
        Log.e("preferenceposition", "++++++U    " + ConnectPreferenceUtils.getIntSetting(activity, "type") + "      " + ConnectPreferenceUtils.getStringValueAlt(context, "id"));
        // The stored "type" selects the source: 0 all songs, 1 album, 2 artist, 3 genre, 4
        // playlist, 5 saved local playlist, and anything else all songs from index 0. Each branch
        // sets playbackPaused to false.
        if (ConnectPreferenceUtils.getIntSetting(context, "type") == 0) {

            // clear() empties the old list object itself, so any other holder of that same list
            // sees it emptied before the new list replaces it.
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getAllSongs(activity);
            int nullTries = 0;
            // Retries at most three more times, so four calls in all; if every call returns null,
            // allSongs stays null.
            while (AppState.allSongs == null && nullTries < 3) {
                ++nullTries;
                AppState.allSongs = MediaLibraryUtils.getAllSongs(activity);
            }
            AppState.playbackPaused = false;
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context, "position");
            // Every seventh entry may be a promoted-app item; skip it.
            if (adsEnabled && AppState.currentIndex % 7 == 0 && AppState.currentIndex < AppState.allSongs.size() && AppState.allSongs.get(AppState.currentIndex).getSelected() == 1) {
                ++AppState.currentIndex;
            }


        } else if (ConnectPreferenceUtils.getIntSetting(activity, "type") == 1) {
            AppState.allSongs.clear();
            // The album id is passed as the stored string, unlike the genre branch, which parses
            // it to a long.
            AppState.allSongs = MediaLibraryUtils.getSongsByAlbum(activity, ConnectPreferenceUtils.getStringValueAlt(context, "id"));
            int nullTries = 0;
            while (AppState.allSongs == null && nullTries < 3) {
                ++nullTries;
                AppState.allSongs = MediaLibraryUtils.getSongsByAlbum(activity, ConnectPreferenceUtils.getStringValueAlt(context, "id"));
            }
            Log.e("dkjashjfgs1", String.valueOf(AppState.allSongs));
            AppState.playbackPaused = false;
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context, "position");
        } else if (ConnectPreferenceUtils.getIntSetting(context, "type") == 2) {
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getSongsByArtist(activity, ConnectPreferenceUtils.getStringValueAlt(context, "id"));
            int nullTries = 0;
            while (AppState.allSongs == null && nullTries < 3) {
                ++nullTries;
                AppState.allSongs = MediaLibraryUtils.getSongsByArtist(activity, ConnectPreferenceUtils.getStringValueAlt(context, "id"));
            }
            AppState.playbackPaused = false;
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context, "position");
            Log.e("dkjashjfgs2", String.valueOf(AppState.allSongs));
        } else if (ConnectPreferenceUtils.getIntSetting(context, "type") == 3) {
            try {
                AppState.allSongs.clear();
                // A stored id that is not numeric leaves allSongs cleared while playbackPaused
                // and currentIndex keep their old values.
                AppState.allSongs = MediaLibraryUtils.getSongsInGenre(activity, Long.parseLong(ConnectPreferenceUtils.getStringValueAlt(context, "id")));
                int nullTries = 0;
                while (AppState.allSongs == null && nullTries < 3) {
                    ++nullTries;
                    AppState.allSongs = MediaLibraryUtils.getSongsInGenre(activity, Long.parseLong(ConnectPreferenceUtils.getStringValueAlt(context, "id")));
                }
                AppState.playbackPaused = false;
                Log.e("dkjashjfgs3", String.valueOf(AppState.allSongs));
                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context, "position");
            } catch (NumberFormatException e) {

            }
        } else if (ConnectPreferenceUtils.getIntSetting(context, "type") == 4) {
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getPlaylistSongs(activity, ConnectPreferenceUtils.getStringValueAlt(context, "id"));
            // Here playbackPaused is reset before the null retries rather than after them.
            AppState.playbackPaused = false;
            Log.e("dkjashjfgs4", AppState.allSongs + " = = = = " + ConnectPreferenceUtils.getStringValueAlt(context, "id"));
            int nullTries = 0;
            while (AppState.allSongs == null && nullTries < 3) {
                ++nullTries;
                AppState.allSongs = MediaLibraryUtils.getPlaylistSongs(activity, ConnectPreferenceUtils.getStringValueAlt(context, "id"));
            }
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context, "position");
        } else if (ConnectPreferenceUtils.getIntSetting(context, "type") == 5) {
            AppState.allSongs.clear();
            PlaylistDatabase db = new PlaylistDatabase(activity);
            db.open();
            Log.d("TAG", "getPreferenceData: " + ConnectPreferenceUtils.getStringValue(context, "playlist") + "    " + ConnectPreferenceUtils.getStringSetting(context, "DELETE_PLAYNAME"));
            // Rows for the stored playlist name in the local playlist database decide how the
            // queue is rebuilt.
            Cursor playlistRows = db.getPlaylistSongs(ConnectPreferenceUtils.getStringValue(context, "playlist"));
            if (playlistRows.getCount() > 0) {
                // allSongs was cleared above, so this holds and the cached songs for that playlist
                // name are loaded.
                if (AppState.allSongs.size() <= 0) {
                    AppState.allSongs = MediaLibraryUtils.getCachedSongs(activity, ConnectPreferenceUtils.getStringValue(context, "playlist"));
                }
            } else {
                // With no rows, the queue is rebuilt from the JSON song list in preferences only
                // when the stored playlist name equals DELETE_PLAYNAME, ignoring case; otherwise
                // allSongs stays the cleared list.
                if (ConnectPreferenceUtils.getStringValue(context, "playlist").equalsIgnoreCase(ConnectPreferenceUtils.getStringSetting(context, "DELETE_PLAYNAME"))) {
                    AppState.allSongs = gson.fromJson(ConnectPreferenceUtils.getAllSongs(context), listType);
                }
            }
            AppState.playbackPaused = false;
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context, "position");
            // The cursor and database are closed only after the position has been read.
            playlistRows.close();
            db.close();
        } else {
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getAllSongs(activity);
            AppState.playbackPaused = false;
            Log.e("dkjashjfgs3", String.valueOf(AppState.allSongs));
            // Unknown types ignore the stored position and start at the first song.
            AppState.currentIndex = 0;
        }
    }


    /**
     * Skips a promoted entry at the current index, for example 7 becomes 8, then reads the song
     * there; any exception, including an index out of range, is logged and not thrown.
     */
    public static void advancePosition() {
        try {
            if (adsEnabled && AppState.currentIndex % 7 == 0 && AppState.allSongs.get(AppState.currentIndex).getSelected() == 1) {
                AppState.currentIndex = AppState.currentIndex + 1;
            }
            SongInfo songinfo = AppState.allSongs.get(AppState.currentIndex);
            Log.e("updat3sakjnd", songinfo.getTitle() + "    " + songinfo.getArtist());
        } catch (Exception e) {
            Log.e("dskjkjkjkjkjkj", String.valueOf(e));
        }
    }

    // Only queries whether the song service is running; the result is not used.
    public static void restartService() {
        try {
            MediaLibraryUtils.isServiceRunning(SongService.class.getName(), context);
        } catch (NullPointerException npe) {
        }

    }

    /**
     * Runs the skip before the service query, so the query sees the adjusted index.
     */
    public static void prepareAndRestart() {
        advancePosition();
        restartService();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.album_layout, container, false);
        Log.e("oncreategenre", "oncreateall");
        Log.e("nullfragment1", "nullfgragment");
        purchaseChecker = new LicenseChecker(getActivity());
        // Read here, before the delayed task that reads it in loadPlaybackData.
        adsEnabled = purchaseChecker.isAdsEnabled();
        // loadPlaybackData reads these on the task's thread, which may run before initViews.
        activity = getActivity();
        context = getActivity();
        (new Handler()).postDelayed(new Runnable() {

            public void run() {

                (new LoadGenresTask()).execute();
                // initViews runs right after execute within the same main-thread message, so it
                // finishes before onPostExecute, which needs emptyView, gridView and albumAdapter.
                initViews();
            }
        }, 1000);


        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs whether a view already exists; during onCreate, onCreateView has not yet run.
        Log.e(getView() == null ? "nullfragment2" : "nullfragment2bfbbf", "nullfgragment");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Each menu creation counts toward the ad counter.
        maybeShowAd(ConnectPreferenceUtils.getStringWithDefault(getActivity(), "purchase_item"));
        Log.e("viewdatajjkjk", gridView + " =-=-=-= " + genres);
        if (rootView == null) {
            initViews();
        }

        // Inflates the search menu and stores optionsMenu only while the menu holds four items or
        // fewer.
        if (menu.size() <= 4) {
            inflater.inflate(R.menu.serch_menu, menu);
            optionsMenu = menu;
        }

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setQueryHint("Search");
        // Kept statically so onResume can collapse it.
        GenreFragment.searchView = searchView;


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            public boolean onQueryTextChange(String s) {
                // Until the delayed initViews has made the grid, there is nothing to filter.
                if (gridView == null) {
                    return false;
                }
                // The filter compares each entry's getAlbum() text case-insensitively as a
                // substring; example: query "ro" keeps "Rock" and drops "Pop".
                int textLength = s.length();
                ArrayList<SongInfo> filteredList = new ArrayList<>();
                Iterator<SongInfo> iterator = allGenres.iterator();
                // Loops until allGenres is exhausted, then swaps in a new adapter over the
                // matches. isSearching becomes true even for an empty query, which matches every
                // entry.
                do {
                    if (!iterator.hasNext()) {
                        isSearching = true;
                        filteredSongs = filteredList;
                        albumAdapter = new AlbumListAdapter(getActivity(), R.layout.custom_list, filteredList, true);
                        gridView.setAdapter(GenreFragment.albumAdapter);
                        break;
                    }
                    SongInfo songinfo = iterator.next();
                    if (textLength <= songinfo.getAlbum().length() && songinfo.getAlbum().toLowerCase().contains(s.toString().toLowerCase())) {
                        filteredList.add(songinfo);
                        Log.e("serchabletext", songinfo.getAlbum());
                    }
                } while (true);

                return false;
            }

            // Returning false lets the SearchView run its default submit handling, using the
            // searchable info set below.
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });
        // Searchable configuration comes from the host activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from initViews and has no body.
     */
    public void initExtras() {

    }

    /**
     * Needs gridView, so it is called only from initViews after the grid is found.
     */
    public void setupItemClickListener() {

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    maybeShowAd(ConnectPreferenceUtils.getStringWithDefault(getActivity(), "purchase_item"));
                    // Queue type 3 is recorded before either branch runs, so it is also set when a
                    // promoted entry is tapped.
                    AppState.queueType = 3;


                    // The keyboard is hidden only when some view holds focus, since the window
                    // token comes from that view.
                    if (getActivity().getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    }
                    // Promoted-app entries open their store page instead of the genre.
                    if (adsEnabled && position % 7 == 0 && genres.get(position).getSelected() == 1 && !isSearching) {
                        Intent baseIntent = new Intent(Intent.ACTION_VIEW);
                        // The entry's path is used as the store listing's id.
                        baseIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + genres.get(position).getPath() + "&hl=en"));
                        startActivity(baseIntent);

                    } else {
                        // A new list, since artistSongs may still be the filtered list the grid shows.
                        AppState.artistSongs = new ArrayList<>();
                        if (isSearching) {
                            AppState.artistSongs = filteredSongs;
                        } else {
                            // Not searching: genres is reloaded from the media library at click
                            // time, and the position indexes that fresh list.
                            genres = MediaLibraryUtils.getGenres(getActivity());
                            AppState.artistSongs = genres;
                        }
                        SongInfo songinfo = AppState.artistSongs.get(position);
                        Log.e("getalbumposition", AppState.artistSongs.get(position).getAlbum());
                        Intent intent = new Intent(getActivity(), flexibleactivity.class);
                        // The detail activity receives the entry's album id as "albumname", its
                        // album text as "name", and type 3.
                        intent.putExtra("albumname", songinfo.getAlbumId());
                        intent.putExtra("name", songinfo.getAlbum());
                        intent.putExtra("type", 3);

                        startActivity(intent);
                    }
                } catch (IndexOutOfBoundsException e) {
                    Log.e("dvfvdsfsfsdf", String.valueOf(e));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Also fills the static activity and context that loadPlaybackData and restartService read;
     * onCreateView has set them first.
     */
    public void initViews() {


        listHelper = new PlaybackNotifier(getActivity());
        gridView = (GridView) rootView.findViewById(R.id.listViewAlbum);
        emptyView = (TextView) rootView.findViewById(R.id.noplaylist);
        // Text shown when the genre list turns out empty.
        emptyView.setText("No any Genre");
        // Starts on the current genres list, which may still be empty; showGenres and onResume
        // push later lists through updateAlbums.
        albumAdapter = new AlbumListAdapter(getActivity(), R.layout.custom_list, genres, false);
        gridView.setAdapter(albumAdapter);

        // Shows the fast-scroll thumb for long grids.
        gridView.setFastScrollEnabled(true);
        activity = getActivity();
        context = getActivity();
        initExtras();
        // Attached after gridView is assigned above.
        setupItemClickListener();
    }

    // Shows an interstitial ad on every fifteenth call.
    public void maybeShowAd(String placementId) {
        // Static counter on MusicApplication; example: calls 15 and 30 load an ad, call 14 does
        // not.
        MusicApplication.actionCount = MusicApplication.actionCount + 1;
        Log.e("counter value", "" + MusicApplication.actionCount);
        if (MusicApplication.actionCount % 15 == 0) {
            // placementId comes from the "purchase_item" preference.
            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), placementId);
            // Only the onAdLoaded callback acts, calling interstitialAd.show(); the other callbacks do
            // nothing.
            interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {

                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    if (interstitialAd != null) {
                        interstitialAd.show();
                    }
                }

                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                }

                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }

                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                }

                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                }
            });
            // Loading runs asynchronously; the ad appears only once onAdLoaded fires.
            interstitialAd.loadAd();
        }
    }

    /**
     * Inner, non-static task, so both halves can call getActivity on this fragment.
     */
    public class LoadGenresTask extends AsyncTask<Void, Void, Void> {

        protected Void loadGenres(Void... params) {
            // artistSongs is replaced with an empty list, so the size check below always passes
            // and both genre lists reload on every run.
            AppState.artistSongs = new ArrayList<>();
            if (AppState.artistSongs.size() <= 0) {
                genres = MediaLibraryUtils.getGenres(getActivity());
                allGenres = MediaLibraryUtils.getGenresWithoutCount(getActivity());

            }
            try {
                // Restore is skipped when playback came from a file; a NullPointerException during
                // restore is swallowed so the genres still appear.
                if (!AppState.openedFromFile) {
                    loadPlaybackData();

                }
            } catch (NullPointerException npe) {

            }
            return null;
        }

        protected void showGenres(Void result) {
            // Calls the base onPostExecute directly, since this method is reached from the
            // onPostExecute override.
            super.onPostExecute(result);
            if (genres.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            } else {
                Log.e("adpter", "adpater");
                // The service is queried twice: once inside prepareAndRestart and once here.
                prepareAndRestart();
                restartService();
                emptyView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                // The adapter receives the list loaded in the background, with the same false flag
                // initViews passed.
                albumAdapter.updateAlbums(genres, false);
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadGenres(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            showGenres(result);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, so no search menu appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {


            // Refreshes only while the static pager shows page index 3; any exception, for example
            // views not yet built, is swallowed.
            if (NowPlayingTabFragment.viewPager.getCurrentItem() == 3) {
                if (searchView != null) {
                    // Collapsing the search view, resetting isSearching and reloading genres
                    // together return the grid to the full list.
                    searchView.onActionViewCollapsed();
                }
                // albumAdapter is non-null only after initViews, so the refresh waits for the
                // delayed setup.
                if (albumAdapter != null) {
                    genres.clear();
                    genres = MediaLibraryUtils.getGenres(getActivity());
                    isSearching = false;
                    if (genres.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                    } else {
                        Log.e("adpter", "adpater");
                        emptyView.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                        albumAdapter.updateAlbums(genres, false);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

}
