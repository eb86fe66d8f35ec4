/*
 * Lists the device's songs, filters them by title from a search menu item, and starts SongService
 * with the chosen queue when a row is tapped. Most state is static (list view, adapter, song
 * lists, menu, activity and context), so other classes can call refreshList, loadPlaybackList,
 * setSearchVisible and refreshPlayer without an instance; refreshList and loadPlaybackList read
 * activity and context, which onCreateView sets. onCreateView posts a short task that starts
 * SongLoadTask, builds the views and progress scheduler, and asks for the write-settings
 * permission. The loader reads songs off the main thread and rebuilds the AppState queue from
 * saved preferences, while each tap saves the position and queue type that the next restore reads.
 */
package com.music.player.musicplayerdownload.album;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.player.musicplayerdownload.Activity.MainActivity;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.ConnectPreferenceUtils;
import com.music.player.musicplayerdownload.Object.LicenseChecker;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.Object.PlaylistDatabase;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.Object.SongList;
import com.music.player.musicplayerdownload.PlaybackNotifier;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.SongService;
import com.music.player.musicplayerdownload.adapter.SongListAdapter;
import com.music.player.musicplayerdownload.app.MusicApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own seek-bar listener, forwarding user drags to SongService's player, and as a
 * Runnable that polls playback position once per second.
 */
public class SongListFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, Runnable {
    /**
     * Static so refreshList and the search listener can swap the adapter; setupAdapter,
     * refreshList and each query change replace it.
     */
    public static ListView listView;
    public static SongListAdapter adapter;
    LinearLayout songListLayout;
    View rootView;
    PlaybackNotifier player;
    /**
     * The rows shown when no search is active; a tap makes this same list object the playback
     * queue.
     */
    public static ArrayList<SongInfo> songs = new ArrayList<SongInfo>();
    /**
     * Filled by SongLoadTask from getAllSongsList; the source every search filters and the list a
     * search tap's saved position is measured against.
     */
    public static ArrayList<SongInfo> allSongs = new ArrayList<SongInfo>();
    /**
     * Rebuilt on each query change; becomes the queue when a row is tapped while searchActive is
     * true.
     */
    public static ArrayList<SongInfo> searchResults = new ArrayList<SongInfo>();
    public static SearchView searchView;
    /**
     * Set true on every query change and false in onResume; picks between songs and searchResults
     * on a tap.
     */
    public static boolean searchActive;
    /**
     * Assigned only when onCreateOptionsMenu inflates the search menu, so it stays null until
     * then.
     */
    public static Menu menu;
    boolean firstLoad = true;
    public static Activity activity;
    static Context context;

    /**
     * Gson needs this runtime type to parse a JSON array into List<SongInfo>; used by the type 5
     * branch.
     */
    public static Type listType = new TypeToken<List<SongInfo>>() {
    }.getType();
    public static Gson gson = new Gson();

    static int tapped = 0;



    /**
     * Does nothing before the menu exists; a NullPointerException, as when findItem returns no
     * item, is swallowed.
     */
    public static void setSearchVisible(boolean val) {
        try {
            if (menu != null) {
                MenuItem item = SongListFragment.menu.findItem(R.id.menu_search);
                item.setVisible(val);
            }
        } catch (NullPointerException npe) {

        }
    }

    /**
     * Set in onCreateView before the loader starts; read by the promoted-entry checks on restore
     * and on tap.
     */
    public static Boolean isLicensed;
    /**
     * Swaps in a freshly read list and a new non-search adapter. clear() acts on the old list
     * object, which a tap may also have stored as AppState.allSongs. Needs listView, activity and
     * context from an earlier onCreateView.
     */
    public static void refreshList() {
        SongListFragment.songs.clear();
        SongListFragment.songs = MediaLibraryUtils.getAllSongs(context);
        SongListFragment.adapter = null;
        SongListFragment.adapter = new SongListAdapter(activity, R.layout.custom_list, SongListFragment.songs, false);
        SongListFragment.listView.setAdapter(SongListFragment.adapter);
        Log.e("notifydatasetchanged", "notifydatasetchanged");
    }

    /**
     * Restores the queue from the saved "type" and "id" settings: 0 all songs, 1 album, 2 artist,
     * 3 genre, 4 playlist, 5 a named playlist from PlaylistDatabase, anything else all songs.
     * Every branch clears playbackPaused and sets currentIndex.
     */
    public static void loadPlaybackList(){
        Log.e("preferenceposition", "++++++U    " + ConnectPreferenceUtils.getIntSetting(activity,"type") + "      " + ConnectPreferenceUtils.getStringValueAlt(context, "id"));
        // Type 0 reloads every song; the loop below makes at most three more attempts while the
        // result is null, four reads in all.
        if (ConnectPreferenceUtils.getIntSetting(context,"type")==0){
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getAllSongs(activity);
            int i = 0;
            while(AppState.allSongs==null&&i<3) {
                AppState.allSongs = MediaLibraryUtils.getAllSongs(activity);
                i++;
            }
            AppState.playbackPaused = false;
            // getIntOrZero yields 0 when no position was saved.
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context, "position");
            // Skip a promoted entry at a multiple of 7
            if(isLicensed && AppState.currentIndex%7==0 && AppState.currentIndex < AppState.allSongs.size()
                    && AppState.allSongs.get(AppState.currentIndex).getSelected()==1){
                AppState.currentIndex =  AppState.currentIndex +1;
            }
        } else if (ConnectPreferenceUtils.getIntSetting(activity,"type")==1){
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getSongsByAlbum( activity,ConnectPreferenceUtils.getStringValueAlt(context,"id"));
            int i = 0;
            while(AppState.allSongs==null&&i<3) {
                AppState.allSongs = MediaLibraryUtils.getSongsByAlbum(
                        activity, ConnectPreferenceUtils.getStringValueAlt(context, "id"));
                i++;
            }
            Log.e("dkjashjfgs1", "" + AppState.allSongs);
            AppState.playbackPaused = false;
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context,"position");
        }else if (ConnectPreferenceUtils.getIntSetting(context,"type")==2){
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getSongsByArtist( activity,ConnectPreferenceUtils.getStringValueAlt(context,"id"));
            int i = 0;
            while(AppState.allSongs==null&&i<3) {
                AppState.allSongs = MediaLibraryUtils.getSongsByArtist(
                        activity, ConnectPreferenceUtils.getStringValueAlt(context, "id"));
                i++;
            }
            AppState.playbackPaused = false;
            Log.e("dkjashjfgs2", ""+ AppState.allSongs);
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context,"position");
        } else if (ConnectPreferenceUtils.getIntSetting(context,"type")==3) {
            try {
                AppState.allSongs.clear();
                AppState.allSongs = MediaLibraryUtils.getSongsInGenre(
                        activity, Long.parseLong(ConnectPreferenceUtils.getStringValueAlt(context, "id")));
                int i = 0;
                while(AppState.allSongs==null&&i<3) {
                    AppState.allSongs = MediaLibraryUtils.getSongsInGenre(
                            activity, Long.parseLong(ConnectPreferenceUtils.getStringValueAlt(context, "id")));
                    i++;
                }
                AppState.playbackPaused = false;
                Log.e("dkjashjfgs3", "" + AppState.allSongs);
                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context, "position");
            } catch (NumberFormatException ex) {

            }

        } else if (ConnectPreferenceUtils.getIntSetting(context,"type")==4) {
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getPlaylistSongs(
                    activity, ConnectPreferenceUtils.getStringValueAlt(context, "id"));

            AppState.playbackPaused = false;
            Log.e("dkjashjfgs4", AppState.allSongs + " = = = = " + ConnectPreferenceUtils.getStringValueAlt(context, "id"));
            int i = 0;
            while(AppState.allSongs==null&&i<3) {
                AppState.allSongs = MediaLibraryUtils.getPlaylistSongs(
                        activity, ConnectPreferenceUtils.getStringValueAlt(context, "id"));
                i++;
            }
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context,"position");

        }else if(ConnectPreferenceUtils.getIntSetting(context,"type")==5){
            AppState.allSongs.clear();
            PlaylistDatabase pd = new PlaylistDatabase(activity);
            pd.open();
            Cursor playlistRows = pd.getPlaylistSongs( ConnectPreferenceUtils.getStringValue(context, "playlist"));
            int count=playlistRows.getCount();
            playlistRows.close();
            if(count>0){
                // The list was cleared just above, so this check passes whenever rows exist.
                if(AppState.allSongs.size()<=0) {
                    AppState.allSongs = MediaLibraryUtils.getCachedSongs(
                            activity, ConnectPreferenceUtils.getStringValue(context, "playlist"));
                }
            }else{
                // With no rows, songs are read only when the playlist name matches the saved
                // DELETE_PLAYNAME setting, parsed from a JSON list in preferences; otherwise the
                // queue stays empty.
                if(ConnectPreferenceUtils.getStringValue(context, "playlist").equalsIgnoreCase(ConnectPreferenceUtils.getStringSetting(context,"DELETE_PLAYNAME"))){

                    AppState.allSongs = gson.fromJson(ConnectPreferenceUtils.getAllSongs(context), listType);
                }
            }

            AppState.playbackPaused = false;
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(context,"position");
            pd.close();
        }else {
            AppState.allSongs.clear();
            AppState.allSongs = MediaLibraryUtils.getAllSongs( activity);

            AppState.playbackPaused = false;
            Log.e("dkjashjfgs3", "" + AppState.allSongs);
            AppState.currentIndex = 0;
        }
    }

    /**
     * Created in initViews, one per view, and shut down in onDestroyView.
     */
    ScheduledExecutorService scheduler;
    /**
     * Built on the thread that creates the fragment, so updateProgress runs there even though the
     * scheduler thread sends the messages.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            updateProgress();
        }
    };

    LicenseChecker licenseChecker;

    /**
     * Lets other classes refresh the now-playing panel and its play button through this fragment.
     */
    public static void refreshPlayer() {
        NowPlayingTabFragment.updateNowPlayingUI();
        NowPlayingTabFragment.updatePlayButtonState();
    }

    /**
     * Binds the full list in non-search mode; initViews, requestWriteSettings and onActivityResult
     * all call it, so one view may get several adapters in turn.
     */
    private void setupAdapter() {
        adapter = new SongListAdapter(getActivity(), R.layout.custom_list, songs, false);
        listView.setAdapter(adapter);
    }

    /**
     * Needs rootView already inflated; each call makes a new single-thread scheduler and
     * PlaybackNotifier.
     */
    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.listViewMusic);

        songListLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutMusicList);

        scheduler = Executors.newScheduledThreadPool(1);
        player = new PlaybackNotifier(getActivity());

        setupAdapter();
    }

    /**
     * Must follow initViews, which creates scheduler and listView. Progress ticks start after 200
     * ms and repeat 200 ms after each one ends.
     */
    private void setupListeners() {
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                progressHandler.sendMessage(progressHandler.obtainMessage());
            }
        }, 200, 200, TimeUnit.MILLISECONDS);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Every tap counts toward the interstitial threshold in showAd, even a tap that
                // opens a store page.
                showAd(ConnectPreferenceUtils.getStringWithDefault(getActivity(), "purchase_item"));

                Log.e("TAG", "TAG Tapped INOUT(IN)");
                AppState.queueType = 0;
                tapped = 1;
                // Hides the keyboard left open by the search box; a NullPointerException while
                // doing so is ignored.
                if (getActivity().getCurrentFocus() != null) {
                    try {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                getActivity().getCurrentFocus().getWindowToken(), 0);
                    } catch (NullPointerException ex) {
                    }
                }
                // SongList.songs ends up pointing at the current searchResults object, not a copy.
                SongList.songs = new ArrayList<SongInfo>();
                SongList.songs = searchResults;
                // Promoted entries at multiples of 7 open the Play Store instead of playing
                if (isLicensed && position % 7 == 0
                        && songs.get(position).getSelected()==1 && !searchActive) {
                    // The promoted row's path is used as the store listing id, and no playback
                    // starts.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" +
                            songs.get(position).getPath() + "&hl=en"));
                    startActivity(i);
                    return;
                }

                AppState.isOffline = true;
                Log.d("TAG", "onItemClick: searchlist   " + searchActive+"       "+position+ "    "+searchResults);
                // The queue is the visible list object itself, so AppState and this fragment share
                // it.
                AppState.allSongs = (!searchActive) ? songs : searchResults;
                int allPosition = position;
                Log.e("allsongposition", String.valueOf(allPosition));
                AppState.playbackPaused = false;
                // The index is into the list just chosen, so for a search it is the position
                // within the results.
                AppState.currentIndex = allPosition;
                Intent startIntent = new Intent(getActivity(), SongService.class);
                Bundle bundle = new Bundle();
                // The whole queue reaches the service as a Serializable extra under "Array".
                bundle.putSerializable("Array", AppState.allSongs);
                startIntent.putExtras(bundle);
                getActivity().startService(startIntent);
                player.showNotification();
                // A search result is saved at its place in the full list, which type 0 restores.
                ConnectPreferenceUtils.saveIntSetting(getActivity(), "position", searchActive ? allSongs.indexOf(searchResults.get(position)) : position);
                // Saving type 0 makes the next restore take the all-songs branch of
                // loadPlaybackList.
                ConnectPreferenceUtils.putIntSetting(getActivity(), "type", 0);
                NowPlayingTabFragment.updateNowPlayingUI();
                NowPlayingTabFragment.updatePlayButtonState();

            }

        });
    }

    /**
     * Called every 200 ms on the main thread; does nothing when no player exists or it is paused,
     * and otherwise only reads and logs times. Example: 75500 ms gives 75.5 s, cast to 75, and 75
     * % 60 = 15 seconds.
     */
    private void updateProgress() {
        if (SongService.mediaPlayer == null) {

        } else {
            if (SongService.mediaPlayer.isPlaying()) {
                int end = SongService.mediaPlayer.getDuration();
                int cTime = SongService.mediaPlayer.getCurrentPosition();

                Log.e("musictime", end + "  " + cTime);
                int sec = (int) (cTime / 1000F) % 60;

                Log.e("starttime", cTime / 40f + " " + end + " " + cTime);
            }
        }


    }

    /**
     * StrictMode here only logs disk and network access on the main thread; penaltyLog does not
     * stop it.
     */
    @SuppressLint("StrictMode")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);

        Log.e("oncreateall", "oncreateall");
        rootView = inflater.inflate(R.layout.activity_main, container, false);


        licenseChecker = new LicenseChecker(getActivity());
        isLicensed = licenseChecker.isLicensed();
        // Stored before the posted task runs, since the loader's loadPlaybackList reads these
        // static fields.
        activity = getActivity();
        context = getActivity();

        // The runnable runs on the main thread after onCreateView returns. initialize sets adapter
        // within the same runnable, so it exists before SongLoadTask's onPostExecute, which runs
        // in a later main-thread message.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {

                new SongLoadTask().execute();
                initialize();
                requestWriteSettings();
            }
        };

        handler.postDelayed(runnable, 30);
        return rootView;
    }

    /**
     * Answers the settings screen opened by requestWriteSettings with request code 200; the list
     * is rebuilt only if writing is now allowed.
     */
    @TargetApi(23)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestcode54656767878", String.valueOf(requestCode) + "    " + requestCode);
        if (requestCode == 200) {

            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.System.canWrite(getActivity())) {
                    Log.e("requestcode5465676cdddd", String.valueOf(requestCode) + "    " + requestCode);
                    setupAdapter();
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu1, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu1, inflater);
        // Opening the menu also counts toward the interstitial threshold.
        showAd(ConnectPreferenceUtils.getStringWithDefault(getActivity(), "purchase_item"));
        Log.e("viewdatajjkjk", listView + " =-=-=-= " + searchResults + songs.size() + "+-+-+- " + searchResults +songs);
        Log.e("menusize", String.valueOf(menu1.size()));
            // The search menu is inflated only while the menu has at most four items, and only
            // then is the static menu field set.
            if (menu1.size() <= 4) {
                inflater.inflate(R.menu.serch_menu, menu1);
                menu = menu1;
            }

        final MenuItem searchItem = menu1.findItem(R.id.menu_search);

        final SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {


                    // Case-insensitive substring match on titles; the length check skips titles
                    // shorter than the query, which could not contain it. Example: "lo" matches
                    // "Hello". An empty query matches every song and still sets searchActive.
                    int textlength = query.length();
                    ArrayList<SongInfo> arraylist = new ArrayList<SongInfo>();
                    for (SongInfo songInfo : allSongs) {
                        if (textlength <= songInfo.getTitle().length()) {
                            if (songInfo.getTitle().toLowerCase().contains(query.toLowerCase())) {
                                arraylist.add(songInfo);
                                Log.e("serchabletext", songInfo.getTitle());
                            }
                        }
                    }
                    // Every keystroke replaces searchResults with the filtered list and marks
                    // search active; the playback queue changes only when a result is tapped.
                    searchActive = true;
                    searchResults = arraylist;
                    Log.e("serchablearraylist", "" + AppState.allSongs);
                    // The adapter is created in search mode (true) over the filtered list.
                    adapter = new SongListAdapter(getActivity(), R.layout.custom_list, arraylist, true);
                    listView.setAdapter(adapter);
                    MainActivity.tabCount = 1;

                return true;
            }
        });
        // Links the view to the searchable configuration of the host activity.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        firstLoad = false;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);

    }

    /**
     * On API 23 and above without permission, opens the system write-settings page for this
     * package and waits for onActivityResult; otherwise binds the list right away.
     */
    public void requestWriteSettings() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(getActivity())) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, 200);
            } else {
                setupAdapter();
            }
        } else {
            setupAdapter();
        }
    }

    /**
     * Views must exist before listeners are attached.
     */
    public void initialize() {
        initViews();
        setupListeners();
    }

    /**
     * MusicApplication.actionCount is shared app-wide; every fifteenth call (15, 30, 45...) loads
     * an interstitial whose placement id is the "purchase_item" preference. The ad shows once
     * loaded, and load errors are ignored.
     */
    public void showAd(String purchase_item) {
        MusicApplication.actionCount++;
        Log.e("counter value", "" + MusicApplication.actionCount);
        if (MusicApplication.actionCount % 15 == 0) {

            final InterstitialAd interstitialAd = new InterstitialAd(getActivity(), purchase_item);
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (interstitialAd != null) {
                        interstitialAd.show();
                    }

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


    /**
     * setHasOptionsMenu is what makes the framework call onCreateOptionsMenu for this fragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("savedInstanceState", String.valueOf(savedInstanceState));
        setHasOptionsMenu(true);
        MainActivity.tabCount = 1;
    }


    /**
     * Only user drags seek, and progress is passed straight to seekTo as milliseconds. With no
     * player the bar resets to 0 with a toast; any exception disables the bar.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.e("progress", "progress");
        try {
            if (SongService.mediaPlayer != null) {
                if (fromUser) {
                    Log.e("progress", "" + progress);
                    int end = SongService.mediaPlayer.getDuration();
                    int cTime = SongService.mediaPlayer.getCurrentPosition();

                    Log.e("musictimeghsufeghh", end + "  " + cTime);
                    int sec = (int) (cTime / 1000F) % 60;

                    Log.e("starttime", cTime / 40f + " " + end + " " + cTime);
                    SongService.mediaPlayer.seekTo(progress);
                }
            } else {
                if (SongService.mediaPlayer == null) {
                    Toast.makeText(getActivity(), "Media is not running",
                            Toast.LENGTH_SHORT).show();
                    seekBar.setProgress(0);
                }
            }
        } catch (Exception e) {
            Log.e("seek bar", "" + e);
            seekBar.setEnabled(false);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {

    }

    /**
     * Polls the player's position once a second until it reaches the duration or the player
     * becomes null; any exception, including an interrupt, ends the loop.
     */
    @Override
    public void run() {
        int currentPosition = SongService.mediaPlayer.getCurrentPosition();
        int total = SongService.mediaPlayer.getDuration();

        while (SongService.mediaPlayer != null && currentPosition < total) {
            try {
                Thread.sleep(1000);
                currentPosition = SongService.mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Stops the progress ticks so no messages arrive after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each created view starts its own scheduler in initViews; it ends with that view.
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    /**
     * Acts only while the pager shows page 0: refreshes the now-playing panel if the service runs,
     * collapses search, clears searchActive and reloads the full list. Any exception inside is
     * swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("onresume12", String.valueOf(NowPlayingTabFragment.viewPager.getCurrentItem()));
        try {
            if (NowPlayingTabFragment.viewPager.getCurrentItem()==0) {
                if (MediaLibraryUtils.isServiceRunning(SongService.class.getName(), getActivity())) {
                    NowPlayingTabFragment.updateNowPlayingUI();
                    NowPlayingTabFragment.updatePlayButtonState();
                }
                try {
                    if (searchView != null) {
                        searchView.onActionViewCollapsed();
                    }
                } catch (NullPointerException npe) {

                }
                if (SongListFragment.adapter != null) {
                    searchActive = false;
                    SongListFragment.songs.clear();
                    SongListFragment.refreshList();
                    NowPlayingTabFragment.updateNowPlayingUI();
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * onPreExecute shows a dialog on the main thread, doInBackground reads the library and
     * restores the queue, and onPostExecute closes the dialog and refreshes the list and player
     * panel.
     */
    public class SongLoadTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... voids) {
            // songs and allSongs come from two separate reads, so the shown rows and the search
            // source are different list objects.
            SongListFragment.songs = MediaLibraryUtils.getAllSongs(getActivity());
            SongListFragment.allSongs = MediaLibraryUtils.getAllSongsList(getActivity());
            try {
                // When playback was opened from a file, the saved queue is not restored over it.
                if(!AppState.openedFromFile){
                    loadPlaybackList();
                }

            }catch (NullPointerException npe){}
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.cancel();
            // adapter was set by initialize in the same posted runnable that started this task.
            adapter.updateSongs(songs, false);
            if(!AppState.openedFromFile) {
                NowPlayingTabFragment.updateNowPlayingUI();
            }
            NowPlayingTabFragment.updatePlayButtonState();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // On API 23 and above the dialog uses the app's StyledDialog theme.
            if(Build.VERSION.SDK_INT>=23){
                progressDialog = new ProgressDialog(getActivity(),R.style.StyledDialog);
            }else{
                progressDialog = new ProgressDialog(getActivity());
            }
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }
    }
}
